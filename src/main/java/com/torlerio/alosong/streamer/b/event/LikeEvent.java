package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.LikeElement;
import com.torlerio.alosong.streamer.b.model.UserInfo2;

/**
 * Event that carries the user who liked.
 */
public class LikeEvent implements StreamEvent {
    private UserInfo2 liker;

    public LikeEvent() {}

    public UserInfo2 getLiker() {
        return this.liker;
    }

    /**
     * Shares the element's liker object.
     */
    public LikeEvent(LikeElement element) {
        this.liker = element.getLiker();
    }
}
