/*
 * Binds LiveActivity to the chat service: on connect it stores the XMPPConnectionService taken
 * from the LocalBinder in activity.xmppService and, if activity.chatJoined is already set, calls
 * joinChat; on disconnect it sets xmppService back to null.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.torlerio.alosong.streamer.chat.service.LocalBinder;
import com.torlerio.alosong.streamer.chat.service.XMPPConnectionService;

class LiveServiceConnection implements ServiceConnection {
    final LiveActivity activity;

    LiveServiceConnection(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast needs the bound service to return a LocalBinder; any other binder throws
        // ClassCastException.
        LocalBinder binder = (LocalBinder) service;
        activity.xmppService = (XMPPConnectionService) binder.getService();
        Log.d("MainActivity", "onServiceConnected");
        if (activity.chatJoined) {
            activity.joinChat();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.xmppService = null;
        Log.d("MainActivity", "onServiceDisconnected");
    }
}
