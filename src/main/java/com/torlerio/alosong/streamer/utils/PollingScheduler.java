/*
 * Process-wide singleton holding a Timer and an RxJava Disposable; stop() sets the stopped flag
 * and cancels and clears both.
 */
package com.torlerio.alosong.streamer.utils;

import io.reactivex.disposables.Disposable;

import java.util.Timer;

public class PollingScheduler {
    private static PollingScheduler instance;
    private Timer timer;
    private Disposable subscription;

    /**
     * Created on the first call under a class lock.
     */
    public static PollingScheduler getInstance() {
        if (instance == null) {
            synchronized (PollingScheduler.class) {
                if (instance == null) {
                    instance = new PollingScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * A subscription that is already disposed stays in the field; one still active is disposed and
     * cleared.
     */
    private void cancelPending() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    private boolean stopped = false;

    public void stop() {
        stopped = true;
        cancelPending();
    }

    public void start() {

    }

}
