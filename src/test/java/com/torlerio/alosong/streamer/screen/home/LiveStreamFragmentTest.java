/*
 * Tests the Live tab of HomeActivity under Robolectric against a local API server, logged in
 * before each test. Helpers set the current stream through StreamRepository, open the tab and wait
 * for its first load, trigger a pull to refresh, hand over a cropped poster, and press Next while
 * confirming any message dialog. The tests cover loading the title and categories, picking and
 * cropping a poster through GalleryActivity and uCrop, the field checks that run before
 * LiveActivity opens, and the continue-or-stop choice for a stream that is still live. A temporary
 * 320x240 PNG serves as the poster and is deleted after each test.
 */
package com.torlerio.alosong.streamer.screen.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.network.model.ContentCategory;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.screen.gallery.GalleryActivity;
import com.torlerio.alosong.streamer.screen.live.LiveActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.app.R;

import static com.torlerio.alosong.streamer.TestUtils.await;
import static com.torlerio.alosong.streamer.TestUtils.top;
import static com.torlerio.alosong.streamer.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Live tab of Home against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamFragmentTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The poster image is created for each test and used both as the uploaded poster file and as
     * the picture handed to the fragment.
     */
    private File poster;

    @Before
    public void setUp() throws Exception {
        TestUtils.startApi();
        TestUtils.session("linh", "linh123");
        // ImageIO writes a real PNG, so image decoders and uploads get a valid file.
        poster = File.createTempFile("poster", ".png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", poster);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        poster.delete();
    }

    /**
     * openLiveTab sets this field. givePoster and the tests use it to read started activities and
     * strings, so openLiveTab must run first.
     */
    private HomeActivity home;

    private LiveStreamFragment openLiveTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveStreamFragment live = top(home, LiveStreamFragment.class);
        // The first load runs with the refresh spinner on. Waiting for the spinner to stop means
        // the stream and the categories have arrived.
        waitFor(() -> !live.getBinding().swipeRefresh.isRefreshing());
        return live;
    }

    private void setStream(String title, long categoryId, boolean start) {
        // The current stream's id is read first because both startStream and updateStream need it.
        long id = await(StreamRepository.getInstance().getCurrentStream()).getId();
        StreamUpdateRequest request = new StreamUpdateRequest();
        request.setTitle(title);
        request.setContentCategoryId(categoryId);
        // Both calls return a Completable. toSingleDefault turns it into a Single, so await can
        // block until the server has answered.
        await((start ? StreamRepository.getInstance().startStream(id, poster, request)
                : StreamRepository.getInstance().updateStream(id, poster, request)).toSingleDefault(true));
    }

    private static void pullToRefresh(LiveStreamFragment live) {
        SwipeRefreshLayout swipe = live.getBinding().swipeRefresh;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog is no longer showing, so tests can tell a dismissed
        // dialog from one still on screen.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }

    /** Job 2: the tab shows the current stream's title and the active categories; a pull reloads; errors show. */
    @Test
    public void loadsStreamAndCategories() {
        // Category 3 is expected to show as Talk show. The spinner holds the 4 active categories.
        setStream("Evening set", 3, false);
        LiveStreamFragment live = openLiveTab();
        assertEquals("Evening set", live.getBinding().txtTitle.getText().toString());
        assertEquals(4, live.getBinding().spinnerContentCategory.getCount());
        assertEquals("Talk show", ((ContentCategory) live.getBinding().spinnerContentCategory.getSelectedItem()).getName());

        // After the switch to category 1 and a pull, the spinner sits at position 0, showing that
        // a refresh reapplies both the title and the category.
        setStream("Late set", 1, false);
        pullToRefresh(live);
        assertEquals("Late set", live.getBinding().txtTitle.getText().toString());
        assertEquals(0, live.getBinding().spinnerContentCategory.getSelectedItemPosition());

        // A failed refresh shows the network error as a toast.
        ApiServer.stop();
        pullToRefresh(live);
        assertEquals(home.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    /** Job 3: a picture from the device's image store, picked in the gallery and cropped 16:9, becomes the poster. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a reused bitmap, which the legacy shadows ignore
    public void posterPickedAndCroppedShowsInPreview() throws Exception {
        // A PNG is inserted into MediaStore, so the gallery lists it as an image on the device.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri picture = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(picture)) {
            Files.copy(poster.toPath(), out);
        }
        // The permissions are granted before the tab opens, ahead of the choose-photo click that
        // starts the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LiveStreamFragment live = openLiveTab();

        live.getBinding().btnChoosePhoto.performClick();
        Intent galleryIntent = shadowOf(home).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        RecyclerView images = gallery.findViewById(R.id.recycler_gallery);
        // Position 1 is expected to be the inserted picture, so the test waits until that row has
        // been bound.
        waitFor(() -> images.findViewHolderForAdapterPosition(1) != null);
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The gallery returns the picture's content URI as a string in EXTRA_IMAGE_URI.
        assertEquals(picture.toString(), shadowOf(gallery).getResultIntent().getStringExtra("EXTRA_IMAGE_URI"));
        shadowOf(home).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // The gallery result makes the fragment start uCrop. The real UCropActivity is run, and
        // its OK button is found by its text.
        Intent cropIntent = shadowOf(home).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        ArrayList<View> ok = new ArrayList<>();
        crop.getWindow().getDecorView().findViewsWithText(ok, crop.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Idling the main looper lets the fragment handle the crop result and update the preview
        // views before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The crop output is a file URI pointing to a non-empty file. The poster view's controller
        // must request exactly that URI.
        Uri cropped = UCrop.getOutput(shadowOf(crop).getResultIntent());
        assertTrue(new File(cropped.getPath()).length() > 0);
        assertEquals(View.VISIBLE, live.getBinding().imgPoster.getVisibility());
        assertEquals(View.VISIBLE, live.getBinding().btnChangePhoto.getVisibility());
        assertTrue(live.getBinding().imgPoster.getController().isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri(cropped).build()));
        // The native graphics mode set on this test lets Fresco's decode finish, so the hierarchy
        // ends up holding an image.
        waitFor(() -> live.getBinding().imgPoster.getHierarchy().hasImage());
    }

    /** Hands the fragment a cropped poster as the gallery and crop screens would (requests 13, then 69). */
    private void givePoster(LiveStreamFragment live) {
        // onActivityResult is called directly with request 13 and the poster path, skipping the
        // gallery screen. The crop screen the fragment then starts is answered as OK with an empty
        // intent.
        live.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("EXTRA_IMAGE_URI", poster.getPath()));
        Intent crop = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private String next(LiveStreamFragment live, String title) {
        live.getBinding().txtTitle.setText(title);
        live.getBinding().btnNext.performClick();
        // Pending main-thread work is run, so validation and any dialog it shows settle before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog on screen means Next passed every check.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The dialog is confirmed before its text is returned, so the next call does not find it
        // still showing.
        dialog.findViewById(R.id.tv_confirm).performClick();
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Job 4: Next names the first missing field and opens nothing; with all set it opens LiveActivity. */
    @Test
    public void nextChecksEachFieldThenOpensLive() {
        LiveStreamFragment live = openLiveTab();
        assertEquals(home.getString(R.string.live_message_title_required), next(live, ""));
        // A 51-character title is long enough to trigger the title-length message.
        assertEquals(home.getString(R.string.live_message_title_length_exceeded), next(live, new String(new char[51]).replace('\0', 'a')));
        // With a valid title, the next missing field reported is the poster.
        assertEquals(home.getString(R.string.live_message_poster_required), next(live, "Evening set"));
        assertNull(shadowOf(home).getNextStartedActivity());

        givePoster(live);
        // With a title, a poster and the default category, Next shows no dialog and starts
        // LiveActivity.
        assertNull(next(live, "Evening set"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the current stream, the entered info serialized with category 1
        // chosen by default, and a .jpg poster path from the crop step.
        assertEquals(((MyStream) intent.getSerializableExtra("ARG_STREAM")).getId(),
                await(StreamRepository.getInstance().getCurrentStream()).getId());
        assertTrue(new Gson().toJson(intent.getSerializableExtra("ARG_STREAM_INFO")).contains("\"title\":\"Evening set\",\"contentCategoryId\":1"));
        assertTrue(intent.getStringExtra("ARG_STREAM_POSTER").endsWith(".jpg"));

        // a failed load leaves no category to choose
        ApiServer.stop();
        pullToRefresh(live);
        givePoster(live);
        // Title and poster are both given here, so the empty spinner makes category the field that
        // is reported.
        assertEquals(home.getString(R.string.live_message_category_required), next(live, "Evening set"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Job 5: a stream still LIVE offers to continue it in LiveActivity or to stop it through the API, then Next opens the new DRAFT. */
    @Test
    public void liveStreamOffersContinueOrStop() {
        // The stream is started before the tab opens, so the first load finds it live and offers
        // to continue.
        setStream("Evening set", 1, true);
        long id = await(StreamRepository.getInstance().getCurrentStream()).getId();
        LiveStreamFragment live = openLiveTab();
        // The live stream's poster shows in the preview while the continue dialog is up.
        assertEquals(View.VISIBLE, live.getBinding().imgPoster.getVisibility());
        assertEquals(home.getString(R.string.live_message_continue_confirm_title), dialogText(R.id.tv_title));
        assertEquals(home.getString(R.string.live_message_continue_confirm_action_continue), dialogText(R.id.tv_confirm));
        // Continue opens LiveActivity on the same stream without new stream info, since nothing
        // was edited.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((MyStream) intent.getSerializableExtra("ARG_STREAM")).getId());
        assertNull(intent.getSerializableExtra("ARG_STREAM_INFO"));

        // Refreshing offers the choice again, and this time its cancel button is the stop action.
        pullToRefresh(live);
        assertEquals(home.getString(R.string.live_message_continue_confirm_action_stop), dialogText(R.id.tv_cancel));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Stopping goes through the API. The tab then reloads into an empty form: choose photo
        // visible, poster hidden and no title.
        waitFor(() -> live.getBinding().btnChoosePhoto.getVisibility() == View.VISIBLE);
        waitFor(() -> !live.getBinding().swipeRefresh.isRefreshing());
        assertEquals("", live.getBinding().txtTitle.getText().toString());
        assertEquals(View.GONE, live.getBinding().imgPoster.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        MyStream current = await(StreamRepository.getInstance().getCurrentStream());
        // The server now reports a different stream with DRAFT status, and no activity was started
        // by the stop.
        assertTrue(current.getId() != id && "DRAFT".equals(current.getStatus()));

        // the tab holds the new DRAFT, so Next opens the live screen on it
        givePoster(live);
        // Next now works on the new draft, so LiveActivity receives the draft's id.
        assertNull(next(live, "Encore"));
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(current.getId(), ((MyStream) intent.getSerializableExtra("ARG_STREAM")).getId());
    }
}
