package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.BanElement;
import com.torlerio.alosong.streamer.b.model.UserInfo2;

/**
 * Event holding the ban details copied from a BanElement.
 */
public class BanEvent implements StreamEvent {
    /**
     * Copied but not exposed by any getter.
     */
    private Long duration;
    private UserInfo2 moderator;
    private String reason;
    private UserInfo2 target;

    public BanEvent() {}

    public String getReason() {
        return this.reason;
    }

    public UserInfo2 getModerator() {
        return this.moderator;
    }

    public UserInfo2 getTarget() {
        return this.target;
    }

    /**
     * Copies references, so target and moderator are shared with the element.
     */
    public BanEvent(BanElement e) {
        this.reason = e.getReason();
        this.target = e.getTarget();
        this.moderator = e.getModerator();
        this.duration = e.getDuration();
    }
}
