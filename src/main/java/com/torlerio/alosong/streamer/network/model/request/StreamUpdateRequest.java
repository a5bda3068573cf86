package com.torlerio.alosong.streamer.network.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "data" part sent with stream start and update-info; Serializable because it travels to
 * LiveActivity as an Intent extra.
 */
public class StreamUpdateRequest implements Serializable {
    /**
     * Primitives, so both flags are always sent and are false unless set.
     */
    @SerializedName("chatEnabled") private boolean chatEnabled;
    @SerializedName("replay") private boolean replay;
    @SerializedName("title") private String title;
    /**
     * Boxed, so a null category is left out of the JSON part by Gson's default.
     */
    @SerializedName("contentCategoryId") private Long contentCategoryId;

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentCategoryId(Long contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }
}
