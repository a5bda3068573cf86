package com.torlerio.alosong.streamer.screen.live;

import com.torlerio.alosong.streamer.network.ErrorUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Completion handler for the request that starts the live stream.
 */
class LiveStartObserver implements CompletableObserver {
    final LiveActivity activity;

    LiveStartObserver(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
        // The live state is set here on success; onError puts it back to preview.
        activity.state = LiveActivity.STATE_LIVE;
        activity.stream.setStatus("LIVE");
        activity.updateState();
        activity.refreshOverlay();
        // Chat is joined two seconds after going live, and only on success.
        activity.overlayView.postDelayed(() -> activity.joinChat(), 2000);
    }

    @Override
    public void onError(Throwable e) {
        // The error is reported first, then the preview state is set and the controls are redrawn.
        ErrorUtils.handleReadError(activity, e);
        activity.state = LiveActivity.STATE_PREVIEW;
        activity.updateState();
    }
}
