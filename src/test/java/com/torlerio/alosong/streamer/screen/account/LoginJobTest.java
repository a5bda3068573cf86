/*
 * Drives LoginActivity under Robolectric against a local API server started for each test, typing
 * into the username and password fields and pressing the login button. One test walks through
 * every way a login is refused and checks the message dialog for each, ending with a network
 * failure after the server stops. The other test checks that a good login stores the tokens and
 * user info in SessionManager, finishes the screen and starts HomeActivity. It then checks that a
 * new SplashActivity goes straight to Home. Message texts are read from Robolectric's record of
 * shown dialogs.
 */
package com.torlerio.alosong.streamer.screen.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.screen.splash.SplashActivity;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login job: LoginActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The activity under test is built fresh for each test, after the server URL is set, so its
     * requests reach that server.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        System.setProperty("streamer.api.url", ApiServer.start(0));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private void tapLogin(String username, String password) {
        // This writes straight into the bound fields and clicks, like a user typing and then
        // tapping login.
        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText(password);
        login.binding.btnLogin.performClick();
    }

    /** The texts of the message dialogs shown so far, in order. */
    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // getShownDialogs lists the dialogs shown in this test in order, so a dismissed dialog
        // still counts. Only MessageDialog texts are collected.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MessageDialog) {
                messages.add(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
            }
        }
        return messages;
    }

    private String latestMessage() {
        // Only the latest dialog is checked. The method returns null when that dialog is not a
        // MessageDialog, so a waitFor on it keeps polling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MessageDialog
                ? ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString() : null;
    }

    @Test
    public void refusedLoginsShowTheirMessageAndLeaveNoSession() {
        // Empty fields are refused without waiting, so these messages are checked immediately.
        tapLogin("", "linh123");
        assertEquals(login.getString(R.string.login_message_username_required), latestMessage());
        tapLogin("linh", "");
        assertEquals(login.getString(R.string.login_message_password_required), latestMessage());

        tapLogin("linh", "wrong");
        String invalid = login.getString(R.string.login_message_invalid_credential);
        // A wrong password is refused only after a server reply, so the test polls for the
        // invalid-credential message.
        TestUtils.waitFor(() -> invalid.equals(latestMessage()));

        // minh may not stream from mobile: the user info is fetched, then the session is dropped.
        tapLogin("minh", "minh123");
        String failed = login.getString(R.string.login_message_login_failed);
        TestUtils.waitFor(() -> failed.equals(latestMessage()));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // With the server stopped, the request fails at the network level and the generic network
        // error is shown.
        ApiServer.stop();
        tapLogin("linh", "linh123");
        String network = login.getString(R.string.error_network);
        TestUtils.waitFor(() -> network.equals(latestMessage()));

        // Had an empty field been sent, its refusal would have added a dialog by now.
        assertEquals(Arrays.asList(login.getString(R.string.login_message_username_required),
                login.getString(R.string.login_message_password_required), invalid, failed, network), messages());
        // None of these refusals closes the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void goodLoginSavesTheSessionAndOpensHome() {
        tapLogin("linh", "linh123");
        // The activity finishing itself marks the end of the asynchronous login.
        TestUtils.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AuthenticationInfo auth = SessionManager.getInstance().getAuthInfo();
        // The stored access token maps to user 101 on the server. The stored expiry, in epoch
        // milliseconds, lies in the future.
        assertEquals(Long.valueOf(101), ApiServer.store().userIdForAccessToken(auth.getAccessToken()));
        assertTrue(auth.getRefreshToken() != null && auth.getExpiresDate() > System.currentTimeMillis());
        assertEquals("linh", SessionManager.getInstance().getUserInfo().getUsername());
        // An empty list means no message dialog appeared at any point during the good login.
        assertTrue(messages().isEmpty());

        // A later start of the app goes straight to Home.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is advanced by one second, so any delayed routing in splash runs before
        // the started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
