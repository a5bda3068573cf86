/*
 * Round-trips a follow notice: setFollower fills it, FollowEvent reads the follower back, and
 * toXML writes the follower's profile as a follower child element.
 */
package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import com.torlerio.alosong.streamer.b.model.UserInfo;

public class FollowElement implements ExtensionElement {
    private UserInfo follower;

    public UserInfo getFollower() {
        return this.follower;
    }

    /**
     * Requires a follower to be set, since it is dereferenced without a check; the id goes out as
     * decimal text, so id 42 becomes the string 42.
     */
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.halfOpenElement("follower");
        xml.rightAngleBracket();
        xml.element("id", String.valueOf(getFollower().getId()));
        xml.element("username", getFollower().getUsername());
        xml.element("fullname", getFollower().getFullName());
        // Photo is optional and left out when null; the other three fields are always written.
        if (getFollower().getPhoto() != null) {
            xml.element("photo", getFollower().getPhoto());
        }
        xml.closeElement("follower");
        xml.closeElement(this);
        return xml;
    }

    public void setFollower(UserInfo follower) {
        this.follower = follower;
    }

    public String getElementName() {
        return "follow";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }
}
