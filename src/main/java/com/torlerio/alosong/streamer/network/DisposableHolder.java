package com.torlerio.alosong.streamer.network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the subscriptions of a screen so they can be disposed together when it stops. The holder
 * stays usable after disposeAll, because a screen keeps it across stop and start.
 */
public class DisposableHolder {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Disposable> tracked = new ArrayList<>();

    public synchronized void add(Disposable disposable) {
        disposables.add(disposable);
        tracked.add(disposable);
    }

    /**
     * Drops the subscriptions that are already disposed; live ones are left running.
     */
    public synchronized void cleanUp() {
        Iterator<Disposable> it = tracked.iterator();
        while (it.hasNext()) {
            Disposable disposable = it.next();
            if (disposable.isDisposed()) {
                it.remove();
                // delete removes the entry without disposing it; the entry is already disposed.
                disposables.delete(disposable);
            }
        }
    }

    /**
     * Disposes every subscription. A doOnDispose callback may call cleanUp while this runs.
     */
    public synchronized void disposeAll() {
        // The list is cleared first, so a cleanUp started from a doOnDispose callback finds
        // nothing to iterate.
        tracked.clear();
        // clear, not dispose, so the composite still accepts new subscriptions after the screen
        // restarts.
        disposables.clear();
    }
}
