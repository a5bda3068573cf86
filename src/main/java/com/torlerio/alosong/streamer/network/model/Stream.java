/*
 * Serializable, Gson-mapped stream record: title, description, permalink, status, start and end
 * time strings, duration, view and like counters, replay flag, poster photos, category, streamer
 * profile and a BigDecimal donation total. MyStream and StreamDetail extend it, and StreamDetail
 * nests plain Stream objects as neighbours. The three STATUS constants give the strings DRAFT,
 * LIVE and END. status itself is a plain String, so Gson stores any server value unchanged.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class Stream implements Serializable {

    public static final String STATUS_DRAFT = "DRAFT";
    public static final String STATUS_LIVE = "LIVE";
    public static final String STATUS_END = "END";

    /**
     * The duration unit is not fixed here. Gson copies the JSON number into a long, and a missing
     * key leaves 0.
     */
    @SerializedName("duration") private long duration;
    @SerializedName("endTime") private String endTime;
    @SerializedName("id") private int id;
    /**
     * nbCurrentView is an int while the other counters are long. A JSON value above 2147483647
     * therefore makes Gson fail the parse instead of storing it.
     */
    @SerializedName("nbCurrentView") private int nbCurrentView;
    @SerializedName("nbLike") private long nbLike;
    @SerializedName("nbView") private long nbView;
    /**
     * A separate counter from nbView, and both are read directly with no relation between them
     * enforced.
     */
    @SerializedName("nbViewReal") private long nbViewReal;
    @SerializedName("permalink") private String permalink;
    @SerializedName("posterPhoto") private PhotoContainer posterPhoto;
    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("replay") private boolean replay;
    @SerializedName("startTime") private String startTime;
    @SerializedName("status") private String status;
    /**
     * Streamer extends SimpleUserModel, so this nested object carries the base profile fields plus
     * follower and stream counts.
     */
    @SerializedName("streamer") private Streamer streamer;
    @SerializedName("title") private String title;
    /**
     * BigDecimal keeps the amount exact instead of rounding it through a double. It is null when
     * the key is absent.
     */
    @SerializedName("totalRubyDonation") private BigDecimal totalRubyDonation;
    /**
     * Java serialization of a Stream throws NotSerializableException if this field is non-null and
     * its class is not Serializable.
     */
    @SerializedName("contentCategory") private ContentCategory contentCategory;
    @SerializedName("description") private String description;

    public long getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getNbCurrentView() {
        return nbCurrentView;
    }

    public long getNbLike() {
        return nbLike;
    }

    public long getNbView() {
        return nbView;
    }

    public long getNbViewReal() {
        return nbViewReal;
    }

    public String getPermalink() {
        return permalink;
    }

    public PhotoContainer getPosterPhoto() {
        return posterPhoto;
    }

    public boolean isReplay() {
        return replay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public Streamer getStreamer() {
        return streamer;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getTotalRubyDonation() {
        return totalRubyDonation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNbCurrentView(int nbCurrentView) {
        this.nbCurrentView = nbCurrentView;
    }

    public void setNbLike(long nbLike) {
        this.nbLike = nbLike;
    }

    public void setNbView(long nbView) {
        this.nbView = nbView;
    }

    public void setNbViewReal(long nbViewReal) {
        this.nbViewReal = nbViewReal;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setPosterPhoto(PhotoContainer posterPhoto) {
        this.posterPhoto = posterPhoto;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Accepts any string, and nothing here limits it to the STATUS constants.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamer(Streamer streamer) {
        this.streamer = streamer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalRubyDonation(BigDecimal totalRubyDonation) {
        this.totalRubyDonation = totalRubyDonation;
    }

    public ContentCategory getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(ContentCategory contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
