/*
 * Parses a moderation extension into a BanElement. A user child and an admin child are each read
 * into their own UserInfo from id, username, fullname and photo, becoming the target and the
 * moderator. Timeout text becomes the duration as a long, and action text is stored as is. The
 * outer loop runs until the extension's end tag brings getDepth back to initialDepth.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.BanElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class UserAdminTimeoutProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        BanElement banElement = new BanElement();

        do {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("user")) {
                // Records the depth of user. The inner loop stops on user's end tag, so ids under
                // admin never reach the target.
                int depth = parser.getDepth();
                UserInfo user = new UserInfo();
                // nextText moves to each child's end tag, one level deeper than user, so the loop
                // keeps going until user itself closes.
                do {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                        user.setId(Long.parseLong(parser.nextText()));
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("username")) {
                        user.setUsername(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("fullname")) {
                        user.setFullName(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                        user.setPhoto(parser.nextText());
                    }
                } while (parser.getDepth() > depth);
                banElement.setTarget(user);
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("admin")) {
                // Uses the same field parsing as for user, but bounded by admin's depth and stored
                // as the moderator. The two branches must stay in step if a field is added.
                int depth = parser.getDepth();
                UserInfo user = new UserInfo();
                do {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                        user.setId(Long.parseLong(parser.nextText()));
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("username")) {
                        user.setUsername(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("fullname")) {
                        user.setFullName(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                        user.setPhoto(parser.nextText());
                    }
                } while (parser.getDepth() > depth);
                banElement.setModerator(user);
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("timeout")) {
                // Long.parseLong rejects empty or fractional text such as "1.5" with a
                // NumberFormatException, which propagates out of parse.
                banElement.setDuration(Long.parseLong(parser.nextText()));
            }  else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("action")) {
                banElement.setAction(parser.nextText());
            }
        } while (parser.getDepth() > initialDepth);

        return banElement;
    }
}
