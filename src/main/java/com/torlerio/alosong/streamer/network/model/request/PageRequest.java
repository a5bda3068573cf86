package com.torlerio.alosong.streamer.network.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Paging body: at most size items, starting at maxId (null for the first page).
 */
public class PageRequest {
    @SerializedName("size") private int size;
    /**
     * Boxed, so a null first-page cursor is left out of the JSON.
     */
    @SerializedName("maxId") private Long maxId;

    public PageRequest(int size, Long maxId) {
        this.size = size;
        this.maxId = maxId;
    }
}
