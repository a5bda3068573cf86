/*
 * Receives the result of the stream update started by StreamEditFragment. On success it triggers a
 * back press on the fragment's activity; on error it passes the error to ErrorUtils with that
 * activity.
 */
package com.torlerio.alosong.streamer.screen.live;

import com.torlerio.alosong.streamer.network.ErrorUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

class StreamUpdateObserver implements CompletableObserver {
    final StreamEditFragment fragment;

    StreamUpdateObserver(StreamEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
        fragment.getActivity().onBackPressed();
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleReadError(fragment.getActivity(), e);
    }
}
