/*
 * Reads a flat user extension straight into a UserInfoElement, taking id, username, fullname and
 * photo from child elements until the extension's end tag.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.UserInfoElement;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class UserProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        UserInfoElement userInfoElement = new UserInfoElement();

        // Children are matched by name at any depth below the extension, in any order. Missing
        // ones are never set, and a repeat overwrites the earlier value.
        do {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                // Non-numeric id text throws NumberFormatException out of parse.
                userInfoElement.setId(Long.parseLong(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("username")) {
                userInfoElement.setUsername(parser.nextText());
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("fullname")) {
                userInfoElement.setFullName(parser.nextText());
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                userInfoElement.setPhoto(parser.nextText());
            }
        } while (parser.getDepth() > initialDepth);

        return userInfoElement;
    }

}
