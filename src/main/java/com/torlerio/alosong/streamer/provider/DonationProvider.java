/*
 * Parses a donation extension into a DonateElement by walking its events until the extension's end
 * tag. A donor child fills a UserInfo, a gift child fills a Gift with id, name and photo, and a
 * quantity child is read as an int. Each sub-object is attached once its own end tag is reached.
 */
package com.torlerio.alosong.streamer.provider;

import com.torlerio.alosong.streamer.b.extension.DonateElement;
import com.torlerio.alosong.streamer.b.model.Gift;
import com.torlerio.alosong.streamer.b.model.UserInfo;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class DonationProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        DonateElement donateElement = new DonateElement();

        do {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("donor")) {
                // Bounds the donor loop so the donor's id is not confused with the gift's id. The
                // loop stops on donor's end tag at initialDepth + 1, which keeps the outer loop
                // going.
                int depth = parser.getDepth();
                UserInfo actor = new UserInfo();

                do {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                        actor.setId(Long.parseLong(parser.nextText()));
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("username")) {
                        actor.setUsername(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("fullname")) {
                        actor.setFullName(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                        actor.setPhoto(parser.nextText());
                    }
                } while (parser.getDepth() > depth);
                donateElement.setDonor(actor);

            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("gift")) {
                // Applies the same depth bound to gift as to donor. A repeated gift element
                // replaces the earlier Gift.
                int depth = parser.getDepth();
                Gift gift = new Gift();
                do {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                        gift.setId(Long.parseLong(parser.nextText()));
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("name")) {
                        gift.setName(parser.nextText());
                    } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("photo")) {
                        gift.setPhoto(parser.nextText());
                    }
                } while (parser.getDepth() > depth);
                donateElement.setGift(gift);

            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("quantity")) {
                // Integer.parseInt throws NumberFormatException for text that is empty,
                // non-numeric or beyond int range, for example "3000000000". A value like "5" sets
                // quantity to 5.
                donateElement.setQuantity(Integer.parseInt(parser.nextText()));
            }
        } while (parser.getDepth() > initialDepth);

        return donateElement;
    }

}
