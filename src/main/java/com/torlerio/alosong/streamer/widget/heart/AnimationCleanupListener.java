/*
 * Counts running heart animations through the owner's shared counter and removes each heart from
 * its container once its animation ends.
 */
package com.torlerio.alosong.streamer.widget.heart;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class AnimationCleanupListener implements Animation.AnimationListener {

    final ViewGroup group;

    final View view;

    final PathHeartAnimator owner;

    AnimationCleanupListener(PathHeartAnimator owner, ViewGroup group, View heartView) {
        this.owner = owner;
        this.group = group;
        this.view = heartView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animatingCount.incrementAndGet();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The removal is posted to the owner's main-looper handler rather than done inside this
        // callback. The counter, which createPath reads to lengthen new paths, drops right away.
        owner.handler.post(() -> group.removeView(view));
        owner.animatingCount.decrementAndGet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
