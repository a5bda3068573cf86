package com.torlerio.alosong.streamer.b.event;

// Marker for events built from the stream's chat packets.
public interface StreamEvent {
}
