/*
 * Mutable holder for end-of-session figures under the chat namespace; its setters are filled and
 * EndedEvent then copies likes, views, earnings and duration in one step.
 */
package com.torlerio.alosong.streamer.b.extension;

import java.math.BigDecimal;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Extension describing a finished session, with its likes, total views, earnings and duration.
 */
public class EndedElement implements ExtensionElement {
    /**
     * BigDecimal keeps earnings as an exact decimal; it stays null until setEarnings is called,
     * while the three long fields default to 0.
     */
    private BigDecimal earnings;
    private long duration;
    private long totalViews;
    private long likeCount;

    public void setEarnings(BigDecimal earnings) {
        this.earnings = earnings;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public void setTotalViews(long totalViews) {
        this.totalViews = totalViews;
    }

    public long getTotalViews() {
        return this.totalViews;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public BigDecimal getEarnings() {
        return this.earnings;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The name ended plus the shared namespace is what tells this extension apart from the others
     * in that namespace.
     */
    public String getElementName() {
        return "ended";
    }

    public String getNamespace() {
        return "http://ns.streamer.example/chat";
    }

    public CharSequence toXML(String enclosingNamespace) {
        return null;
    }
}
