/*
 * Wraps the StreamerService calls for the signed-in streamer's profile, a streamer's followers,
 * and donor rankings. Each call subscribes on the io scheduler and delivers on the main thread.
 * Profile text changes go as a ProfileUpdateRequest and return the updated Streamer. The photo
 * goes separately as a multipart file part built from the request's path by
 * StreamRepository.filePart, so it gets the same "file" name and JPEG label as a stream poster.
 */
package com.torlerio.alosong.streamer.network.repository;

import com.torlerio.alosong.streamer.network.ApiClient;
import com.torlerio.alosong.streamer.network.model.Donor;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.request.ProfilePhotoRequest;
import com.torlerio.alosong.streamer.network.model.request.ProfileUpdateRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.service.StreamerService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Streamer profile, followers and donor calls; results arrive on the main thread.
 */
public class StreamerRepository {

    private static StreamerRepository instance;

    public static synchronized StreamerRepository getInstance() {
        if (instance == null) {
            instance = new StreamerRepository();
        }
        return instance;
    }

    private StreamerService service() {
        return ApiClient.create(StreamerService.class);
    }

    public Single<Streamer> getMyProfile() {
        return service().getMyProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Streamer> updateMyProfile(ProfileUpdateRequest request) {
        return service().updateMyProfile(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable updateProfilePhoto(ProfilePhotoRequest request) {
        // new File throws a NullPointerException if the request's path is null. A path to a
        // missing file still builds a part, and the failure surfaces only when the body is read
        // during the call.
        return service().updateProfilePhoto(StreamRepository.filePart(new File(request.getPath())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * streamerId picks whose followers to list, and the PageRequest is forwarded unchanged to the
     * service.
     */
    public Single<DataResponse<SimpleUserModel>> getFollowers(long streamerId, PageRequest request) {
        return service().getFollowers(streamerId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The donor lists are Observables rather than Singles, so subscribers must handle however many
     * emissions the service produces, including none.
     */
    public Observable<DataResponse<Donor>> getTopDonor(long streamerId) {
        return service().getTopDonor(streamerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same reply shape as getTopDonor, but a separate service call for the day's ranking.
     */
    public Observable<DataResponse<Donor>> getTopDonorInDay(long streamerId) {
        return service().getTopDonorInDay(streamerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
