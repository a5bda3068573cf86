/*
 * Timer task that GiftCache schedules five seconds after a failed fetch; it fetches again unless
 * stop() has set stopped.
 */
package com.torlerio.alosong.streamer.utils;

import java.util.TimerTask;

class RetryGiftsTask extends TimerTask {
    final GiftCache cache;

    RetryGiftsTask(GiftCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (!cache.stopped) {
            cache.fetchGifts();
        }
    }
}
