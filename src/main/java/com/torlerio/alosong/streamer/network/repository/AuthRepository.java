/*
 * Wraps the AuthService calls for login, the user info fetched at login, and password change as Rx
 * sources. Each one subscribes on the io scheduler and delivers on the Android main thread. The
 * lazily created single instance keeps no state of its own, and every call gets its service afresh
 * from ApiClient.create, so callers only need getInstance and a subscription.
 */
package com.torlerio.alosong.streamer.network.repository;

import com.torlerio.alosong.streamer.network.ApiClient;
import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.network.model.request.ChangePasswordRequest;
import com.torlerio.alosong.streamer.network.service.AuthService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Login, user info and password calls; results arrive on the main thread.
 */
public class AuthRepository {

    private static AuthRepository instance;

    /**
     * synchronized stops two threads that both find instance null from each building one on first
     * use.
     */
    public static synchronized AuthRepository getInstance() {
        if (instance == null) {
            instance = new AuthRepository();
        }
        return instance;
    }

    private AuthService service() {
        return ApiClient.create(AuthService.class);
    }

    /**
     * Password grant; wrong credentials fail with ApiException.Type.INVALID_USER_CREDENTIALS.
     */
    public Single<TokenInfo> login(String username, String password) {
        // The token request goes as a parameter map with grant_type fixed to "password". The
        // username and password are passed through as given, with no check for null or empty
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", password);
        return service().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<UserInfo> getUserInfoWhenLogin() {
        return service().getUserInfoWhenLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both passwords travel in one ChangePasswordRequest, and the Completable reports only success
     * or an error, with no value.
     */
    public Completable changePassword(String oldPassword, String newPassword) {
        return service().changePassword(new ChangePasswordRequest(oldPassword, newPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
