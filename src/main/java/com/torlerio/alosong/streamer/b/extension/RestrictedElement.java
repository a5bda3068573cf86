/*
 * Flag extension for restricted mode: the flag lives in a value attribute rather than in child
 * elements, and RestrictedEvent copies it.
 */
package com.torlerio.alosong.streamer.b.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class RestrictedElement implements ExtensionElement {
    private boolean restricted;

    public boolean isRestricted() {
        return this.restricted;
    }

    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // The attribute must go in before rightAngleBracket ends the start tag; true gives value
        // 1, false gives 0, and the element then closes with no content.
        xml.attribute("value", isRestricted() ? "1" : "0");
        xml.rightAngleBracket();
        xml.closeElement(this);
        return xml;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public String getElementName() {
        return "restricted";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }
}
