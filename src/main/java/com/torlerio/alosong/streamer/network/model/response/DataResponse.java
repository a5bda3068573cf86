package com.torlerio.alosong.streamer.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list reply. Paged lists also carry the cursor of the next page; it is null on the last page.
 */
public class DataResponse<T> {
    /**
     * A reply without "list" leaves this null, so check it before iterating.
     */
    @SerializedName("list") private List<T> list;
    @SerializedName("nextMaxId") private Long nextMaxId;

    public List<T> getList() {
        return list;
    }

    public Long getNextMaxId() {
        return nextMaxId;
    }
}
