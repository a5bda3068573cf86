/*
 * A custom animation that moves a donor item sideways instead of using the Transformation it is
 * given. It slides in during the first tenth of the run, holds in place, and slides back out
 * during the last tenth.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torlerio.alosong.streamer.widget.heart.DonorItem;

class DonorSlideAnimation extends Animation {
    final LiveOverlayView overlay;
    final DonorItem donorItem;

    DonorSlideAnimation(LiveOverlayView view, DonorItem item) {
        this.overlay = view;
        this.donorItem = item;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example with width 200: at t=0.05 the offset is 200*0.5-200 = -100; at t=0.1 and after,
        // it is 0. At t=0.95 the offset is 200*(0.05/0.1)-200 = -100, and it reaches -200 at t=1.
        if (interpolatedTime < 0.1f) {
            donorItem.setTranslationX(donorItem.getWidth() * (interpolatedTime / 0.1f) - donorItem.getWidth());
        } else {
            if (interpolatedTime > 0.9f) {
                donorItem.setTranslationX(donorItem.getWidth() * ((1 - interpolatedTime) / 0.1f) - donorItem.getWidth());
            } else {
                donorItem.setTranslationX(0);
            }
        }
    }
}
