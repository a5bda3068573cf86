/*
 * Turns each system connectivity broadcast into a call on a single ConnectionListener. Register
 * the receiver with the filter from createIntentFilter. setNetworkListener and
 * removeNetworkStateListener swap that one listener. Broadcasts that arrive while no listener is
 * set are dropped without querying the network.
 */
package com.torlerio.alosong.streamer.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlerio.alosong.streamer.callback.ConnectionListener;

/**
 * Reports connectivity changes to one listener: onConnected when a network is up, onDisconnected
 * when none is.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private ConnectionListener listener;

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setNetworkListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void removeNetworkStateListener() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all count as disconnected, so a set listener hears exactly one of its two calls per
        // broadcast.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network != null && network.isConnected()) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }
}
