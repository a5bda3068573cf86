package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.AdministratorElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

/**
 * Event built from an AdministratorElement; it copies references, so the user object is shared.
 */
public class AdministratorEvent implements StreamEvent {
    private String name;
    private UserInfo user;

    public AdministratorEvent() {}

    public String getName() {
        return this.name;
    }

    public UserInfo getUser() {
        return this.user;
    }

    /**
     * Expects a non-null element.
     */
    public AdministratorEvent(AdministratorElement e) {
        this.name = e.getName();
        this.user = e.getUser();
    }
}
