/*
 * Turns an extension whose first child is a follower element into a FollowElement, copying the
 * follower's id, username, fullname and photo texts into a UserInfo.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.FollowElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class FollowerProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        FollowElement followElement = new FollowElement();
        // Anything other than a follower start tag as the very next event, including whitespace
        // text, throws IllegalArgumentException.
        if(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("follower")) {
            int depth = parser.getDepth();
            UserInfo user = new UserInfo();

            // Names are matched at any depth under follower, and a repeated child overwrites the
            // earlier value. The loop ends when the follower end tag returns getDepth to depth.
            do {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                    // A non-numeric id throws NumberFormatException out of parse.
                    user.setId(Long.parseLong(parser.nextText()));
                } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("username")) {
                    user.setUsername(parser.nextText());
                } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("fullname")) {
                    user.setFullName(parser.nextText());
                } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                    user.setPhoto(parser.nextText());
                }
            } while (parser.getDepth() > depth);
            followElement.setFollower(user);
        }
        else {
            throw new IllegalArgumentException("Invalid message format");
        }

        return followElement;
    }
}
