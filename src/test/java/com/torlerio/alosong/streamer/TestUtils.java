package com.torlerio.alosong.streamer;

import android.os.Looper;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Network results come back on the main looper: run it until they are there. */
public final class TestUtils {

    private TestUtils() {
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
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

    /** The value of a call that answers on the main thread. */
    public static <T> T await(Single<T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /** Logs in against the API stand-in and keeps the session as LoginActivity does. */
    public static void login(String username, String password) {
        AuthRepository auth = AuthRepository.getInstance();
        AuthenticationInfo info = new AuthenticationInfo();
        TokenInfo token = await(auth.login(username, password));
        info.setAccessToken(token.getAccessToken());
        info.setRefreshToken(token.getRefreshToken());
        info.setExpiresDate(token.getExpiresDate());
        info.setTokenType(token.getTokenType());
        SessionManager.getInstance().saveAuthInfo(info);
        SessionManager.getInstance().saveUserInfo(await(auth.getUserInfoWhenLogin()));
    }
}
