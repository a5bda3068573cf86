/*
 * A user profile extended with a follower count, a stream count, a permalink and a BigDecimal
 * donation total. Stream holds one of these as its streamer.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Streamer extends SimpleUserModel {
  @SerializedName("nbFollower") private int nbFollower;
  @SerializedName("nbStream") private int nbStream;
  @SerializedName("permalink") private String permalink;
  /**
   * Separate from Stream's own totalRubyDonation: this value belongs to the streamer object nested
   * inside the stream JSON.
   */
  @SerializedName("totalRubyDonation") private BigDecimal totalRubyDonation;

  public int getNbFollower() {
    return nbFollower;
  }

  public int getNbStream() {
    return nbStream;
  }

  public String getPermalink() {
    return permalink;
  }

  public void setNbFollower(int nbFollower) {
    this.nbFollower = nbFollower;
  }

  public void setNbStream(int nbStream) {
    this.nbStream = nbStream;
  }

  public void setPermalink(String permalink) {
    this.permalink = permalink;
  }

  public BigDecimal getTotalRubyDonation() {
    return totalRubyDonation;
  }

  public void setTotalRubyDonation(BigDecimal totalRubyDonation) {
    this.totalRubyDonation = totalRubyDonation;
  }
}
