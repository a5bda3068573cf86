/*
 * Drives the own-profile screen inside HomeActivity under Robolectric, against a local API server
 * with a session created in setUp. Each test opens the Profile tab, index 1 of the bottom bar. The
 * tests cover loading the profile and recovering from a load error, saving the about text from the
 * edit screen, replacing the avatar through the gallery and uCrop screens, and opening top donors
 * from the ruby row. Requests finish asynchronously, so checks poll with waitFor.
 */
package com.torlerio.alosong.streamer.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.databinding.ProfileBinding;
import com.torlerio.alosong.streamer.network.model.Dimension;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.repository.StreamerRepository;
import com.torlerio.alosong.streamer.screen.gallery.GalleryActivity;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.topdonor.TopDonorHostFragment;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.app.R;

import static com.torlerio.alosong.streamer.TestUtils.findText;
import static com.torlerio.alosong.streamer.TestUtils.session;
import static com.torlerio.alosong.streamer.TestUtils.openTab;
import static com.torlerio.alosong.streamer.TestUtils.startApi;
import static com.torlerio.alosong.streamer.TestUtils.top;
import static com.torlerio.alosong.streamer.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Profile tab's own-profile jobs, logged in as the seeded streamer linh, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Before
    public void setUp() throws Exception {
        // The server must be running before the session is created, because creating it logs in
        // against that server.
        startApi();
        session("linh", "linh123");
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void ownProfileShowsTheStreamerOrTheErrorTextThatReloads() throws Exception {
        // openTab(1) opens Home on the Profile tab; top returns the fragment currently on top of
        // the visible stack.
        HomeActivity home = openTab(1);
        ProfileBinding b = top(home, MyProfileFragment.class).getBinding();
        // The about text marks the end of the load. The other fields of the seeded profile,
        // including the value 13 and the username, are checked next, and the full name appears in
        // Home's title bar.
        waitFor(() -> findText(b.getRoot(), "Acoustic covers every evening") != null);
        assertNotNull(findText(b.getRoot(), "13"));
        assertNotNull(findText(b.getRoot(), "linh"));
        assertEquals("Linh Nguyen", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

        // Stopping the server makes the next load fail. Clicking the Profile item again triggers
        // that reload.
        ApiServer.stop();
        home.getBinding().barBottom.getChildAt(1).performClick();
        waitFor(() -> b.errorText.isShown());
        // The failed load hides the profile content and also shows a network-error toast alongside
        // the error text.
        assertEquals(View.GONE, b.profileContainer.getVisibility());
        assertEquals(home.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());

        // The test logs in again against the restarted server. Tapping the error text then retries
        // the load, and success shows the content and hides the error.
        startApi();
        session("linh", "linh123");
        b.errorText.performClick();
        waitFor(() -> b.profileContainer.isShown() && !b.errorText.isShown());
    }

    @Test
    public void editIconSavesTheAboutTextShownOnTheProfile() {
        HomeActivity home = openTab(1);
        top(home, MyProfileFragment.class);
        // The right icon of the title bar opens UpdateInfoFragment.
        home.findViewById(R.id.iv_icon_right).performClick();
        UpdateInfoFragment edit = top(home, UpdateInfoFragment.class);
        EditText about = edit.getBinding().nameLayout.findViewById(R.id.edit_content);
        // The about field is filled from the current profile asynchronously. The test waits for
        // that before replacing the text, so a late fill cannot overwrite the new value.
        waitFor(() -> "Acoustic covers every evening".equals(about.getText().toString()));
        about.setText("Jazz tonight");
        // The right text action of the title bar saves the edit and returns to the profile, which
        // shows the new about text once it reloads.
        home.findViewById(R.id.tv_text_right).performClick();

        ProfileBinding b = top(home, MyProfileFragment.class).getBinding();
        waitFor(() -> findText(b.getRoot(), "Jazz tonight") != null);
    }

    @Test
    public void changePhotoCropsThePickedPictureSquareAndUploadsIt() throws Exception {
        HomeActivity home = openTab(1);
        top(home, MyProfileFragment.class);
        home.findViewById(R.id.iv_icon_right).performClick();
        UpdateInfoFragment edit = top(home, UpdateInfoFragment.class);
        // Tapping change avatar starts GalleryActivity for a result.
        edit.getBinding().changeAvatarText.performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());

        // A 320x180 PNG is written to the cache, so the picked picture is not square. The final
        // check then shows that the crop made it square.
        File picture = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result is fed back with the file path in EXTRA_IMAGE_URI, which makes Home
        // start the crop screen.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("EXTRA_IMAGE_URI", picture.getPath()));
        Intent crop = shadowOf(home).getNextStartedActivity();
        // The real UCropActivity runs on the started intent. Pressing OK crops the picture and
        // sets its result, which is then handed back to Home as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        findText(cropper.getWindow().getDecorView(), cropper.getString(android.R.string.ok)).performClick();
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Waits until the avatar view's controller refers to an image whose name contains
        // profile-101-, meaning the uploaded photo is shown.
        waitFor(() -> String.valueOf(edit.getBinding().avatarView.getController()).contains("profile-101-"));
        AtomicReference<Streamer> me = new AtomicReference<>();
        // The profile is read back from the server. Equal width and height on the large photo
        // confirm that the square crop was uploaded.
        StreamerRepository.getInstance().getMyProfile().subscribe(me::set);
        waitFor(() -> me.get() != null);
        Dimension size = me.get().getProfilePhoto().getLarge().getDimension();
        assertEquals(size.getWidth(), size.getHeight());
    }

    @Test
    public void rubyRowOpensTheTopDonors() {
        HomeActivity home = openTab(1);
        ProfileBinding b = top(home, MyProfileFragment.class).getBinding();
        // Tapping the ruby row should leave TopDonorHostFragment on top of the visible stack.
        b.rubyContainer.performClick();
        top(home, TopDonorHostFragment.class);
    }
}
