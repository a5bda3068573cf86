package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category a stream is filed under; Serializable because streams travel inside Intent extras.
 */
public class ContentCategory implements Serializable {
    /**
     * A primitive, so a reply without an id reads back as 0 rather than null.
     */
    @SerializedName("id") private long id;
    @SerializedName("name") private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
