/*
 * Robolectric tests of the live chat path through the real XMPPConnectionService, XMPPManager and
 * LiveActivity. The chat servers start once for the class, and the service is destroyed after
 * every test. Each test logs a session in, creates the service through ChatStandIn, waits for its
 * chat login and opens LiveActivity on the user's stream. Tests then push platform events into the
 * stream's room with ChatStandIn.send(streamId, type, fields…) and wait for the chat adapter to
 * gain a row. They render that row offscreen and compare its text, or they watch the heart and
 * donor layouts and check the header counters, the result intent and Home's end-of-stream summary.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.span.DraweeSpan;
import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.chat.service.ChatStandIn;
import com.torlerio.alosong.streamer.chat.service.XMPPConnectionService;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.screen.home.StreamEndedDialog;
import com.torlerio.alosong.streamer.utils.NumberFormatUtils;
import com.torlerio.alosong.streamer.widget.heart.DonorItem;

import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import vn.alosong.streamer.app.R;
import vn.alosong.streamer.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live chat jobs through the real service, XMPPManager and LiveActivity, against prosody and the API stand-in
 * (started here with stubs/chat/start.sh and ApiServer); the platform's events are sent with stubs/chat's ChatSender.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatJobTest {

    /**
     * User fields are sent as id:username:display name; the chat lines below show only the display
     * name part.
     */
    private static final String VIEWER = "1001:an1001:An Tran";
    private static final String ADMIN = "1002:binh1002:Binh Le";

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Taken once per test instance and used to build intents and read string resources.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws Exception {
        // Shared by every test in the class, so server state carries over between tests;
        // liveStream() copes with the stream already being LIVE.
        ChatStandIn.start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        ChatStandIn.stop();
    }

    @Before
    public void logIn() {
        TestUtils.session("linh", "linh123");
    }

    @After
    public void destroyService() {
        // Destroying the service after each test lets the next createService begin with a fresh
        // connection and login.
        ChatStandIn.destroyService();
    }

    private static MyStream currentStream() {
        return (MyStream) TestUtils.await(StreamRepository.getInstance().getCurrentStream());
    }

    /** linh's current stream, started on the API stand-in if it is still a draft. */
    private static MyStream liveStream() throws Exception {
        // Starts the stream only when it is not yet LIVE, so repeated calls across tests are
        // harmless; it then refetches to return the server's LIVE state.
        MyStream stream = currentStream();
        if (!"LIVE".equals(stream.getStatus())) {
            StreamUpdateRequest request = new StreamUpdateRequest();
            request.setTitle("Evening songs");
            TestUtils.await(StreamRepository.getInstance().startStream(stream.getId(), poster(), request)
                    .toSingleDefault(true));
            stream = currentStream();
        }
        return stream;
    }

    private static File poster() throws Exception {
        File file = File.createTempFile("poster", ".jpg");
        // Marked for deletion when the JVM exits, since each call leaves a new temp file.
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        return file;
    }

    private boolean joined(long streamId) throws Exception {
        // Room membership is read from the MultiUserChatManager of the service's own connection,
        // matching the room JID built from the stream id.
        return MultiUserChatManager.getInstanceFor(ChatStandIn.connection()).getJoinedRooms()
                .contains(JidCreate.entityBareFrom(streamId + "@rooms.streamer.example"));
    }

    /** The service logged in, and the live screen open on the live stream, joined (its welcome lines shown). */
    private LiveActivity openLiveScreen() throws Exception {
        ChatStandIn.createService(new Intent(context, XMPPConnectionService.class));
        ChatStandIn.waitForLogin(true);
        // The null request and poster suit a stream that is already LIVE: the screen only
        // continues it and joins its room.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class,
                LiveActivity.createIntent(context, liveStream(), null, null)).setup().get();
        // Exactly three rows appear after the join, so later tests can count new rows from three.
        TestUtils.waitFor(() -> live.chatAdapter.getItemCount() == 3);
        return live;
    }

    /** Sends an event and waits for its chat line; returns the line as the chat list shows it. */
    private static CharSequence sendForLine(LiveActivity live, String... event) {
        // The row count before sending is the new row's index: with three rows, the event's line
        // is at position 3.
        int lines = live.chatAdapter.getItemCount();
        ChatStandIn.send(live.stream.getId(), event);
        TestUtils.waitFor(() -> live.chatAdapter.getItemCount() == lines + 1);
        return line(live, lines);
    }

    private static CharSequence line(LiveActivity live, int position) {
        RecyclerView list = live.overlayView.getChatRecyclerView();
        // Creating and binding a holder directly reads the row's text without waiting for the
        // RecyclerView to lay it out.
        RecyclerView.ViewHolder holder = live.chatAdapter.createViewHolder(list,
                live.chatAdapter.getItemViewType(position));
        live.chatAdapter.bindViewHolder(holder, position);
        TextView text = holder.itemView.findViewById(R.id.tv_user_name);
        // Rows with a user-name view return that text; other row types fall back to their content
        // view.
        return (text != null ? text : (TextView) holder.itemView.findViewById(R.id.tvContent)).getText();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectsJoinsOnceLiveLeavesAndFollowsTheSession() throws Exception {
        // Home starts the service, which connects and logs in with the session.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Robolectric records service starts instead of running them, so the test creates the
        // service itself from Home's recorded intent.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(XMPPConnectionService.class.getName(), started.getComponent().getClassName());
        ChatStandIn.createService(started);
        ChatStandIn.waitForLogin(true);

        // Going live joins the stream's room; stopping the screen leaves it.
        MyStream stream = currentStream();
        // Starts from a DRAFT stream, so this test is also the one that exercises the room join
        // when going live.
        assertEquals("DRAFT", stream.getStatus());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                LiveActivity.createIntent(context, stream, new StreamUpdateRequest(), poster().getPath())).setup();
        LiveActivity live = controller.get();
        live.findViewById(R.id.btnStartLiveStream).performClick();
        TestUtils.waitFor(() -> "LIVE".equals(live.stream.getStatus()));
        // Two seconds of main-looper time so the delayed join can run before the welcome rows are
        // awaited.
        idle(2000);
        TestUtils.waitFor(() -> live.chatAdapter.getItemCount() == 3);
        assertTrue(joined(stream.getId()));
        assertEquals(context.getString(R.string.title_welcome_chat_room), line(live, 0).toString());
        // Pausing and stopping the screen is enough to leave the room; the activity is not
        // destroyed.
        controller.pause().stop();
        assertFalse(joined(stream.getId()));

        // Logging out disconnects, logging in connects again.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_USER_LOGGED_OUT"));
        ChatStandIn.waitForLogin(false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_USER_LOGGED_IN"));
        ChatStandIn.waitForLogin(true);
    }

    @Test
    public void refusedTokenIsRefreshedAndTheLoginRetried() {
        AuthenticationInfo auth = SessionManager.getInstance().getAuthInfo();
        // A token the server rejects, saved into the session before the service starts.
        auth.setAccessToken("revoked");
        SessionManager.getInstance().saveAuthInfo(auth);

        ChatStandIn.createService(new Intent(context, XMPPConnectionService.class));
        ChatStandIn.waitForLogin(true);
        String token = SessionManager.getInstance().getAuthInfo().getAccessToken();
        assertNotEquals("revoked", token);
        assertEquals(Long.valueOf(101), ApiServer.store().userIdForAccessToken(token));
    }

    @Test
    public void textShowsWithTheViewersName() throws Exception {
        LiveActivity live = openLiveScreen();
        // The message text is shown as sent, with "<b>" kept as literal characters rather than
        // read as markup.
        assertEquals("An Tran: Xin chào <b>", sendForLine(live, "text", VIEWER, "Xin chào <b>").toString());
    }

    @Test
    public void likesShowAndStatisticsEmitHeartsAndUpdateTheHeader() throws Exception {
        LiveActivity live = openLiveScreen();
        assertEquals("An Tran: sent a like  ", sendForLine(live, "like", VIEWER).toString());

        live.overlayView.hidden = true; // no background hearts: only the statistics' ones are counted
        AtomicInteger hearts = new AtomicInteger();
        live.overlayView.binding.heartLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Statistics fields in order: likes, followers, an unchecked third value, and ruby total.
        ChatStandIn.send(live.stream.getId(), "statistics", "120", "35", "900", "10150");
        TestUtils.waitFor(() -> live.stream.getNbLike() == 120);
        idle(5000);
        // The first statistics event only sets the like baseline, so no hearts are drawn for it.
        assertEquals(0, hearts.get()); // the first count is only the baseline
        ChatStandIn.send(live.stream.getId(), "statistics", "125", "36", "950", "10200");
        TestUtils.waitFor(() -> live.stream.getNbLike() == 125);
        idle(5000);
        // Hearts equal the rise in likes since the previous count: 125 − 120 = 5.
        assertEquals(5, hearts.get());
        assertEquals("125", ((TextView) live.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("36", ((TextView) live.findViewById(R.id.tv_follower)).getText().toString());
        // The ruby counter uses the app's NumberFormatUtils, so the expected text is produced the
        // same way.
        assertEquals(NumberFormatUtils.format(new BigDecimal("10200")),
                ((TextView) live.findViewById(R.id.tv_ruby)).getText().toString());
    }

    @Test
    public void donationShowsTheGiftLineThenTheDonorBanner() throws Exception {
        LiveActivity live = openLiveScreen();
        // When (on the main clock) the line came and the banner slid in and out.
        long[] at = new long[3];
        // at[0] records the last time the adapter reported a change; the new gift line triggers
        // it.
        live.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                at[0] = SystemClock.uptimeMillis();
            }
        });
        live.overlayView.binding.donorLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                at[1] = SystemClock.uptimeMillis();
                DonorItem banner = (DonorItem) child;
                assertEquals("An Tran", ((TextView) banner.findViewById(R.id.tvFullname)).getText().toString());
                // The banner shows the donor's display name and the quantity prefixed with " x ".
                assertEquals(" x 3", ((TextView) banner.findViewById(R.id.tvQuantity)).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                at[2] = SystemClock.uptimeMillis();
            }
        });
        // Gift fields are id:name:image URL, and the image is served by the ApiServer.
        String gift = "2:Heart:" + ApiServer.baseUrl() + "files/gift-2.png";
        CharSequence line = sendForLine(live, "donate", VIEWER, gift, "3");
        assertEquals("An Tran: sent Heart   x 3", line.toString());
        // The gift image is embedded in the line as exactly one DraweeSpan.
        assertEquals(1, ((Spanned) line).getSpans(0, line.length(), DraweeSpan.class).length);

        idle(300);
        // The banner slides in at least 300 ms after the gift line appears.
        assertTrue(at[1] - at[0] >= 300);
        idle(6000);
        // The banner stays for at least five seconds before it is removed.
        assertTrue(at[2] - at[1] >= 5000);
    }

    @Test
    public void followsRestrictionsBansAdministratorsAndNoticesShowTheirLines() throws Exception {
        LiveActivity live = openLiveScreen();
        // The session user's own id, username and name, used to get the "You (…)" form of the ban
        // lines.
        String linh = "101:linh:Linh Nguyen";
        assertEquals("An Tran followed you", sendForLine(live, "follow", VIEWER).toString());
        assertEquals(context.getString(R.string.msg_restricted_chat_on),
                sendForLine(live, "restricted", "1").toString());
        assertEquals(context.getString(R.string.msg_restricted_chat_off),
                sendForLine(live, "restricted", "0").toString());
        assertEquals("An Tran has been banned from the chat by Binh Le.",
                sendForLine(live, "ban", VIEWER, ADMIN, "ban", "600").toString());
        assertEquals("You (Linh Nguyen) have been banned from the chat by Binh Le.",
                sendForLine(live, "ban", linh, ADMIN, "ban").toString());
        assertEquals("An Tran has been unbanned by Binh Le.",
                sendForLine(live, "ban", VIEWER, ADMIN, "unban").toString());
        assertEquals("You (Linh Nguyen) have been unbanned by Binh Le.",
                sendForLine(live, "ban", linh, ADMIN, "unban").toString());
        assertEquals("Binh Le is now an administrator of this chat.",
                sendForLine(live, "administrator", ADMIN, "set").toString());
        // Notices are mapped to resource strings, so the room-in-restricted-mode notice reuses the
        // restricted-on line.
        assertEquals(context.getString(R.string.msg_restricted_chat_on),
                sendForLine(live, "notice", "room-in-restricted-mode").toString());
        assertEquals(context.getString(R.string.msg_chat_cant_send_while_banned),
                sendForLine(live, "notice", "you-have-been-banned").toString());
    }

    @Test
    public void endedByThePlatformClosesTheScreenWithTheSummary() throws Exception {
        // Makes sure the stream is LIVE on the server before Home opens, so Home offers to
        // continue it.
        liveStream();
        // Home finds the stream live and continues it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChatStandIn.createService(shadowOf(home).getNextStartedService());
        ChatStandIn.waitForLogin(true);
        TestUtils.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming continues the stream, and Home starts LiveActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started.intent).setup().get();
        TestUtils.waitFor(() -> live.chatAdapter.getItemCount() == 3);

        // Ended fields in order: likes, real views, ruby total and duration in milliseconds;
        // 3723000 ms is 1 h 2 min 3 s.
        ChatStandIn.send(live.stream.getId(), "ended", "130", "48", "1000", "3723000");
        TestUtils.waitFor(live::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        Intent result = shadowOf(live).getResultIntent();
        // The screen finishes by itself with RESULT_OK and the stream marked END, carrying the
        // ended event's values.
        MyStream ended = (MyStream) result.getSerializableExtra("ARG_STREAM");
        assertEquals("END", ended.getStatus());
        assertEquals(48, ended.getNbViewReal());
        assertEquals(130, ended.getNbLike());
        assertEquals(3723000, ended.getDuration());
        assertEquals(new BigDecimal("1000"), ended.getTotalRubyDonation());

        // Passing the result to Home opens the StreamEndedDialog, whose view count comes from the
        // ended event.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        TestUtils.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentByTag(StreamEndedDialog.class.getName()) != null);
        StreamEndedDialog summary = (StreamEndedDialog) home.getSupportFragmentManager()
                .findFragmentByTag(StreamEndedDialog.class.getName());
        assertEquals("48", ((TextView) summary.getView().findViewById(R.id.tv_nb_view)).getText().toString());
    }
}
