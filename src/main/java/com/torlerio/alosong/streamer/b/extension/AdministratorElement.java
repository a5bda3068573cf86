package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

import com.torlerio.alosong.streamer.b.model.UserInfo;

/**
 * Extension carrying an administrator name and user; it has a reader-side shape only and writes no
 * XML.
 */
public class AdministratorElement implements ExtensionElement {
    private String name;
    private UserInfo user;

    public String getName() {
        return this.name;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public void setName(String name) {
        this.name = name;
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
