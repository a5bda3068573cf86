package com.torlerio.alosong.streamer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;

import org.robolectric.Robolectric;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import vn.alosong.streamer.api.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the API stand-in, a logged-in session, the home tabs, waiting for replies. */
public final class TestUtils {

    private TestUtils() {
    }

    /** Runs the main looper (and its clock) until the condition holds: replies come back on it from Rx io threads. */
    public static void waitFor(BooleanSupplier condition) {
        // This is a 20 s wall-clock limit, not looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Each round also moves the looper clock 20 ms, so timed posts fire as well as
            // replies.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The real sleep gives the Rx io threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Object result(Single<?> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Success and error land in the same slot. RxJava never emits null, so a non-null slot
        // means the call is done.
        single.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The value of a call; fails if the call failed. */
    public static <T> T await(Single<T> single) {
        Object result = result(single);
        if (result instanceof Throwable) {
            throw new AssertionError((Throwable) result);
        }
        // A wrong T surfaces as a ClassCastException in the caller, not here.
        @SuppressWarnings("unchecked") T value = (T) result;
        return value;
    }

    /** The error a call failed with; fails if the call succeeded. */
    public static Throwable awaitError(Single<?> single) {
        Object result = result(single);
        assertTrue("expected an error, got " + result, result instanceof Throwable);
        return (Throwable) result;
    }

    /** Logs in through AuthRepository and saves the tokens as LoginActivity does. */
    public static TokenInfo login(String username, String password) {
        TokenInfo token = await(AuthRepository.getInstance().login(username, password));
        AuthenticationInfo info = new AuthenticationInfo();
        info.setAccessToken(token.getAccessToken());
        info.setRefreshToken(token.getRefreshToken());
        info.setExpiresDate(token.getExpiresDate());
        info.setTokenType(token.getTokenType());
        SessionManager.getInstance().saveAuthInfo(info);
        return token;
    }

    /** A whole session as LoginActivity leaves it: the tokens and the user info. */
    public static void session(String username, String password) {
        login(username, password);
        SessionManager.getInstance().saveUserInfo(await(AuthRepository.getInstance().getUserInfoWhenLogin()));
    }

    /** A fresh stand-in (seed state) that the app calls from now on. */
    public static void startApi() throws Exception {
        // Port 0 lets the server pick a free port. The URL it returns is what the app reads from
        // this property.
        System.setProperty("streamer.api.url", ApiServer.start(0));
    }

    /** Home of the logged-in user with the bottom bar's tab (0 live, 1 profile, 2 settings) selected. */
    public static HomeActivity openTab(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().barBottom.getChildAt(tab).performClick();
        return home;
    }

    /** Waits until a fragment of that type is on top of the current tab and shown. */
    public static <T> T top(HomeActivity home, Class<T> type) {
        // The fragment being on top is not enough. Its view must exist and be shown before the
        // test touches it.
        waitFor(() -> type.isInstance(home.getCurrentFragment()) && home.getCurrentFragment().getView() != null
                && home.getCurrentFragment().getView().isShown());
        return type.cast(home.getCurrentFragment());
    }

    /** The shown TextView under root whose text is that text, or null. */
    public static TextView findText(View root, String text) {
        // Depth first: the first shown match in child order wins, and hidden views never match.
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
