package com.torlerio.alosong.streamer.b.extension;

import java.math.BigDecimal;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Extension describing a finished session, with times and earnings.
 */
public class EndedElement implements ExtensionElement {
    private BigDecimal earnings;
    private long sessionId;
    private long startTime;
    private long endTime;

    public void setEarnings(BigDecimal earnings) {
        this.earnings = earnings;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getEarnings() {
        return this.earnings;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getElementName() {
        return "ended";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }

    /**
     * Returns null, so this element is never serialized by the client.
     */
    public CharSequence toXML(String enclosingNamespace) {
        return null;
    }
}
