/*
 * Retrofit endpoint that fetches mobile-app info for the given app version, with the OS always
 * sent as ANDROID.
 */
package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.AppInfoModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppInfoService {

    @GET("streamer/mobile-app/info?mobile-os=ANDROID")
    Single<AppInfoModel> getAppInfo(@Query("app-version") String appVersion);
}
