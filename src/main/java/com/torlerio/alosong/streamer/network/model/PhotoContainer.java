/*
 * Groups up to three Photo objects for one image at large, medium and small sizes. Any of them
 * stays null when its key is missing from the JSON.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoContainer implements Serializable {
  @SerializedName("large") private Photo large;
  @SerializedName("medium") private Photo medium;
  @SerializedName("small") private Photo small;

  public Photo getLarge() {
    return large;
  }

  public Photo getMedium() {
    return medium;
  }

  public Photo getSmall() {
    return small;
  }

  public void setLarge(Photo large) {
    this.large = large;
  }

  public void setMedium(Photo medium) {
    this.medium = medium;
  }

  public void setSmall(Photo small) {
    this.small = small;
  }
}
