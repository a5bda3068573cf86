/*
 * Robolectric tests that drive LiveActivity the way the Live tab launches it, checking server
 * state and views after each user action. setUp starts an ApiServer, makes the chat service's
 * binder available to bindService, logs a session in and fetches that user's current stream into
 * the stream field. Each test then builds an intent from that stream, a StreamUpdateRequest and a
 * temp picture, opens the activity with open(), and usually calls goLive() before clicking through
 * the screen. The chat-room checks read XMPPManager's private rooms map by reflection. Looper
 * idling with animate() or idleMainLooper lets panel slides and delayed chat joins finish before
 * the assertions run.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.chat.service.XMPPConnectionService;
import com.torlerio.alosong.streamer.chat.service.XMPPManager;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseRecyclerAdapter;
import com.torlerio.alosong.streamer.profile.ViewerProfileFragment;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.screen.home.StreamEndedDialog;
import com.torlerio.alosong.streamer.topdonor.TopDonorHostFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live screen's jobs, opened as the Live tab opens it, against the API stand-in and the KSY stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    private Application app;
    /**
     * The logged-in user's current stream as fetched in setUp; tests compare ids and statuses
     * against it, and refetch from the server when they need its state after a start or stop.
     */
    private MyStream stream;

    @Before
    public void setUp() throws IOException {
        // The URL returned by ApiServer.start is set as a system property before the session and
        // stream calls below, so it is in place when they run.
        System.setProperty("streamer.api.url", ApiServer.start(0));
        app = RuntimeEnvironment.getApplication();
        // The chat service as a device binds it; made before the login so it does not connect (no chat server here).
        XMPPConnectionService chat = Robolectric.buildService(XMPPConnectionService.class).create().get();
        // Shadow registration: any bindService the app makes to this component gets this service's
        // binder, so LiveActivity can bind without a real service start.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, XMPPConnectionService.class), chat.onBind(null));
        TestUtils.session("linh", "linh123");
        // Blocks until the repository's single emits, so every test starts with a fetched stream.
        stream = TestUtils.await(StreamRepository.getInstance().getCurrentStream());
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static File picture() throws IOException {
        // Each call makes a new temp file holding the same four fixed bytes, so tests can get
        // several distinct files with identical content.
        File file = File.createTempFile("picture", ".jpg");
        Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    /** The intent LiveStreamFragment builds for the fetched stream, a poster and the form. */
    private Intent liveIntent() throws IOException {
        StreamUpdateRequest request = new StreamUpdateRequest();
        request.setChatEnabled(true);
        request.setReplay(false);
        request.setTitle("Evening songs");
        request.setContentCategoryId(1L);
        // The title set here is the one goLiveStartsTheStreamRunsTheTimerAndJoinsTheChat later
        // expects the server to report.
        return LiveActivity.createIntent(app, stream, request, picture().getPath());
    }

    private static LiveActivity open(Intent intent) {
        // setup() runs create, start, resume and visible; the service binding completes later, so
        // open() only returns once xmppService has been set.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        TestUtils.waitFor(() -> live.xmppService != null);
        return live;
    }

    private static void goLive(LiveActivity live) {
        live.findViewById(R.id.btnStartLiveStream).performClick();
        // The stop button appearing is the signal that the start request succeeded and the screen
        // switched to its live state.
        TestUtils.waitFor(() -> shown(live, R.id.btnStopLive));
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int leftIcon(LiveActivity live) {
        // getCreatedFromResId gives the drawable's source resource id, so tests can compare the
        // toolbar icon against R.drawable constants.
        return shadowOf(((ImageView) live.findViewById(R.id.iv_icon_left)).getDrawable()).getCreatedFromResId();
    }

    private boolean inChatRoom() {
        Map<?, ?> rooms = ReflectionHelpers.getField(XMPPManager.getInstance(), "rooms");
        // The cast makes the boxed key a Long; an Integer key would never equal a Long key in
        // containsKey.
        return rooms.containsKey((long) stream.getId());
    }

    /** Runs the slide animations of the fragment panel to their end. */
    private static void animate() {
        // Advances the main looper clock by one second and runs every task due in that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void previewConfiguresTheStreamerAndAsksForTheCamera() throws IOException {
        LiveActivity live = open(liveIntent());
        assertTrue(shown(live, R.id.btnStartLiveStream) && shown(live, R.id.btnClose));
        assertTrue(!shown(live, R.id.btnStopLive) && !shown(live, R.id.btnUpdateInfo));
        assertEquals(live.chatAdapter, live.overlayView.getChatRecyclerView().getAdapter());
        Object streamer = ReflectionHelpers.getField(live, "streamer");
        // The streamer object's private url must be the broadcast URL and the stream key joined by
        // a single slash.
        assertEquals(stream.getBroadcastUrl() + "/" + stream.getStreamKey(), ReflectionHelpers.getField(streamer, "url"));
        String[] asked = shadowOf(live).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));

        // Grants both requested permissions under request code 1, which lets the camera controls
        // work.
        live.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        live.findViewById(R.id.btnChangeCamera).performClick();
        // The flash button is enabled only after the camera switch completes, so the click waits
        // for it.
        TestUtils.waitFor(() -> live.findViewById(R.id.btnFlash).isEnabled());
        live.findViewById(R.id.btnFlash).performClick();
        // One click sets the flash button's tag to the Integer 1.
        assertEquals(1, live.findViewById(R.id.btnFlash).getTag());
        live.findViewById(R.id.btnClose).performClick();
        assertTrue(live.isFinishing());
        // Closing from preview finishes with a result whose ARG_STREAM extra carries the same
        // stream.
        assertEquals(stream.getId(), ((MyStream) shadowOf(live).getResultIntent().getSerializableExtra("ARG_STREAM")).getId());
    }

    @Test
    public void goLiveStartsTheStreamRunsTheTimerAndJoinsTheChat() throws IOException {
        LiveActivity live = open(liveIntent());
        goLive(live);
        assertTrue(shown(live, R.id.btnUpdateInfo) && !shown(live, R.id.btnStartLiveStream) && !shown(live, R.id.btnClose));
        MyStream onServer = TestUtils.await(StreamRepository.getInstance().getCurrentStream());
        assertEquals("LIVE", onServer.getStatus());
        assertEquals("Evening songs", onServer.getTitle());
        assertTrue(onServer.getPosterPhoto() != null);
        // The debug overlay reports the hardware encode method once streaming has started.
        TestUtils.waitFor(() -> live.debugText.getText().toString().contains("EncodeMethod=HW"));
        // Two seconds of main-looper time, so the chat join can run before the room is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(inChatRoom());
    }

    @Test
    public void goLiveWithoutAPosterExtraStartsTheStream() throws IOException {
        Intent intent = liveIntent();
        // Without the poster extra the start request still goes through and the stream becomes
        // LIVE.
        intent.removeExtra("ARG_STREAM_POSTER");
        goLive(open(intent));
        assertEquals("LIVE", TestUtils.await(StreamRepository.getInstance().getCurrentStream()).getStatus());
    }

    @Test
    public void goLiveRefusedShowsTheErrorAndGoesBackToPreview() throws IOException {
        LiveActivity live = open(liveIntent());
        // Started meanwhile elsewhere: the server starts only a DRAFT stream.
        TestUtils.await(StreamRepository.getInstance().startStream(stream.getId(), picture(), new StreamUpdateRequest())
                .toSingleDefault(true));
        // This second start is refused, because the stream is already LIVE on the server.
        live.findViewById(R.id.btnStartLiveStream).performClick();
        // The start button coming back shows the screen returned to preview after the failure.
        TestUtils.waitFor(() -> shown(live, R.id.btnStartLiveStream));
        assertEquals("The stream is LIVE", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(live, R.id.btnStopLive));
        // The same two-second idle as a successful start, so the missing room membership cannot be
        // blamed on timing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(inChatRoom());
    }

    @Test
    public void editWhileLiveSavesANewTitleAndPoster() throws IOException {
        LiveActivity live = open(liveIntent());
        goLive(live);
        // Poster URL before the edit, used to show that the save replaced the poster.
        String oldPoster = TestUtils.await(StreamRepository.getInstance().getCurrentStream()).getPosterPhoto().getLarge().getUrl();
        live.findViewById(R.id.btnUpdateInfo).performClick();
        // Runs the panel's slide-in to its end; the alpha check below relies on the animation
        // having finished.
        animate();
        StreamEditFragment edit = (StreamEditFragment) live.navController.getCurrentFrag();
        assertTrue(shown(live, R.id.layout_fragment) && edit.getBinding().changePhotoButton.isShown());
        assertEquals(1f, live.findViewById(R.id.layout_fragment).getAlpha(), 0f);
        assertEquals(live.getString(R.string.live_edit_title), text(live.binding.toolBar, R.id.tv_title));

        // The gallery, then the crop, as on the Live tab.
        edit.getBinding().changePhotoButton.performClick();
        // The gallery result returns a file path under EXTRA_IMAGE_URI, which makes the activity
        // start the crop step next.
        ShadowActivity.IntentForResult gallery = shadowOf(live).getNextStartedActivityForResult();
        shadowOf(live).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_IMAGE_URI", picture().getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(live).getNextStartedActivityForResult();
        // The crop intent names its output Uri; the test writes the picture there itself and then
        // returns that same Uri as the crop result.
        Uri cropped = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        Files.copy(picture().toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(live).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", cropped));

        edit.getBinding().caption.setText("Late songs");
        edit.getBinding().actionButton.performClick();
        // The panel hides once the save request has completed.
        TestUtils.waitFor(() -> !shown(live, R.id.layout_fragment));
        MyStream onServer = TestUtils.await(StreamRepository.getInstance().getCurrentStream());
        assertEquals("Late songs", onServer.getTitle());
        assertNotEquals(oldPoster, onServer.getPosterPhoto().getLarge().getUrl());
    }

    @Test
    public void headerTapShowsTopDonorsOfTodayAndAllTimeAndADonorOpensTheProfile() throws IOException {
        LiveActivity live = open(liveIntent());
        goLive(live);
        live.findViewById(R.id.layoutDonateContainer).performClick();
        animate();
        TopDonorHostFragment host = (TopDonorHostFragment) live.navController.getCurrentFrag();
        // The donor host holds exactly two child fragments: today first, all time second.
        List<Fragment> tabs = host.getChildFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        RecyclerView today = tabs.get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView allTime = tabs.get(1).getView().findViewById(R.id.recyclerView);
        TestUtils.waitFor(() -> today.getAdapter().getItemCount() > 0 && allTime.getAdapter().getItemCount() > 0);
        // Lets the lists lay out so getChildAt(0) returns a row view.
        animate();
        assertEquals("Binh Le", text(today.getChildAt(0), R.id.tv_user_name));
        assertEquals("Giang Do", text(allTime.getChildAt(0), R.id.tv_user_name));

        ((BaseRecyclerAdapter<?>) today.getAdapter()).clear();
        ((TwinklingRefreshLayout) tabs.get(0).getView().findViewById(R.id.refresh)).startRefresh();
        TestUtils.waitFor(() -> today.getAdapter().getItemCount() > 0);

        animate();
        // Tapping a donor row pushes a profile fragment onto the panel's navigation stack.
        today.getChildAt(0).performClick();
        assertTrue(live.navController.getCurrentFrag() instanceof ViewerProfileFragment);
        // The toolbar title changes to the donor's name only after the profile loads, hence the
        // wait.
        TestUtils.waitFor(() -> text(live.binding.toolBar, R.id.tv_title).equals("Binh Le"));
    }

    @Test
    public void stopEndsTheStreamLeavesTheChatAndTheLiveTabShowsTheSummary() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Launched from Home's current fragment with request code 10, so the result returns to
        // Home the way it does on a device.
        home.getCurrentFragment().startActivityForResult(liveIntent(), 10);
        // Robolectric records the started activity instead of launching it; the test opens it
        // itself from the recorded intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        LiveActivity live = open(opened);
        goLive(live);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(inChatRoom());

        live.findViewById(R.id.btnStopLive).performClick();
        // The confirm button on the first dialog keeps the stream live, as the next assertion
        // checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(shown(live, R.id.btnStopLive));
        live.findViewById(R.id.btnStopLive).performClick();
        // On the second dialog the cancel-position button carries the stop label, and it is the
        // button that actually stops the stream.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals(live.getString(R.string.live_message_continue_confirm_action_stop), ((TextView) confirm).getText().toString());
        confirm.performClick();
        TestUtils.waitFor(live::isFinishing);
        assertFalse(inChatRoom());
        // After the stop the server's current stream is no longer this one.
        assertNotEquals(stream.getId(), TestUtils.await(StreamRepository.getInstance().getCurrentStream()).getId());

        // Hands Home the live screen's result, which makes Home show the StreamEndedDialog under
        // its class name as tag.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(live).getResultIntent());
        TestUtils.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(StreamEndedDialog.class.getName()) != null);
        View summary = home.getSupportFragmentManager().findFragmentByTag(StreamEndedDialog.class.getName()).getView();
        assertEquals("Linh Nguyen", text(summary, R.id.tv_name_user));
        assertEquals("0", text(summary, R.id.tv_nb_view));
        // Duration formatted as minutes and two-digit seconds, such as 0:05; the pattern only
        // accepts runs shorter than ten seconds.
        assertTrue(text(summary, R.id.tv_duration).matches("0:0\\d"));
        assertTrue(((SimpleDraweeView) summary.findViewById(R.id.iv_avatar)).getController() != null);
        assertTrue(((SimpleDraweeView) summary.findViewById(R.id.iv_user)).getController() != null);
    }

    @Test
    public void stopFailingShowsTheErrorAndStaysLive() throws IOException {
        LiveActivity live = open(liveIntent());
        goLive(live);
        // With the server down, the stop request fails with a network error.
        ApiServer.stop();
        live.findViewById(R.id.btnStopLive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The stop button staying visible and the activity not finishing show that the screen
        // remains live.
        TestUtils.waitFor(() -> shown(live, R.id.btnStopLive));
        assertEquals(live.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(live.isFinishing());
    }

    @Test
    public void backPopsThePanelThenTheToolbarClosesIt() throws IOException {
        LiveActivity live = open(liveIntent());
        goLive(live);
        live.findViewById(R.id.layoutDonateContainer).performClick();
        animate();
        TopDonorHostFragment host = (TopDonorHostFragment) live.navController.getCurrentFrag();
        RecyclerView today = host.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        TestUtils.waitFor(() -> today.getAdapter().getItemCount() > 0);
        animate();
        today.getChildAt(0).performClick();
        // With a profile pushed on top of the donor host, the toolbar's left icon is the back
        // arrow.
        assertEquals(R.drawable.ic_back_48dp, leftIcon(live));

        // Back pops one panel level, back to the donor host, and restores its title and close
        // icon.
        live.onBackPressed();
        assertEquals(host, live.navController.getCurrentFrag());
        assertEquals(live.getString(R.string.title_top_donor), text(live.binding.toolBar, R.id.tv_title));
        assertEquals(R.drawable.ic_close_48dp, leftIcon(live));
        // The close icon hides the whole panel.
        live.findViewById(R.id.iv_icon_left).performClick();
        animate();
        assertFalse(shown(live, R.id.layout_fragment));
        // With no panel open, back does not finish the activity while it is live.
        live.onBackPressed();
        assertFalse(live.isFinishing());
    }
}
