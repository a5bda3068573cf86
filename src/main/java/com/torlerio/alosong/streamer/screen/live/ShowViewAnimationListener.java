package com.torlerio.alosong.streamer.screen.live;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that makes a view opaque again once its show animation starts.
 */
class ShowViewAnimationListener implements Animation.AnimationListener {
    final LiveActivity activity;
    final View view;

    ShowViewAnimationListener(LiveActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // slideUp sets alpha 0 before the animation; the view slides in fully opaque.
        view.setAlpha(1);
    }

    /**
     * Only the start matters. End and repeat leave the view as the animation left it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
