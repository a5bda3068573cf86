/*
 * Extends Stream with links to a previous and a next Stream, the video dimensions and a view URL,
 * all filled by Gson. The neighbour streams are plain Stream objects, so they lack these extra
 * fields, and each is null when the JSON omits it.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

public class StreamDetail extends Stream {
  @SerializedName("nextStream") private Stream nextStream;
  @SerializedName("previousStream") private Stream previousStream;
  /**
   * StreamDimension is Serializable, which keeps this field compatible with Stream's Serializable
   * contract.
   */
  @SerializedName("streamDimension") private StreamDimension streamDimension;
  @SerializedName("viewUrl") private String viewUrl;

  public Stream getNextStream() {
    return nextStream;
  }

  public Stream getPreviousStream() {
    return previousStream;
  }

  public StreamDimension getStreamDimension() {
    return streamDimension;
  }

  public String getViewUrl() {
    return viewUrl;
  }

  public void setNextStream(Stream nextStream) {
    this.nextStream = nextStream;
  }

  public void setPreviousStream(Stream previousStream) {
    this.previousStream = previousStream;
  }

  public void setStreamDimension(StreamDimension streamDimension) {
    this.streamDimension = streamDimension;
  }

  public void setViewUrl(String viewUrl) {
    this.viewUrl = viewUrl;
  }
}
