/*
 * Waits for the end of a donor item's exit animation, then hides that item and removes it from the
 * overlay's donor layout. The start and repeat callbacks do nothing.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.view.View;
import android.view.animation.Animation;

import com.torlerio.alosong.streamer.widget.heart.DonorItem;

class DonorRemoveAnimationListener implements Animation.AnimationListener {
    final LiveOverlayView overlay;
    final DonorItem donorItem;

    DonorRemoveAnimationListener(LiveOverlayView view, DonorItem donorItem) {
        this.overlay = view;
        this.donorItem = donorItem;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The item is hidden before it is removed from the layout.
        donorItem.setVisibility(View.GONE);
        overlay.binding.donorLayout.removeView(donorItem);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
