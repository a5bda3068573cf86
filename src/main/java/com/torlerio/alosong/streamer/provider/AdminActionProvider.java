/*
 * Parses an admin-action extension into an AdministratorElement by walking events until the
 * extension's own end tag. An admin child becomes a UserInfo that is set as the user, and an
 * action child's text becomes the action.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.AdministratorElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class AdminActionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        AdministratorElement adminElement = new AdministratorElement();

        do {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("admin")) {
                int depth = parser.getDepth();
                UserInfo admin = new UserInfo();
                // This inner loop stays inside admin, so id, username, fullname and photo found
                // there fill only this UserInfo. It ends on admin's end tag, which is still deeper
                // than initialDepth, so the outer loop continues.
                do {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                        // Long.parseLong throws NumberFormatException on empty or non-numeric id
                        // text, and that exception propagates out of parse unhandled.
                        admin.setId(Long.parseLong(parser.nextText()));
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("username")) {
                        admin.setUsername(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("fullname")) {
                        admin.setFullName(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                        admin.setPhoto(parser.nextText());
                    }
                } while (parser.getDepth() > depth);
                adminElement.setUser(admin);
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("action")) {
                adminElement.setAction(parser.nextText());
            }
        } while (parser.getDepth() > initialDepth);

        return adminElement;
    }
}
