/*
 * Reads end-of-stream figures into an EndedElement, looping until the extension's end tag. Likes,
 * totalViews and duration are read as longs, and totalRubyDonation is read as a BigDecimal
 * earnings value.
 */
package com.torlerio.alosong.streamer.provider;

import java.math.BigDecimal;

import com.torlerio.alosong.streamer.b.extension.EndedElement;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class VideoStatsProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        EndedElement endedElement = new EndedElement();

        // Unlisted child elements and text are stepped over without effect. Because getDepth is
        // checked only after each event, the loop exits on the extension's own end tag.
        do {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("likes")) {
                endedElement.setLikeCount(Long.parseLong(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("totalViews")) {
                endedElement.setTotalViews(Long.parseLong(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("totalRubyDonation")) {
                // BigDecimal parses the decimal text exactly, so "7.25" is kept as written.
                endedElement.setEarnings(new BigDecimal(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("duration")) {
                endedElement.setDuration(Long.parseLong(parser.nextText()));
            }
        } while (parser.getDepth() > initialDepth);

        return endedElement;
    }
}
