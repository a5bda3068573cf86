/*
 * Acts as a container that spawns floating hearts. At construction it reads the styled attributes
 * into a Config and creates a PathHeartAnimator. addHeart builds a tinted HeartView and hands it
 * to the animator, which adds it as a child and later removes it. Replacing the animator first
 * clears every current child.
 */
package com.torlerio.alosong.streamer.widget.heart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlerio.alosong.streamer.StyleableIds;

public class HeartLayout extends RelativeLayout {

    // Animator
    private HeartAnimator animator;

    public HeartLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // With null attrs, as in the code-only constructor, every value comes from the resource
        // defaults. The TypedArray is recycled only after fromAttributes has copied the values
        // out, so that order must stay.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.HeartLayout, defStyle, 0);
        animator = new PathHeartAnimator(HeartAnimator.Config.fromAttributes(a));
        a.recycle();
    }

    /**
     * Stops the animation on every child and then removes all children, so any hearts still in
     * flight vanish at once.
     */
    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = this.getChildAt(i);
            v.clearAnimation();
        }
        removeAllViews();
    }

    public HeartAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(HeartAnimator animator) {
        clearAnimation();

        this.animator = animator;
    }

    /**
     * Add a heart
     *
     * @param color Heart color.
     */
    public void addHeart(int color) {
        HeartView heartView = new HeartView(getContext());
        heartView.setColor(color);

        // The heart is not added here; animate adds it to this layout.
        animator.animate(heartView, this);
    }
}
