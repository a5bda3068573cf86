/*
 * Container that lays every child over the same full-size box, so its pages overlap at the
 * top-left corner. Both constructors install PagerInsetsListener to spread window insets to the
 * pages. SavedState carries the pager's state through a Parcel, using the creator from
 * SavedStateCreator.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;

/**
 * Pager that holds full-size pages. It hands window insets to every page the way ViewPager does
 * (PagerInsetsListener).
 */
public class VerticalViewPager extends ViewGroup {

    public VerticalViewPager(Context context) {
        super(context);
        ViewCompat.setOnApplyWindowInsetsListener(this, new PagerInsetsListener(this));
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new PagerInsetsListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // Each child gets the pager's size in local coordinates. For example, a pager at l=0,
            // t=100, r=1080, b=2000 lays every child at 0, 0, 1080, 1900.
            child.layout(0, 0, r - l, b - t);
        }
    }

    public static class SavedState extends AbsSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }
}
