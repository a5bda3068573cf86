/*
 * Checks HomeActivity's bottom-bar navigation and its reload on reconnect under Robolectric,
 * logged in against a local API server. Each bottom-bar item keeps its own fragment stack.
 * Switching tabs hides the other fragments without discarding them, and back pops within the
 * current stack before it finishes the activity. The second test changes the profile on the server
 * and shows that the screen picks up the change only after a connectivity broadcast.
 */
package com.torlerio.alosong.streamer.screen.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.network.model.request.ProfileUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamerRepository;
import com.torlerio.alosong.streamer.settings.SettingFragment;
import com.torlerio.alosong.streamer.ui.account.ChangePasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.app.R;

import static com.torlerio.alosong.streamer.TestUtils.await;
import static com.torlerio.alosong.streamer.TestUtils.top;
import static com.torlerio.alosong.streamer.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Before
    public void setUp() throws Exception {
        TestUtils.startApi();
        TestUtils.session("linh", "linh123");
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * Clicks the bottom-bar child at the given index. In these tests, 0 is Live, 1 is Profile and
     * 2 is Settings.
     */
    private static void tab(HomeActivity home, int index) {
        home.getBinding().barBottom.getChildAt(index).performClick();
    }

    /** Home opens on the Live tab; each bottom-bar item shows its tab's stack; back pops, then leaves. */
    @Test
    public void tabsSwitchWithTheirOwnStacks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title);
        LiveStreamFragment live = top(home, LiveStreamFragment.class);
        assertEquals(home.getString(R.string.live_title), title.getText().toString());

        tab(home, 2);
        SettingFragment settings = top(home, SettingFragment.class);
        assertEquals(home.getString(R.string.title_setting), title.getText().toString());
        // The Live fragment stays in place but is hidden while Settings is shown.
        assertFalse(live.isVisible());
        settings.getBinding().changePasswordLayout.performClick();
        top(home, ChangePasswordFragment.class);
        // The change-password screen puts the window in adjust-resize mode. The mask isolates the
        // adjust bits from the other soft-input flags.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                home.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);

        tab(home, 0);
        // assertSame proves that switching back reuses the same Live fragment instead of creating
        // a new one.
        assertSame(live, top(home, LiveStreamFragment.class));
        tab(home, 2);
        // Settings comes back with change password still on top, showing that each tab keeps its
        // own stack.
        top(home, ChangePasswordFragment.class);
        home.onBackPressed();
        assertSame(settings, top(home, SettingFragment.class));
        assertEquals(home.getString(R.string.title_setting), title.getText().toString());
        // With only the Settings root left, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** When the network comes back, the visible tab (here Profile) loads again. */
    @Test
    public void reconnectReloadsVisibleTab() {
        HomeActivity home = TestUtils.openTab(1);
        TextView title = home.findViewById(R.id.tv_title);
        waitFor(() -> "Linh Nguyen".equals(title.getText().toString()));
        ProfileUpdateRequest rename = new ProfileUpdateRequest();
        rename.setFullname("Linh N.");
        // The rename goes straight through the repository, so the title keeps the old name because
        // nothing has told the screen to reload.
        await(StreamerRepository.getInstance().updateMyProfile(rename));
        assertEquals("Linh Nguyen", title.getText().toString());

        // The connectivity broadcast makes the visible tab fetch again, after which the title
        // shows the new name.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "Linh N.".equals(title.getText().toString()));
    }
}
