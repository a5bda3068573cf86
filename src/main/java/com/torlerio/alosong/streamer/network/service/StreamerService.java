/*
 * Retrofit endpoints for streamer profiles: reading and updating one's own profile and photo,
 * paging a streamer's followers, listing top donors overall and for the day, and reading any
 * streamer's profile by id.
 */
package com.torlerio.alosong.streamer.network.service;

import com.torlerio.alosong.streamer.network.model.Donor;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.request.ProfileUpdateRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface StreamerService {

    @GET("streamer/streamer/me")
    Single<Streamer> getMyProfile();

    @PUT("streamer/streamer/me")
    Single<Streamer> updateMyProfile(@Body ProfileUpdateRequest request);

    /**
     * Uploads the photo as a single multipart part. The response carries no body, so the call
     * returns a Completable.
     */
    @Multipart
    @POST("streamer/streamer/me/profile-photo")
    Completable updateProfilePhoto(@Part MultipartBody.Part profilePhotoFile);

    /**
     * A POST even though it only reads, because the paging settings travel in the JSON body as a
     * PageRequest rather than in query parameters.
     */
    @POST("streamer/streamer/{streamerId}/followers")
    Single<DataResponse<SimpleUserModel>> getFollowers(@Path("streamerId") long streamerId, @Body PageRequest request);

    @GET("streamer/streamer/{id}/top-donor")
    Observable<DataResponse<Donor>> getTopDonor(@Path("id") long streamerId);

    @GET("streamer/streamer/{id}/top-donor-in-day")
    Observable<DataResponse<Donor>> getTopDonorInDay(@Path("id") long streamerId);

    @GET("streamer/streamer/{streamerId}/profile")
    Single<Streamer> getStreamerProfile(@Path("streamerId") long streamerId);
}
