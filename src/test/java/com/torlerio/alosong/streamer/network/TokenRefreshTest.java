/*
 * Exercises token refresh from login to the retried call. Each test starts a local API server,
 * logs in with tokens the server issues already expired, then requests user info through
 * AuthRepository. With only the access token expired, the call succeeds and the session stores a
 * new access token but keeps its refresh token. With both tokens expired, the call fails as
 * UNAUTHORIZED, the session ends and the login screen starts. Token lifetimes are system
 * properties named by Store constants, so they are set before login and cleared right after it.
 */
package com.torlerio.alosong.streamer.network;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;
import com.torlerio.alosong.streamer.screen.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.api.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A 401 refreshes the token once and retries; a refused refresh ends the session. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Before
    public void setUp() throws Exception {
        // The URL returned by start is published as a system property so the app's requests reach
        // this test's server.
        System.setProperty("streamer.api.url", ApiServer.start(0));
    }

    @After
    public void tearDown() {
        // Both lifetimes are cleared here as well, in case a test stopped mid-login before its own
        // clear, so a later test never gets zero-lifetime tokens.
        System.clearProperty(Store.ACCESS_SECONDS);
        System.clearProperty(Store.REFRESH_SECONDS);
        ApiServer.stop();
    }

    /** Logs linh in with tokens that expire at once. */
    private TokenInfo loginWithExpiredTokens(String... lifetimeProperties) {
        // Each named lifetime is set to zero seconds, so the server issues that token already
        // expired.
        for (String property : lifetimeProperties) {
            System.setProperty(property, "0");
        }
        TokenInfo token = TestUtils.login("linh", "linh123");
        // These are cleared right after login, so later tokens get normal lifetimes, including the
        // one a refresh issues.
        for (String property : lifetimeProperties) {
            System.clearProperty(property);
        }
        // This confirms the precondition: the server no longer maps the new access token to a
        // user, so the next authenticated call is refused.
        assertNull(ApiServer.store().userIdForAccessToken(token.getAccessToken()));
        return token;
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallSucceeds() {
        TokenInfo old = loginWithExpiredTokens(Store.ACCESS_SECONDS);

        // The first attempt carries the expired access token. Getting user 101 back shows that the
        // refresh and the retry both succeeded.
        UserInfo user = (UserInfo) TestUtils.await(AuthRepository.getInstance().getUserInfoWhenLogin());

        assertEquals(101, user.getId());
        AuthenticationInfo saved = SessionManager.getInstance().getAuthInfo();
        // The session now holds a new access token that the server accepts for user 101. The
        // refresh token is unchanged, so a refresh replaces only the access token.
        assertNotEquals(old.getAccessToken(), saved.getAccessToken());
        assertEquals(Long.valueOf(101), ApiServer.store().userIdForAccessToken(saved.getAccessToken()));
        assertEquals(old.getRefreshToken(), saved.getRefreshToken());
    }

    @Test
    public void refusedRefreshEndsTheSession() {
        loginWithExpiredTokens(Store.ACCESS_SECONDS, Store.REFRESH_SECONDS);

        // With the refresh token expired too, the refresh is refused and the original call ends in
        // an error instead of being retried.
        Object error = TestUtils.awaitError(AuthRepository.getInstance().getUserInfoWhenLogin());

        assertEquals(ApiException.Type.UNAUTHORIZED, ((ApiException) error).getType());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Ending the session also starts LoginActivity from the application, which is read through
        // the application's Robolectric shadow.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AloSongApp.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
