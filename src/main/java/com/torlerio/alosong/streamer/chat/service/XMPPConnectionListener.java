/*
 * Reacts to Smack connection events for XMPPManager. After a connect it starts the login, and
 * after authentication it rejoins every recorded room. Close events are only logged.
 */
package com.torlerio.alosong.streamer.chat.service;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.Async;

class XMPPConnectionListener implements ConnectionListener {

    final XMPPManager xmppManager;

    XMPPConnectionListener(XMPPManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(XMPPManager.TAG, "Authenticated");
        // Set before the async rejoin, so a login() already queued sees true and skips a second
        // login.
        xmppManager.authenticated.set(true);
        // Runs off the callback thread under the manager lock. It rechecks authentication because
        // the connection may have been replaced or closed in the meantime.
        Async.go(() -> {
            synchronized (xmppManager.lock) {
                if (xmppManager.connection != null && xmppManager.connection.isAuthenticated()) {
                    xmppManager.rejoinRooms();
                }
            }
        });
    }

    @Override
    public void connected(XMPPConnection connection) {
        Log.i(XMPPManager.TAG, "Connected to the server");
        // login() only queues work, so this callback does not block on authentication.
        xmppManager.login();
    }

    @Override
    public void connectionClosed() {
        Log.d(XMPPManager.TAG, "Connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.d(XMPPManager.TAG, "Connection closed on error", e);
    }

}
