package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.Donor;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.request.ProfileUpdateRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;

import io.reactivex.a_2;
import io.reactivex.o;
import io.reactivex.w;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Endpoints for streamer profiles; "me" paths act on the logged-in streamer, the others take an
 * explicit streamer id.
 */
public interface StreamerService {

    @GET("streamer/streamer/me")
    w<Streamer> getMyProfile();

    @PUT("streamer/streamer/me")
    w<Streamer> updateMyProfile(@Body ProfileUpdateRequest request);

    @Multipart
    @POST("streamer/streamer/me/profile-photo")
    a_2 updateProfilePhoto(@Part MultipartBody.Part profilePhotoFile);

    /**
     * Paging goes in the request body, which is why this is a POST rather than a GET.
     */
    @POST("streamer/streamer/{streamerId}/followers")
    w<DataResponse<SimpleUserModel>> getFollowers(@Path("streamerId") long streamerId, @Body PageRequest request);

    /**
     * Top donors overall; the next call limits the ranking to the current day.
     */
    @GET("streamer/streamer/{id}/top-donor")
    o<DataResponse<Donor>> getTopDonor(@Path("id") long streamerId);

    @GET("streamer/streamer/{id}/top-donor-in-day")
    o<DataResponse<Donor>> getTopDonorInDay(@Path("id") long streamerId);

    @GET("streamer/streamer/{streamerId}/profile")
    w<Streamer> getStreamerProfile(@Path("streamerId") long streamerId);
}
