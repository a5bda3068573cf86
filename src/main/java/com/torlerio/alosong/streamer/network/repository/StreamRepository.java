/*
 * Wraps the StreamService calls for the current stream, content categories, gifts, and stopping,
 * starting and updating a stream as Rx sources subscribed on the io scheduler. Start and update
 * send the same two parts. The first is an optional poster image built by filePart. The second is
 * the StreamUpdateRequest turned into a JSON body by dataPart. filePart is package-visible so the
 * profile photo upload next door builds its part the same way.
 */
package com.torlerio.alosong.streamer.network.repository;

import com.google.gson.Gson;
import com.torlerio.alosong.streamer.network.ApiClient;
import com.torlerio.alosong.streamer.network.model.ContentCategory;
import com.torlerio.alosong.streamer.network.model.Gift;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.service.StreamService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stream calls. Results arrive on the main thread, except the ...InBackground variants, which stay
 * on the io thread.
 */
public class StreamRepository {

    private static StreamRepository instance;

    public static synchronized StreamRepository getInstance() {
        if (instance == null) {
            instance = new StreamRepository();
        }
        return instance;
    }

    private StreamService service() {
        return ApiClient.create(StreamService.class);
    }

    public Single<MyStream> getCurrentStream() {
        return service().getCurrentStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * There is no observeOn here, so subscribers get the categories on an io thread and must
     * switch to the main thread before touching views.
     */
    public Single<DataResponse<ContentCategory>> getContentCategoriesInBackground() {
        return service().getContentCategories()
                .subscribeOn(Schedulers.io());
    }

    public Observable<DataResponse<Gift>> getListGiftInBackground() {
        return service().getListGift()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike start and update, stopping yields the resulting MyStream rather than bare completion.
     */
    public Single<MyStream> stopStream(long streamId) {
        return service().stopStream(streamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * When poster is null, filePart returns null, and that null is what the service receives for
     * the file part. The data part is always sent.
     */
    public Completable startStream(long streamId, File poster, StreamUpdateRequest request) {
        return service().startStream(streamId, filePart(poster), dataPart(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable updateStream(long streamId, File poster, StreamUpdateRequest request) {
        return service().updateStream(streamId, filePart(poster), dataPart(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The image as the multipart part "file", or no part for no image; StreamerRepository uploads
     * the profile photo the same way.
     */
    static MultipartBody.Part filePart(File file) {
        if (file == null) return null;
        // Every file is labelled image/jpeg whatever it holds. OkHttp reads a File body only when
        // the request is written, so the file must still exist when the call actually runs.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    private static RequestBody dataPart(StreamUpdateRequest request) {
        // A fresh Gson with default settings writes the keys from @SerializedName and omits null
        // fields. For example, chatEnabled true, replay false, title "Hi" and no category gives
        // {"chatEnabled":true,"replay":false,"title":"Hi"}.
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), new Gson().toJson(request));
    }
}
