package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Pixel size of one photo; Serializable because photos travel inside Intent extras.
 */
public class Dimension implements Serializable {
    /**
     * A missing width or height reads back as 0, never null.
     */
    @SerializedName("width") private int width;
    @SerializedName("height") private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
