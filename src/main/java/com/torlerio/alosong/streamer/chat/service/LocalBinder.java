/*
 * Gives a locally bound client its service through a weak reference, so the binder never keeps the
 * service alive; getService may return null.
 */
package com.torlerio.alosong.streamer.chat.service;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalBinder<S> extends Binder {

    private final WeakReference<S> reference;

    public LocalBinder(S service) {
        this.reference = new WeakReference<>(service);
    }

    public S getService() {
        return reference.get();
    }
}
