/*
 * Checks where the launcher screen goes next. The test builds and sets up SplashActivity, runs the
 * main looper for one second of clock time, and asserts that the splash is finishing. It then
 * reads the intent the splash started: LoginActivity when SessionManager has no saved auth info,
 * HomeActivity when it has. AppTestRule clears the singletons after each test, so a session saved
 * by one test is gone in the next.
 */
package com.torlerio.alosong.streamer;

import android.content.Intent;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.screen.account.LoginActivity;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.screen.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: the launcher screen opens login without a saved session, and home with one. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    private Intent startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Anything the splash posts to run within this second runs here, before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionOpensLogin() {
        // Robolectric has already created the Application before the test body runs.
        assertTrue(AloSongApp.getInstance() != null);
        Intent next = startFromSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting LoginActivity with the splash's own intent keeps whatever extras the splash put
        // on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(vn.alosong.streamer.app.R.id.btnLogin).isShown());
    }

    @Test
    public void withSessionOpensHome() {
        AuthenticationInfo auth = new AuthenticationInfo();
        auth.setAccessToken("token");
        // An access token alone is enough for the splash to choose home.
        SessionManager.getInstance().saveAuthInfo(auth);
        Intent next = startFromSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
