package com.torlerio.alosong.streamer.profile;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Reloads the fragment's profile once the photo upload completes; a failed upload triggers no
 * reload.
 */
class PhotoUploadObserver implements CompletableObserver {

    final UpdateInfoFragment fragment;

    PhotoUploadObserver(UpdateInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        // upload errors are ignored here
    }

    @Override
    public void onComplete() {
        fragment.loadProfile();
    }
}
