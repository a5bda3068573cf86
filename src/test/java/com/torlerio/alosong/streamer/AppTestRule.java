package com.torlerio.alosong.streamer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Robolectric creates the Application again for every test in one JVM, while the app's singletons
 * (the default EventBus, SessionManager and its preferences, LocalBroadcastManager with its
 * receivers, the chat's XMPPManager and its rooms, the gift cache and its timer) live as long as
 * the process: clear them after each test so the next AloSongApp.onCreate sets them up as on a
 * fresh start.
 */
public class AppTestRule extends ExternalResource {

    @Override
    protected void after() {
        // The timer is stopped before the instance is dropped. After the reset, getInstance would
        // build a new cache and the old timer would keep running.
        com.torlerio.alosong.streamer.utils.GiftCache.getInstance().stop();
        reset(com.torlerio.alosong.streamer.utils.GiftCache.class, "instance");
        reset(EventBus.class, "defaultInstance");
        reset(SessionManager.class, "instance");
        reset(com.torlerio.alosong.streamer.utils.PrefsManager.class, "instance");
        reset(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        reset(com.torlerio.alosong.streamer.chat.service.XMPPManager.class, "instance");
    }

    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            // Clearing the static field makes the next getInstance, or the next
            // AloSongApp.onCreate, build it anew.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test instead of quietly leaking state into the
            // next one.
            throw new AssertionError(e);
        }
    }
}
