package com.torlerio.alosong.streamer;

import android.os.Looper;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;

import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for network replies, which come back on the main looper from Rx io threads; a session for tests. */
public final class TestUtils {

    private TestUtils() {
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Object result(Single<?> single) {
        AtomicReference<Object> result = new AtomicReference<>();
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
}
