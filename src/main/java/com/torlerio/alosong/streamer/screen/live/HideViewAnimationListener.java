/*
 * Hides the given view when an animation ends. It then fires a click on the activity's root
 * layout, so the root layout's click handling runs after the view is gone.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
    final LiveActivity activity;
    final View view;

    HideViewAnimationListener(LiveActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // This click runs only after the visibility change on the line above.
        activity.binding.rootLayout.performClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
