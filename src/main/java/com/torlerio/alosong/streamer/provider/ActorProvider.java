/*
 * Turns an extension whose first child is an actor element into a LikeElement, copying the actor's
 * id, username, fullname and photo texts into a UserInfo that is set as the liker.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.LikeElement;
import com.torlerio.alosong.streamer.b.model.UserInfo;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ActorProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        LikeElement likeElement = new LikeElement();
        // The very first event after the opening tag must be the actor start tag. Text or any
        // other tag in that position throws IllegalArgumentException.
        if(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("actor")) {
            int depth = parser.getDepth();
            UserInfo user = new UserInfo();

            // Runs until the actor end tag, where getDepth drops back to depth. Each nextText
            // leaves the parser on the child's end tag, one level deeper, so the loop keeps going
            // until actor itself closes.
            do {
                int eventType = parser.next();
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
            likeElement.setLiker(user);
        }
        else {
            throw new IllegalArgumentException("Invalid message format");
        }

        return likeElement;
    }
}
