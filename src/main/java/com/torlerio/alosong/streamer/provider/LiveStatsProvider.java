/*
 * Reads live counters from an extension into a StatisticsElement, stopping at the extension's end
 * tag. Likes and currentViews are read as longs, while totalRubyDonation and
 * streamerTotalRubyDonation are read as BigDecimal.
 */
package com.torlerio.alosong.streamer.provider;

import java.math.BigDecimal;

import com.torlerio.alosong.streamer.b.extension.StatisticsElement;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class LiveStatsProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        StatisticsElement statisticsElement = new StatisticsElement();

        // Children may arrive in any order or be absent. Absent ones are never set, and a repeated
        // one overwrites the earlier value.
        do {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("likes")) {
                statisticsElement.setLikeCount(Long.parseLong(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("currentViews")) {
                statisticsElement.setViewCount(Long.parseLong(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("totalRubyDonation")) {
                // BigDecimal keeps the exact decimal text, so "12.50" stays 12.50 with scale 2
                // rather than being rounded as a double could be.
                statisticsElement.setGiftTotal(new BigDecimal(parser.nextText()));
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("streamerTotalRubyDonation")) {
                statisticsElement.setEarnings(new BigDecimal(parser.nextText()));
            }
        } while (parser.getDepth() > initialDepth);

        return statisticsElement;
    }

}
