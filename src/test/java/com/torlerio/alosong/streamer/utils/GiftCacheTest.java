/*
 * Tests that opening HomeActivity starts GiftCache loading gifts. The test registers itself on
 * EventBus's default bus and collects GiftCacheChangedEvents. It first fails the load by stopping
 * the server, then brings it back on the same port with a new login and waits for the event. It
 * then waits for every gift photo to reach Fresco's disk cache. Last, it destroys the activity and
 * checks that no Timer thread is left beyond those that existed before.
 */
package com.torlerio.alosong.streamer.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.event.GiftCacheChangedEvent;
import com.torlerio.alosong.streamer.network.model.Gift;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import vn.alosong.streamer.api.ApiServer;

import static com.torlerio.alosong.streamer.TestUtils.waitFor;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftCacheTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Events are added by the subscriber and read by waitFor on the test thread; the copy-on-write
     * list lets both happen without locking.
     */
    private final List<GiftCacheChangedEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onGiftCacheChanged(GiftCacheChangedEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this prefix picks out
     * every running Timer thread.
     */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /** Home starts the cache: a failed load is retried 5 s later, the gifts and their pictures load, destroy stops it. */
    @Test
    public void loadsGiftsAfterRetryAndStopsWithHome() throws Exception {
        TestUtils.startApi();
        TestUtils.session("linh", "linh123");
        // The port is kept so that the server can come back at the same base URL the app already
        // uses.
        int port = URI.create(ApiServer.baseUrl()).getPort();
        EventBus.getDefault().register(this);
        // Taken before Home starts, so that only timer threads added by Home have to end after
        // destroy.
        Set<Thread> timersBefore = timers();

        ApiServer.stop();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Half a second is well inside the 5 s retry delay, so an empty list shows that the failed
        // first load produced no event.
        Thread.sleep(500);
        assertTrue(events.isEmpty());
        // the restarted stand-in has a fresh state: log in again before the retry
        ApiServer.start(port);
        TestUtils.session("linh", "linh123");
        waitFor(() -> !events.isEmpty());
        assertSame(GiftCache.getInstance(), events.get(0).getGiftCache());
        // Fetches the gift list directly to learn which photo URLs the cache should have stored.
        List<Gift> gifts = StreamRepository.getInstance().getListGiftInBackground().blockingFirst().getList();
        assertTrue(gifts.size() > 0);
        waitFor(() -> gifts.stream().allMatch(g -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(g.getPhotoUrl()))));

        home.pause().stop().destroy();
        // Passes once every Timer thread still alive was already running before Home, which means
        // Home's timer has ended.
        waitFor(() -> timersBefore.containsAll(timers()));
    }
}
