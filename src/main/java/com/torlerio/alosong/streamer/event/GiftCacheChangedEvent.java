package com.torlerio.alosong.streamer.event;

import com.torlerio.alosong.streamer.utils.GiftCache;

/**
 * Posted on the EventBus when gifts were added to or removed from the cache.
 */
public class GiftCacheChangedEvent {

    private final GiftCache giftCache;

    public GiftCacheChangedEvent(GiftCache giftCache) {
        // The cache is held by reference, so subscribers see it as it is when they handle the
        // event.
        this.giftCache = giftCache;
    }

    public GiftCache getGiftCache() {
        return giftCache;
    }
}
