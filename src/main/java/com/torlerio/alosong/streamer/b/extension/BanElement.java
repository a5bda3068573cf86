package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

import com.torlerio.alosong.streamer.b.model.UserInfo2;

/**
 * Extension describing a ban, with target, moderator, reason and an optional duration.
 */
public class BanElement implements ExtensionElement {
    private String reason;
    private UserInfo2 target;
    private UserInfo2 moderator;
    /**
     * Boxed so an absent duration stays null rather than becoming zero.
     */
    private Long duration;

    public String getReason() {
        return this.reason;
    }

    public void setTarget(UserInfo2 target) {
        this.target = target;
    }

    public Long getDuration() {
        return duration;
    }

    public UserInfo2 getTarget() {
        return target;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public UserInfo2 getModerator() {
        return this.moderator;
    }

    public void setModerator(UserInfo2 moderator) {
        this.moderator = moderator;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getElementName() {
        return "ban";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }

    /**
     * Returns null, so a ban cannot be serialized from the client.
     */
    public CharSequence toXML(String enclosingNamespace) {
        return null;
    }
}
