package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.UserInfoElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

/**
 * Event that pairs a text with the user it concerns.
 */
public class UserNotice implements StreamEvent {
    private String text;
    private UserInfo user;

    /**
     * Takes the extension form but stores it as a plain UserInfo.
     */
    public UserNotice(String text, UserInfoElement user) {
        this.text = text;
        this.user = user;
    }

    public String getText() {
        return this.text;
    }

    public UserInfo getUser() {
        return this.user;
    }
}
