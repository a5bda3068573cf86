/*
 * Holds a ban's fields under the chat namespace; setters fill them and BanEvent's constructor then
 * copies all four values in one step, so the element must be filled first.
 */
package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

import com.torlerio.alosong.streamer.b.model.UserInfo;

/**
 * Extension describing a ban, with target, moderator, action (ban or unban) and an optional duration.
 */
public class BanElement implements ExtensionElement {
    private String action;
    private UserInfo target;
    private UserInfo moderator;
    /**
     * Boxed Long so an absent duration stays null; a primitive long would turn it into 0, which
     * could not be told apart from a real zero.
     */
    private Long duration;

    public String getAction() {
        return this.action;
    }

    public void setTarget(UserInfo target) {
        this.target = target;
    }

    public Long getDuration() {
        return duration;
    }

    public UserInfo getTarget() {
        return target;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public UserInfo getModerator() {
        return this.moderator;
    }

    public void setModerator(UserInfo moderator) {
        this.moderator = moderator;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Element name and namespace together identify this extension inside a packet.
     */
    public String getElementName() {
        return "ban";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }

    public CharSequence toXML(String enclosingNamespace) {
        return null;
    }
}
