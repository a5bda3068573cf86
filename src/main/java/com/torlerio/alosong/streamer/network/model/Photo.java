/*
 * Serializable, Gson-mapped single image: its URL string and a Dimension object read from the
 * dimension key.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable {
  @SerializedName("dimension") private Dimension dimension;
  @SerializedName("url") private String url;

  public Dimension getDimension() {
    return dimension;
  }

  public String getUrl() {
    return url;
  }

  public void setDimension(Dimension dimension) {
    this.dimension = dimension;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
