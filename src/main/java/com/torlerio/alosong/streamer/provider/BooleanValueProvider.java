/*
 * Reads the value attribute of the current start tag into a RestrictedElement without advancing
 * the parser.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.RestrictedElement;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class BooleanValueProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        RestrictedElement restrictedElement = new RestrictedElement();

        String value = parser.getAttributeValue("", "value");
        // A missing attribute or the text "0" gives false. Any other value, such as "1" or
        // "false", gives true.
        restrictedElement.setRestricted(value != null && !"0".equals(value));
        return restrictedElement;
    }
}
