/*
 * Timer task that GiftCache schedules ten minutes after a successful fetch; it fetches again
 * unless stop() has set stopped.
 */
package com.torlerio.alosong.streamer.utils;

import java.util.TimerTask;

class RefreshGiftsTask extends TimerTask {
    final GiftCache cache;

    RefreshGiftsTask(GiftCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (!cache.stopped) {
            cache.fetchGifts();
        }
    }
}
