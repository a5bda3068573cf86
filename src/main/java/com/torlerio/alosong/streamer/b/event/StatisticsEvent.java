/*
 * Session counters copied from a statistics element at construction: view and like counts plus
 * earnings and gift total, the two amounts held as BigDecimal so they keep exact decimal values.
 */
package com.torlerio.alosong.streamer.b.event;

import java.math.BigDecimal;

import com.torlerio.alosong.streamer.b.extension.StatisticsElement;

public class StatisticsEvent implements StreamEvent {
    private BigDecimal earnings;
    private BigDecimal giftTotal;
    private long likeCount;
    private long viewCount;

    /**
     * Leaves both counts at 0 and both amounts null.
     */
    public StatisticsEvent() {}

    public long getViewCount() {
        return this.viewCount;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public BigDecimal getEarnings() {
        return this.earnings;
    }

    public StatisticsEvent(StatisticsElement e) {
        this.viewCount = e.getViewCount();
        this.likeCount = e.getLikeCount();
        this.giftTotal = e.getGiftTotal();
        this.earnings = e.getEarnings();
    }
}
