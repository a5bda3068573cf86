package com.torlerio.alosong.streamer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import vn.alosong.streamer.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the API stand-in, a logged-in session, the home tabs, waiting for replies. */
public final class TestUtils {

    private TestUtils() {
    }

    /** Runs the main looper (and its clock) until the condition holds: replies come back on it from Rx io threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A fresh stand-in (seed state) that the app calls from now on. */
    public static void startApi() throws Exception {
        System.setProperty("streamer.api.url", ApiServer.start(0));
    }

    /** Logs in as LoginActivity does: the tokens are saved, then the user info. */
    public static void login(String username, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        AuthRepository.getInstance().login(username, password).flatMap(token -> {
            AuthenticationInfo auth = new AuthenticationInfo();
            auth.setAccessToken(token.getAccessToken());
            auth.setRefreshToken(token.getRefreshToken());
            auth.setExpiresDate(token.getExpiresDate());
            auth.setTokenType(token.getTokenType());
            SessionManager.getInstance().saveAuthInfo(auth);
            return AuthRepository.getInstance().getUserInfoWhenLogin();
        }).subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (!(result.get() instanceof UserInfo)) throw new AssertionError(result.get());
        SessionManager.getInstance().saveUserInfo((UserInfo) result.get());
    }

    /** Home of the logged-in user with the bottom bar's tab (0 live, 1 profile, 2 settings) selected. */
    public static HomeActivity openTab(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().barBottom.getChildAt(tab).performClick();
        return home;
    }

    /** Waits until a fragment of that type is on top of the current tab and shown. */
    public static <T> T top(HomeActivity home, Class<T> type) {
        waitFor(() -> type.isInstance(home.getCurrentFragment()) && home.getCurrentFragment().getView() != null
                && home.getCurrentFragment().getView().isShown());
        return type.cast(home.getCurrentFragment());
    }

    /** The shown TextView under root whose text is that text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
