/*
 * A RelativeLayout base class that gives subclasses access to the hosting BaseActivity, found from
 * the view's context.
 */
package com.torlerio.alosong.streamer.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torlerio.alosong.streamer.base.BaseActivity;
import com.torlerio.alosong.streamer.utils.UserUtils;

public class BaseRelativeLayout extends RelativeLayout {
    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the Activity through UserUtils.findActivity and returns null when it is not a
     * BaseActivity, so callers must handle null.
     */
    protected BaseActivity<?> getBaseActivity() {
        Activity ctx = UserUtils.findActivity(getContext());
        if (ctx instanceof BaseActivity) {
            return (BaseActivity<?>) ctx;
        }
        return null;
    }
}
