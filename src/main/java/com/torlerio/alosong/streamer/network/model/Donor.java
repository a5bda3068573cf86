/*
 * Gson-mapped, Serializable record of a donating user: full name, about text, id, creation and
 * modification timestamps kept as raw strings, a set of profile photo sizes, and a BigDecimal
 * donation total.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class Donor implements Serializable {
  @SerializedName("about") private String about;
  @SerializedName("createdTime") private String createdTime;
  /**
   * The JSON key is the lowercase fullname, and the accessors follow it as getFullname and
   * setFullname.
   */
  @SerializedName("fullname") private String fullName;
  @SerializedName("id") private int id;
  @SerializedName("modifiedTime") private String modifiedTime;
  @SerializedName("profilePhoto") private PhotoContainer profilePhoto;
  /**
   * The JSON key totalRubyDonation maps to this differently named field. Renaming the Java field
   * is harmless, but changing the annotation stops it from being filled.
   */
  @SerializedName("totalRubyDonation") private BigDecimal totalDonation;

  public String getCreatedTime() {
    return createdTime;
  }

  public String getModifiedTime() {
    return modifiedTime;
  }

  public PhotoContainer getProfilePhoto() {
    return profilePhoto;
  }

  public void setAbout(String about) {
    this.about = about;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public void setFullname(String fullName) {
    this.fullName = fullName;
  }

  /**
   * Takes a boxed Integer and unboxes it into the primitive field, so passing null throws
   * NullPointerException.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public void setModifiedTime(String modifiedTime) {
    this.modifiedTime = modifiedTime;
  }

  public void setProfilePhoto(PhotoContainer profilePhoto) {
    this.profilePhoto = profilePhoto;
  }

  public String getAbout() {
    return about;
  }

  public String getFullname() {
    return fullName;
  }

  public int getId() {
    return id;
  }

  public BigDecimal getTotalDonation() {
    return totalDonation;
  }

  public void setTotalDonation(BigDecimal totalDonation) {
    this.totalDonation = totalDonation;
  }
}
