/*
 * Stream event naming who liked, taken from a like element's liker when constructed; without an
 * element it stays null.
 */
package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.LikeElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

public class LikeEvent implements StreamEvent {
    private UserInfo liker;

    public LikeEvent() {}

    public UserInfo getLiker() {
        return this.liker;
    }

    public LikeEvent(LikeElement element) {
        this.liker = element.getLiker();
    }
}
