package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.Viewer;

import io.reactivex.w;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ViewerService {

    /**
     * Looks up a viewer's public profile by id.
     */
    @GET("streamer/viewer/{viewerId}")
    w<Viewer> getViewerProfile(@Path("viewerId") long viewerId);

}
