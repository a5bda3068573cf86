/*
 * A VerticalViewPager whose swiping can be switched off with setPagingEnabled; paging is on by
 * default from both constructors.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DeactivatableVerticalViewPager extends VerticalViewPager {
    private boolean pagingEnabled;

    public DeactivatableVerticalViewPager(Context context) {
        super(context);
        pagingEnabled = true;
    }

    public DeactivatableVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, false is returned without calling super, so the pager neither
        // intercepts nor consumes touches.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
