/*
 * Robolectric tests that drive the Settings tab of a logged-in HomeActivity against a local API
 * server that each test starts and tearDown stops. setUp leaves the SettingFragment binding in a
 * field, and each test clicks its rows and then checks what follows: fragments through top,
 * dialogs through dialogView, and started activities and broadcasts through Robolectric shadows.
 * Asynchronous results such as server replies, recreation and broadcasts are awaited with waitFor
 * rather than assumed. Two tests change state that lasts beyond the screen, the password and the
 * language, and each proves it with a fresh login or a fresh activity.
 */
package com.torlerio.alosong.streamer.settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.databinding.AbstractChangePasswordBinding;
import com.torlerio.alosong.streamer.databinding.SettingsBinding;
import com.torlerio.alosong.streamer.profile.UpdateInfoFragment;
import com.torlerio.alosong.streamer.screen.account.LoginActivity;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.screen.splash.SplashActivity;
import com.torlerio.alosong.streamer.ui.account.ChangePasswordFragment;
import com.torlerio.alosong.streamer.widget.ItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.app.R;

import static com.torlerio.alosong.streamer.TestUtils.findText;
import static com.torlerio.alosong.streamer.TestUtils.session;
import static com.torlerio.alosong.streamer.TestUtils.openTab;
import static com.torlerio.alosong.streamer.TestUtils.startApi;
import static com.torlerio.alosong.streamer.TestUtils.top;
import static com.torlerio.alosong.streamer.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings tab's jobs, logged in as the seeded streamer linh, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    private HomeActivity home;
    private SettingsBinding settings;

    /**
     * Logs in before opening the tab, so the Settings screen is built for a session; tab index 2
     * is the third bottom-bar entry.
     */
    @Before
    public void setUp() throws Exception {
        startApi();
        session("linh", "linh123");
        home = openTab(2);
        settings = top(home, SettingFragment.class).getBinding();
    }

    @After
    public void tearDown() {
        // Stopping the server here means the next test's startApi begins from a server with fresh
        // state.
        ApiServer.stop();
    }

    /** The shown dialog's views, or null. */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed still comes back from getLatestDialog, so
        // isShowing is checked to return null for it.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void settingsShowsTheFiveRowsAndTheVersionName() {
        // The titles and rows arrays are paired by index: row i must show title i and have a
        // drawable in its image_icon.
        int[] titles = {R.string.label_item_update_info, R.string.label_item_change_password, R.string.label_item_language,
                R.string.label_item_terms, R.string.label_item_logout};
        ItemLayout[] rows = {settings.updateInfoLayout, settings.changePasswordLayout, settings.languageLayout,
                settings.termsLayout, settings.logoutLayout};
        for (int i = 0; i < rows.length; i++) {
            assertNotNull(findText(rows[i], home.getString(titles[i])));
            assertNotNull(((ImageView) rows[i].findViewById(R.id.image_icon)).getDrawable());
        }
        assertEquals("1.0", settings.versionText.getText().toString());
    }

    @Test
    public void updateInfoRowOpensEditingWithDoneOnAfterLeavingChangePassword() {
        // Change password is opened and left first because it turns the shared right toolbar text
        // into an unclickable Done, and the test checks that Update info makes it clickable again.
        settings.changePasswordLayout.performClick();
        top(home, ChangePasswordFragment.class);
        home.findViewById(R.id.iv_icon_left).performClick();
        top(home, SettingFragment.class);

        settings.updateInfoLayout.performClick();
        top(home, UpdateInfoFragment.class);
        assertTrue(home.findViewById(R.id.tv_text_right).isClickable());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenChangesIt() {
        settings.changePasswordLayout.performClick();
        AbstractChangePasswordBinding form = top(home, ChangePasswordFragment.class).getBinding();
        View done = home.findViewById(R.id.tv_text_right);
        // Done stays unclickable while the form is empty and turns clickable once all three fields
        // are filled; eight-character passwords with a matching confirmation pass the form's own
        // rules.
        assertFalse(done.isClickable());
        form.oldPasswordInput.setText("wrong123");
        form.newPasswordInput.setText("linh456");
        form.confirmPasswordInput.setText("linh456");
        assertTrue(done.isClickable());
        done.performClick();
        // The form is valid, so the refusal can only come from the server rejecting the old
        // password; the dialog's tv_confirm closes it.
        waitFor(() -> findText(dialogView(), home.getString(R.string.change_password_error_old_password)) != null);
        dialogView().findViewById(R.id.tv_confirm).performClick();

        // Only the old password changes; the new and confirm fields still hold the earlier value.
        form.oldPasswordInput.setText("linh123");
        done.performClick();
        top(home, SettingFragment.class);
        View container = home.findViewById(R.id.fragment_container);
        waitFor(() -> findText(container, home.getString(R.string.change_password_success)) != null);
        // Logging in with the new password shows that the server really took the change.
        session("linh", "linh456");
    }

    @Test
    public void languageChoiceRecreatesTheScreenInItAndSurvivesARestart() {
        // A separately built activity is used so that controller.get() shows when the language
        // choice recreates it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().getBinding().barBottom.getChildAt(2).performClick();
        top(controller.get(), SettingFragment.class).getBinding().languageLayout.performClick();
        assertNotNull(findText(dialogView(), "English"));
        findText(dialogView(), "Vietnamese (Tiếng Việt)").performClick();

        HomeActivity before = controller.get();
        // Recreation swaps the instance held by the controller, so waiting for a different object
        // waits for the new screen.
        waitFor(() -> controller.get() != before);
        assertNotNull(findText(controller.get().getBinding().barBottom, "Cài đặt"));
        // A fresh activity still shows the Vietnamese text, so the choice was stored and does not
        // live only in the recreated screen.
        HomeActivity restarted = openTab(2);
        assertNotNull(findText(top(restarted, SettingFragment.class).getBinding().getRoot(), "Đổi mật khẩu"));
    }

    @Test
    public void termsRowOpensTheTermsAddress() {
        settings.termsLayout.performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(home.getString(R.string.terms_url), view.getDataString());
    }

    @Test
    public void logoutAfterConfirmingGoesToLoginAsANewTaskAndStaysThere() {
        AtomicBoolean broadcast = new AtomicBoolean();
        // Records the local logout broadcast so the test can wait for the logout to finish before
        // checking the session.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set(true);
            }
        }, new IntentFilter("ACTION_USER_LOGGED_OUT"));
        settings.logoutLayout.performClick();
        assertNotNull(findText(dialogView(), home.getString(R.string.logout_confirm_message)));
        // In this dialog the tv_cancel button is the one that performs the logout this test
        // expects.
        dialogView().findViewById(R.id.tv_cancel).performClick();

        waitFor(broadcast::get);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the two flags ignores any other flags on the intent and requires both
        // NEW_TASK and CLEAR_TASK to be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for one second lets the splash screen's delayed step run; it then
        // goes to login, so the logout persisted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
