package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.UserInfoElement;
import com.torlerio.alosong.streamer.b.model.UserInfo2;

/**
 * Event that pairs a text with the user it concerns.
 */
public class UserNotice implements StreamEvent {
    private String text;
    private UserInfo2 user;

    /**
     * Takes the extension form but stores it as a plain UserInfo2.
     */
    public UserNotice(String text, UserInfoElement user) {
        this.text = text;
        this.user = user;
    }

    public String getText() {
        return this.text;
    }

    public UserInfo2 getUser() {
        return this.user;
    }
}
