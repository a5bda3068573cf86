package com.torlerio.alosong.streamer.network;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.service.AuthService;
import com.torlerio.alosong.streamer.utils.UserUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by refreshing the token once (grant_type=refresh_token through the synchronous
 * AuthService.refreshToken), saving the new tokens and retrying. A refused refresh ends the session
 * as UserUtils.logout does.
 */
class TokenAuthenticator implements Authenticator {

    private final AuthService refreshService;

    TokenAuthenticator(AuthService refreshService) {
        this.refreshService = refreshService;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        String sent = response.request().header("Authorization");
        // Only calls that carried a token are retried, and each only once.
        if (sent == null || response.priorResponse() != null) {
            // Returning null hands the 401 back, and throwOnError turns it into an UNAUTHORIZED
            // ApiException.
            return null;
        }
        SessionManager session = SessionManager.getInstance();
        AuthenticationInfo saved = session.getAuthInfo();
        if (saved == null) {
            return null;
        }
        // Another call has refreshed the token meanwhile: retry with the new one.
        if (!sent.equals(ApiClient.authorization(saved))) {
            return retry(response, saved);
        }
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", saved.getRefreshToken());
        TokenInfo tokenInfo;
        try {
            // A failure not thrown as ApiException, such as no connection, propagates as an
            // IOException without ending the session.
            tokenInfo = refreshService.refreshToken(params).execute().body();
        } catch (ApiException e) {
            UserUtils.logout(AloSongApp.getInstance());
            return null;
        }
        // A successful reply with no body gives up the retry but keeps the session.
        if (tokenInfo == null) {
            return null;
        }
        AuthenticationInfo info = new AuthenticationInfo();
        info.setAccessToken(tokenInfo.getAccessToken());
        info.setRefreshToken(tokenInfo.getRefreshToken());
        info.setExpiresDate(tokenInfo.getExpiresDate());
        info.setTokenType(tokenInfo.getTokenType());
        // The tokens are saved before retrying, so calls waiting on the lock compare against the
        // new token.
        session.saveAuthInfo(info);
        return retry(response, info);
    }

    private Request retry(Response response, AuthenticationInfo info) {
        return response.request().newBuilder().header("Authorization", ApiClient.authorization(info)).build();
    }
}
