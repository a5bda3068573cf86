/*
 * Base user profile mapped by Gson: id, username, full name, about text, creation time string and
 * profile photos. Streamer and Viewer extend it with more fields, and UserInfo.toSimpleUser builds
 * one from its own fields.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleUserModel implements Serializable {
  @Expose @SerializedName("about") private String about;
  @Expose @SerializedName("createdTime") private String createdTime;
  @Expose @SerializedName("fullname") private String fullName;
  /**
   * Stored as a long, while Donor and Stream keep their ids as int.
   */
  @Expose @SerializedName("id") private long id;
  @Expose @SerializedName("profilePhoto") private PhotoContainer profilePhoto;
  @Expose @SerializedName("username") private String username;

  public String getAbout() {
    return about;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public String getFullName() {
    return fullName;
  }

  public long getId() {
    return id;
  }

  public PhotoContainer getProfilePhoto() {
    return profilePhoto;
  }

  public String getUsername() {
    return username;
  }

  public void setAbout(String about) {
    this.about = about;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setProfilePhoto(PhotoContainer profilePhoto) {
    this.profilePhoto = profilePhoto;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
