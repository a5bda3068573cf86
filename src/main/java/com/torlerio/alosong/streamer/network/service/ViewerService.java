/*
 * Retrofit endpoints for viewers: reading a viewer's profile by id and paging through the
 * streamers that viewer follows.
 */
package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.Viewer;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ViewerService {

    /**
     * The viewer id goes into the path, and the response body is mapped straight to a Viewer
     * model.
     */
    @GET("streamer/viewer/{viewerId}")
    Single<Viewer> getViewerProfile(@Path("viewerId") long viewerId);

    /**
     * The streamers a viewer follows, paged like StreamerService.getFollowers.
     */
    @POST("streamer/viewer/{viewerId}/following-streamers")
    Single<DataResponse<Streamer>> getFollowingStreamers(@Path("viewerId") long viewerId, @Body PageRequest request);

}
