/*
 * Video frame size as a width and height, plus separate landscape and portrait flags, all read
 * from JSON.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StreamDimension implements Serializable {
  @SerializedName("height") private int height;
  /**
   * The flags are stored as sent and are not derived from width and height, so both can be false
   * or both true. A missing flag reads as false, and a missing size reads as 0.
   */
  @SerializedName("landscape") private boolean landscape;
  @SerializedName("portrait") private boolean portrait;
  @SerializedName("width") private int width;

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public boolean isLandscape() {
    return landscape;
  }

  public boolean isPortrait() {
    return portrait;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setLandscape(boolean landscape) {
    this.landscape = landscape;
  }

  public void setPortrait(boolean portrait) {
    this.portrait = portrait;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
