/*
 * A timer task that adds one heart, in a color picked by the overlay, on each run while the
 * overlay is not hidden.
 */
package com.torlerio.alosong.streamer.screen.live;

import java.util.TimerTask;

class HeartSpawnTask extends TimerTask {
    final LiveOverlayView overlay;

    HeartSpawnTask(LiveOverlayView view) {
        this.overlay = view;
    }

    @Override
    public void run() {
        // run() is called on the timer's thread, so the view work is posted to the heart layout.
        overlay.binding.heartLayout.post(() -> {
            if (!overlay.hidden) {
                overlay.binding.heartLayout.addHeart(overlay.pickHeartColor());
            }
        });
    }
}
