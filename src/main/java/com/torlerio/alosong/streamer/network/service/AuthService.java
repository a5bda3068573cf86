/*
 * Retrofit endpoints for OAuth login, token refresh, fetching the logged-in user's info and
 * changing the password. Login and refresh both post form-encoded fields to the same token path.
 */
package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.TokenInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.network.model.request.ChangePasswordRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AuthService {

    /**
     * Returns a plain Call rather than a Single, so a caller can run it synchronously with
     * execute().
     */
    @POST("oauth/token")
    @FormUrlEncoded
    Call<TokenInfo> refreshToken(@FieldMap Map<String, String> params);

    @POST("oauth/token")
    @FormUrlEncoded
    Single<TokenInfo> login(@FieldMap Map<String, String> params);

    @GET("oauth/userinfo")
    Single<UserInfo> getUserInfoWhenLogin();

    @PUT("oauth/password")
    Completable changePassword(@Body ChangePasswordRequest request);
}
