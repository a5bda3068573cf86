package com.torlerio.alosong.streamer.profile;

import com.torlerio.alosong.streamer.network.ErrorUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Reloads the fragment's profile once the photo upload completes; a failed upload shows its error
 * and triggers no reload.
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
        ErrorUtils.handleWriteError(fragment.getContext(), e);
    }

    @Override
    public void onComplete() {
        fragment.loadProfile();
    }
}
