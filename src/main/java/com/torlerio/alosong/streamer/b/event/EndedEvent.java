/*
 * Captures end-of-session figures once: the element constructor reads them and the class has no
 * setters, so later changes made through the element's setters do not reach the event.
 */
package com.torlerio.alosong.streamer.b.event;

import java.math.BigDecimal;

import com.torlerio.alosong.streamer.b.extension.EndedElement;

/**
 * Event built from an EndedElement's duration, total views, likes and earnings.
 */
public class EndedEvent implements StreamEvent {
    private BigDecimal earnings;
    private long duration;
    private long totalViews;
    private long likeCount;

    /**
     * Leaves all three counts at 0 and earnings null.
     */
    public EndedEvent() {}

    public long getDuration() {
        return this.duration;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public BigDecimal getEarnings() {
        return this.earnings;
    }

    public long getTotalViews() {
        return this.totalViews;
    }

    public EndedEvent(EndedElement e) {
        this.totalViews = e.getTotalViews();
        this.likeCount = e.getLikeCount();
        this.earnings = e.getEarnings();
        this.duration = e.getDuration();
    }
}
