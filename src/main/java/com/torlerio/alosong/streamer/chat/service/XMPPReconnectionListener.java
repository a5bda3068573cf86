/*
 * Logs Smack's automatic reconnection progress. When a reconnect fails with a "not-authorized"
 * SASL error, it resets the manager's connection state and refreshes the token. After the refresh,
 * XMPPManager reconnects on its own.
 */
package com.torlerio.alosong.streamer.chat.service;

import android.util.Log;

import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.util.Async;

class XMPPReconnectionListener implements ReconnectionListener {

    final XMPPManager xmppManager;

    XMPPReconnectionListener(XMPPManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.d(XMPPManager.TAG, "Reconnecting in " + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        // Other failures are only logged, and Smack's reconnection manager keeps trying on its own
        // schedule.
        if (xmppManager.isUnauthorized(e)) {
            Log.d(XMPPManager.TAG, "Reconnection failed: Unauthorized");
            // Runs off the callback thread under the manager lock. Clearing both flags lets
            // connectSocket proceed after the token refresh.
            Async.go(() -> {
                synchronized (xmppManager.lock) {
                    if (xmppManager.connection != null) {
                        xmppManager.connection.disconnect();
                    }
                    xmppManager.connectRequested.set(false);
                    xmppManager.authenticated.set(false);
                    xmppManager.refreshToken();
                }
            });
        } else {
            Log.d(XMPPManager.TAG, "Reconnection failed", e);
        }
    }
}
