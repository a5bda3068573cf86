/*
 * Relays session broadcasts to the XMPPConnectionService given at construction, keeping no state
 * of its own beyond that reference.
 */
package com.torlerio.alosong.streamer.chat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the login state: connects on ACTION_USER_LOGGED_IN and disconnects on
 * ACTION_USER_LOGGED_OUT.
 */
class SessionReceiver extends BroadcastReceiver {

    final XMPPConnectionService service;

    SessionReceiver(XMPPConnectionService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared as plain strings, so any other action, or a null one, falls through
        // both branches and is ignored.
        if ("ACTION_USER_LOGGED_IN".equals(intent.getAction())) {
            service.connect();
        } else if ("ACTION_USER_LOGGED_OUT".equals(intent.getAction())) {
            service.disconnect();
        }
    }
}
