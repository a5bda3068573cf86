package com.torlerio.alosong.streamer.callback;

/**
 * Receives changes in the connection state of the chat transport.
 */
public interface ConnectionListener2 {
    void onConnected();

    void onDisconnected();
}
