/*
 * Android service that owns the chat connection for its bound clients. It delegates connect,
 * disconnect, join and leave to the XMPPManager singleton. It connects on creation only when a
 * user session exists, and listens for local login and logout broadcasts through SessionReceiver.
 * Destroying the service unregisters the receiver and tears the connection down.
 */
package com.torlerio.alosong.streamer.chat.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.b.listener.ChatListener;

public class XMPPConnectionService extends Service {

    private XMPPManager xmppManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so Android does not recreate the service after killing it; clients must bind
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder holding only a weak reference to this service.
        return new LocalBinder<XMPPConnectionService>(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        xmppManager = XMPPManager.getInstance();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(sessionReceiver, new IntentFilter("ACTION_USER_LOGGED_OUT"));
        // The same receiver is registered under two filters. The single unregisterReceiver in
        // onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(sessionReceiver, new IntentFilter("ACTION_USER_LOGGED_IN"));

        // When not logged in, no connection is made here.
        if (SessionManager.getInstance().isLoggedIn()) {
            connect();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(sessionReceiver);
        // Disconnection runs asynchronously, so it may finish after onDestroy returns.
        disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Field initializers run during construction, so this receiver exists before onCreate
     * registers it.
     */
    private BroadcastReceiver sessionReceiver = new SessionReceiver(this);

    public void connect() {
        xmppManager.connect();
    }

    public void disconnect() {
        xmppManager.disconnect();
    }

    public void joinRoom(long streamId, ChatListener callback) {
        xmppManager.joinRoom(streamId, callback);
    }

    public void leaveRoom(long streamId) {
        xmppManager.leaveRoom(streamId);
    }
}
