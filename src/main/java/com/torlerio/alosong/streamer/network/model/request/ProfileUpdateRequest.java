/*
 * Holds the three profile fields Gson writes into the update body under the JSON keys about,
 * fullname and username. Callers set only the fields they want, and each unset field stays null.
 */
package com.torlerio.alosong.streamer.network.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT streamer/streamer/me.
 */
public class ProfileUpdateRequest {
    @SerializedName("about") private String about;
    @SerializedName("fullname") private String fullname;
    @SerializedName("username") private String username;

    public void setAbout(String about) {
        this.about = about;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
