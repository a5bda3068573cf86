/*
 * A user profile extended with date of birth, gender, hometown, mobile number, a locked flag, a
 * following count and a BigDecimal donation total.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Viewer extends SimpleUserModel {
  /**
   * The dob value is kept as the raw JSON string, with no date parsing.
   */
  @SerializedName("dob") private String dateOfBirth;
  /**
   * A free string: Gender lists MALE, FEMALE and OTHER, but nothing here checks the value against
   * them.
   */
  @SerializedName("gender") private String gender;
  @SerializedName("hometown") private String hometown;
  @SerializedName("locked") private boolean locked;
  @SerializedName("mobile") private String mobile;
  /**
   * Starts at -1 so a response without nbFollowing can be told apart from a real zero. Gson keeps
   * this initial value only because it builds Viewer through the implicit no-argument constructor,
   * which runs the initializer.
   */
  @SerializedName("nbFollowing") private int numberFollowing = -1;
  @SerializedName("totalRubyDonation") private BigDecimal totalRubyDonation;

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getGender() {
    return gender;
  }

  public String getHometown() {
    return hometown;
  }

  public String getMobile() {
    return mobile;
  }

  public int getNumberFollowing() {
    return numberFollowing;
  }

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setHometown(String hometown) {
    this.hometown = hometown;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setNumberFollowing(int numberFollowing) {
    this.numberFollowing = numberFollowing;
  }

  public boolean isLocked() {
    return locked;
  }

  public BigDecimal getTotalRubyDonation() {
    return totalRubyDonation;
  }

  public void setTotalRubyDonation(BigDecimal totalRubyDonation) {
    this.totalRubyDonation = totalRubyDonation;
  }
}
