/*
 * A user profile that is also a packet extension: by extending UserInfo it can be stored wherever
 * a UserInfo is expected, as UserNotice does, and toXML writes its fields as child elements.
 */
package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import com.torlerio.alosong.streamer.b.model.UserInfo;

public class UserInfoElement extends UserInfo implements ExtensionElement {
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.element("id", String.valueOf(getId()));
        xml.element("username", getUsername());
        xml.element("fullname", getFullName());
        // Photo is skipped when null; the other three fields are always written.
        if (getPhoto() != null) {
            xml.element("photo", getPhoto());
        }
        xml.closeElement(this);
        return xml;
    }

    public String getElementName() {
        return "userinfo";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }
}
