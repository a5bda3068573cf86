/*
 * Animation that moves the login input container's bottom margin from startMargin by marginDelta
 * over its run, writing new layout params on each frame. With startMargin 0 and marginDelta -600,
 * the margin goes 0, 300, 600 as interpolated time goes 0, 0.5, 1.
 */
package com.torlerio.alosong.streamer.screen.account;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class BottomMarginAnimation extends Animation {

    final LoginActivity activity;
    final int startMargin, marginDelta;

    BottomMarginAnimation(LoginActivity activity, int startMargin, int marginDelta) {
        this.activity = activity;
        this.startMargin = startMargin;
        this.marginDelta = marginDelta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.binding.layoutInputContainer.getLayoutParams();
        layoutParams.bottomMargin = startMargin - (int) (marginDelta * interpolatedTime);
        activity.binding.layoutInputContainer.setLayoutParams(layoutParams);
    }
}
