package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.ContentCategory;
import com.torlerio.alosong.streamer.network.model.Gift;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;

import io.reactivex.a_2;
import io.reactivex.o;
import io.reactivex.w;

import okhttp3.L;
import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface StreamService {

    /**
     * Fetches the streamer's current stream, whose id the start, stop and update calls take.
     */
    @GET("streamer/stream/current")
    w<MyStream> getCurrentStream();

    @GET("streamer/content-category/all-active")
    w<DataResponse<ContentCategory>> getContentCategories();

    @GET("streamer/gift")
    o<DataResponse<Gift>> getListGift();

    /**
     * Ends the stream with the given id and returns its updated state.
     */
    @PUT("streamer/stream/{id}/end")
    w<MyStream> stopStream(@Path("id") long streamId);

    /**
     * The image goes as a multipart file part and the stream details as a part named "data";
     * updateStream uses the same layout.
     */
    @Multipart
    @POST("streamer/stream/{id}/start")
    a_2 startStream(@Path("id") long streamId, @Part MultipartBody.Part file, @Part("data") L jsonObject);

    @Multipart
    @POST("streamer/stream/{id}/update-info")
    a_2 updateStream(@Path("id") long streamId, @Part MultipartBody.Part file, @Part("data") L jsonObject);
}
