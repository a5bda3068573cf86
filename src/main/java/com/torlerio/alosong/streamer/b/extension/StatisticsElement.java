/*
 * Mutable carrier for live session counters in the chat namespace; its setters fill views, likes,
 * earnings and gift total, and StatisticsEvent copies all four at construction.
 */
package com.torlerio.alosong.streamer.b.extension;

import java.math.BigDecimal;

import org.jivesoftware.smack.packet.ExtensionElement;

public class StatisticsElement implements ExtensionElement {
    /**
     * Both amounts are BigDecimal to stay exact and remain null until set, while the two long
     * counters start at 0.
     */
    private BigDecimal earnings;
    private BigDecimal giftTotal;
    private long likeCount;
    private long viewCount;

    public long getViewCount() {
        return this.viewCount;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public BigDecimal getEarnings() {
        return this.earnings;
    }

    public BigDecimal getGiftTotal() {
        return this.giftTotal;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setEarnings(BigDecimal earnings) {
        this.earnings = earnings;
    }

    public void setGiftTotal(BigDecimal giftTotal) {
        this.giftTotal = giftTotal;
    }

    /**
     * This name with the namespace marks the extension as the statistics kind.
     */
    public String getElementName() {
        return "statistics";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }

    public CharSequence toXML(String enclosingNamespace) {
        return null;
    }
}
