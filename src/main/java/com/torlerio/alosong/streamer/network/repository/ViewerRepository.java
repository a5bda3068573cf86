/*
 * Wraps the ViewerService calls for a viewer's profile and the streamers that viewer follows. Each
 * call subscribes on the io scheduler and delivers on the main thread. The lazily created single
 * instance keeps no state, and each call gets its service from ApiClient.create.
 */
package com.torlerio.alosong.streamer.network.repository;

import com.torlerio.alosong.streamer.network.ApiClient;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.Viewer;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.service.ViewerService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Viewer profile calls; results arrive on the main thread.
 */
public class ViewerRepository {

    private static ViewerRepository instance;

    public static synchronized ViewerRepository getInstance() {
        if (instance == null) {
            instance = new ViewerRepository();
        }
        return instance;
    }

    private ViewerService service() {
        return ApiClient.create(ViewerService.class);
    }

    public Single<Viewer> getViewerProfile(long viewerId) {
        return service().getViewerProfile(viewerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * viewerId selects whose followings are listed, and the PageRequest is passed through
     * unchanged; the reply's list holds Streamer entries.
     */
    public Single<DataResponse<Streamer>> getFollowingStreamers(long viewerId, PageRequest request) {
        return service().getFollowingStreamers(viewerId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
