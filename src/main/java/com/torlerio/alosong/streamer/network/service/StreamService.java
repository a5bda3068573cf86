/*
 * Retrofit endpoints for the streamer's own stream: fetching the current stream, listing active
 * content categories and gifts, and starting, updating or ending a stream by its id.
 */
package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.ContentCategory;
import com.torlerio.alosong.streamer.network.model.Gift;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface StreamService {

    @GET("streamer/stream/current")
    Single<MyStream> getCurrentStream();

    @GET("streamer/content-category/all-active")
    Single<DataResponse<ContentCategory>> getContentCategories();

    @GET("streamer/gift")
    Observable<DataResponse<Gift>> getListGift();

    /**
     * Ending is a PUT that answers with the stream as the server now holds it.
     */
    @PUT("streamer/stream/{id}/end")
    Single<MyStream> stopStream(@Path("id") long streamId);

    /**
     * Sends the file as one multipart part and the stream details as a second part named data. The
     * caller builds both bodies.
     */
    @Multipart
    @POST("streamer/stream/{id}/start")
    Completable startStream(@Path("id") long streamId, @Part MultipartBody.Part file, @Part("data") RequestBody jsonObject);

    @Multipart
    @POST("streamer/stream/{id}/update-info")
    Completable updateStream(@Path("id") long streamId, @Part MultipartBody.Part file, @Part("data") RequestBody jsonObject);
}
