/*
 * Serialises and holds one like: setLiker fills it, LikeEvent copies the liker, and toXML writes
 * the liker's profile nested in the like element.
 */
package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import com.torlerio.alosong.streamer.b.model.UserInfo;

public class LikeElement implements ExtensionElement {
    private UserInfo liker;

    public UserInfo getLiker() {
        return this.liker;
    }

    /**
     * Requires a liker to be set; the id, username and full name are always written, each as its
     * own child element.
     */
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        // The liker block is tagged "actor", the child name ActorProvider reads.
        xml.halfOpenElement("actor");
        xml.rightAngleBracket();
        xml.element("id", String.valueOf(getLiker().getId()));
        xml.element("username", getLiker().getUsername());
        xml.element("fullname", getLiker().getFullName());
        // A null photo is omitted instead of written as an empty element.
        if (getLiker().getPhoto() != null) {
            xml.element("photo", getLiker().getPhoto());
        }
        xml.closeElement("actor");
        xml.closeElement(this);
        return xml;
    }

    public void setLiker(UserInfo liker) {
        this.liker = liker;
    }

    public String getElementName() {
        return "like";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }
}
