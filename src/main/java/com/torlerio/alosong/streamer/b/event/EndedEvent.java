package com.torlerio.alosong.streamer.b.event;

import java.math.BigDecimal;

import com.torlerio.alosong.streamer.b.extension.EndedElement;

/**
 * Event built from an EndedElement's session id, start time, end time and earnings.
 */
public class EndedEvent implements StreamEvent {
    private BigDecimal earnings;
    private long sessionId;
    private long startTime;
    private long endTime;

    /**
     * The no-argument form leaves every field zero or null.
     */
    public EndedEvent() {}

    public long getSessionId() {
        return this.sessionId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public BigDecimal getEarnings() {
        return this.earnings;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Earnings are copied by reference and may be null.
     */
    public EndedEvent(EndedElement e) {
        this.startTime = e.getStartTime();
        this.endTime = e.getEndTime();
        this.earnings = e.getEarnings();
        this.sessionId = e.getSessionId();
    }
}
