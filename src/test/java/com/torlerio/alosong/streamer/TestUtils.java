package com.torlerio.alosong.streamer;

import android.os.Looper;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;

import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waiting for network replies, which come back on the main looper from Rx io threads; a session for tests. */
public final class TestUtils {

    private TestUtils() {
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Subscribes and waits: the value, or the Throwable the Single failed with. */
    public static Object await(Single<?> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Logs in through AuthRepository and saves the tokens as LoginActivity does. */
    public static TokenInfo login(String username, String password) {
        TokenInfo token = (TokenInfo) await(AuthRepository.getInstance().login(username, password));
        AuthenticationInfo info = new AuthenticationInfo();
        info.setAccessToken(token.getAccessToken());
        info.setRefreshToken(token.getRefreshToken());
        info.setExpiresDate(token.getExpiresDate());
        info.setTokenType(token.getTokenType());
        SessionManager.getInstance().saveAuthInfo(info);
        return token;
    }
}
