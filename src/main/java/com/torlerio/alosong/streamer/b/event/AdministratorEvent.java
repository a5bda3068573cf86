/*
 * Wraps an administrator action as a stream event: the element constructor reads action and user
 * once, so later setAction or setUser calls on that element leave the event unchanged.
 */
package com.torlerio.alosong.streamer.b.event;

import com.torlerio.alosong.streamer.b.extension.AdministratorElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

public class AdministratorEvent implements StreamEvent {
    private String action;
    private UserInfo user;

    public AdministratorEvent() {}

    public String getAction() {
        return this.action;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public AdministratorEvent(AdministratorElement e) {
        this.action = e.getAction();
        this.user = e.getUser();
    }
}
