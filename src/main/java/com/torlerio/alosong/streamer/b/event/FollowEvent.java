/*
 * Stream event naming who followed, copied from a follow element's follower at construction; the
 * no-arg form leaves it null.
 */
package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.FollowElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

public class FollowEvent implements StreamEvent {
    private UserInfo follower;

    public FollowEvent() {}

    public UserInfo getFollower() {
        return this.follower;
    }

    public FollowEvent(FollowElement element) {
        this.follower = element.getFollower();
    }
}
