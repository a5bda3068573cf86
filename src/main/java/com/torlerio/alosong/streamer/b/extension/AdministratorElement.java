package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

import com.torlerio.alosong.streamer.b.model.UserInfo;

/**
 * Extension carrying an administrator action and user; it has a reader-side shape only and writes no
 * XML.
 */
public class AdministratorElement implements ExtensionElement {
    private String action;
    private UserInfo user;

    public String getAction() {
        return this.action;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getElementName() {
        return "administrator";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }

    /**
     * Returns null, so this element cannot be serialized for sending.
     */
    public CharSequence toXML(String enclosingNamespace) {
        return null;
    }
}
