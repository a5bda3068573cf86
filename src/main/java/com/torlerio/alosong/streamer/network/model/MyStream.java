/*
 * Extends Stream with a broadcast URL, a stream key, a view URL and a BigDecimal streamer donation
 * total. Gson reads all of them from JSON together with the inherited stream fields.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MyStream extends Stream {
  @SerializedName("broadcastUrl") private String broadcastUrl;
  @SerializedName("streamKey") private String streamKey;
  /**
   * Kept apart from Stream's totalRubyDonation, which Gson fills from its own key, while this
   * field comes from streamerTotalRubyDonation.
   */
  @SerializedName("streamerTotalRubyDonation") private BigDecimal streamerTotalRubyDonation;
  /**
   * StreamDetail declares its own viewUrl, and the two fields are independent because neither
   * class extends the other.
   */
  @SerializedName("viewUrl") private String viewUrl;

  public String getBroadcastUrl() {
    return broadcastUrl;
  }

  public String getStreamKey() {
    return streamKey;
  }

  public void setBroadcastUrl(String broadcastUrl) {
    this.broadcastUrl = broadcastUrl;
  }

  public void setStreamKey(String streamKey) {
    this.streamKey = streamKey;
  }

  public BigDecimal getStreamerTotalRubyDonation() {
    return streamerTotalRubyDonation;
  }

  public void setStreamerTotalRubyDonation(BigDecimal streamerTotalRubyDonation) {
    this.streamerTotalRubyDonation = streamerTotalRubyDonation;
  }

  public String getViewUrl() {
    return viewUrl;
  }

  public void setViewUrl(String viewUrl) {
    this.viewUrl = viewUrl;
  }
}
