/*
 * Turns a ban element into a stream event by copying its action, target, moderator and duration at
 * construction; the no-arg form leaves every field null.
 */
package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.BanElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

public class BanEvent implements StreamEvent {
    /**
     * Boxed, so a ban whose element has no duration keeps null here.
     */
    private Long duration;
    private UserInfo moderator;
    private String action;
    private UserInfo target;

    public BanEvent() {}

    public String getAction() {
        return this.action;
    }

    public UserInfo getModerator() {
        return this.moderator;
    }

    public UserInfo getTarget() {
        return this.target;
    }

    public BanEvent(BanElement e) {
        this.action = e.getAction();
        this.target = e.getTarget();
        this.moderator = e.getModerator();
        this.duration = e.getDuration();
    }
}
