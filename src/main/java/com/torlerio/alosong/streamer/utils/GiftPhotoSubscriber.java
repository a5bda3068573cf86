/*
 * Fresco data subscriber that GiftCache attaches to one gift photo's disk-cache prefetch; it keeps
 * the cache, the GiftItem and a WeakReference to that item, and its callbacks change neither.
 */
package com.torlerio.alosong.streamer.utils;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

import java.lang.ref.WeakReference;

class GiftPhotoSubscriber implements DataSubscriber<Void> {
    final GiftCache cache;
    final GiftCache.GiftItem item;
    WeakReference<GiftCache.GiftItem> itemRef;

    GiftPhotoSubscriber(GiftCache cache, GiftCache.GiftItem item) {
        this.cache = cache;
        this.item = item;
        // The weak reference is built from the item field, so it points at the same GiftItem
        // passed in.
        itemRef = new WeakReference<>(this.item);
    }

    @Override
    public void onFailure(DataSource<Void> dataSource) {

    }

    @Override
    public void onCancellation(DataSource<Void> dataSource) {

    }

    @Override
    public void onNewResult(DataSource<Void> dataSource) {
        GiftCache.GiftItem item = itemRef.get();
    }

    @Override
    public void onProgressUpdate(DataSource<Void> dataSource) {

    }
}
