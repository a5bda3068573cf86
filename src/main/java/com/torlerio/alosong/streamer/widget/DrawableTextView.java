package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextViewApp shown with a compound drawable beside its text; the drawable comes from the
 * layout's drawableStart/drawableLeft.
 */
public class DrawableTextView extends TextViewApp {
    /**
     * This adds no behaviour of its own. Every constructor passes straight to TextViewApp, which
     * applies the textStyle font.
     */
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
