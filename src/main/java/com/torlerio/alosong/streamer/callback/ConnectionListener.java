package com.torlerio.alosong.streamer.callback;

/**
 * Receives changes in the device's network connection.
 */
public interface ConnectionListener {
    /**
     * Counterpart of onDisconnected; an implementation receives both transitions.
     */
    void onConnected();

    void onDisconnected();
}
