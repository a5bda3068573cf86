/*
 * Process-wide cache of gifts keyed by id, filled from StreamRepository. fetchGifts cancels any
 * pending timer or request, subscribes to the gift list, reconciles it into giftItems, prefetches
 * new photos to Fresco's disk cache and posts a GiftCacheChangedEvent when anything changed. A
 * success schedules RefreshGiftsTask in ten minutes and a failure schedules RetryGiftsTask in five
 * seconds; both call fetchGifts again unless stop() has set stopped.
 */
package com.torlerio.alosong.streamer.utils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.event.GiftCacheChangedEvent;
import com.torlerio.alosong.streamer.network.model.Gift;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("UseSparseArrays")
public class GiftCache {
    private static String TAG = "GiftCache";

    private static GiftCache instance;

    /**
     * Maps gift id to cached item; changed only by the synchronized updateGifts.
     */
    private final Map<Long, GiftItem> giftItems = new HashMap<>();

    private Timer timer;

    private Disposable disposable;

    public static GiftCache getInstance() {
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }
        return instance;
    }

    /**
     * Clears both the scheduled task and the in-flight request, so a new fetch or a stop never
     * leaves an older one to run.
     */
    private void cancelPending() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Package-visible so RefreshGiftsTask and RetryGiftsTask can skip a fetch after stop().
     */
    boolean stopped = false;

    public void stop() {
        stopped = true;
        cancelPending();
    }

    public void fetchGifts() {
        // Clearing stopped first lets a fetch restart a stopped cache, after which the timer tasks
        // keep it going.
        stopped = false;
        cancelPending();
        disposable = StreamRepository.getInstance().getListGiftInBackground()
                .subscribe(response -> {
                    updateGifts(response.getList());
                    Log.d(TAG, "Successfully fetch gifts list from server. Refresh after 10 minutes");
                    timer = new Timer();
                    timer.schedule(new RefreshGiftsTask(this), 10 * 60 * 1000);
                }, throwable -> {
                    Log.e(TAG, "Fail to gifts list from server", throwable);
                    timer = new Timer();
                    // A failed request is retried after 5000 ms, with no limit on the number of
                    // retries.
                    timer.schedule(new RetryGiftsTask(this), 5 * 1000);
                });
    }


    // Gifts whose photo URL changed are both removed and added again so their photo is prefetched anew
    private synchronized void updateGifts(List<Gift> gifts) {
        // Example: cache {1 with photo A, 2} and server list [1 with photo B, 3]: 1 enters both
        // lists, 3 enters added, and 2, absent from updateGift, enters removed; the cache ends
        // with 1 and 3 and one event is posted.
        List<Long> removed = new LinkedList<>();
        List<Long> added = new LinkedList<>();
        Map<Long, Gift> updateGift = new HashMap<>();

        // A null or empty server list empties the cache.
        if (gifts == null || gifts.isEmpty()) {
            removed.addAll(giftItems.keySet());
        } else {
            for (Gift gift : gifts) {
                long giftId = gift.getId();
                if (giftItems.containsKey(giftId)) {
                    if (!TextUtils.equals(giftItems.get(giftId).getGift().getPhotoUrl(), gift.getPhotoUrl())) {
                        added.add(giftId);
                        removed.add(giftId);
                    }
                } else {
                    added.add(giftId);
                }
                // A repeated id keeps its last Gift; if that id is new it also enters added twice,
                // so it is put and prefetched twice.
                updateGift.put(giftId, gift);
            }

            for (GiftItem item : giftItems.values()) {
                Gift gift = item.getGift();
                if (!updateGift.containsKey(gift.getId())) {
                    removed.add(gift.getId());
                }
            }
        }

        // Removals run before additions, so a gift whose photo changed ends up with a fresh item
        // instead of being dropped.
        for (Long id : removed) {
            giftItems.remove(id);
        }

        for (Long id : added) {
            GiftItem item = new GiftItem();
            item.setGift(updateGift.get(id));
            giftItems.put(id, item);
            prefetchPhoto(item);
        }

        if (!added.isEmpty() || !removed.isEmpty()) {
            EventBus.getDefault().post(new GiftCacheChangedEvent(this));
        }
    }

    /**
     * Gifts without a photo URL stay in the cache, but nothing is fetched for them.
     */
    private void prefetchPhoto(GiftItem item) {
        Gift gift = item.getGift();
        if (!TextUtils.isEmpty(gift.getPhotoUrl())) {
            Uri uri = Uri.parse(gift.getPhotoUrl());
            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            builder.setProgressiveRenderingEnabled(true);
            ImageRequest imageRequest = builder.build();
            DataSource<Void> dataSource = imagePipeline.prefetchToDiskCache(imageRequest, AloSongApp.getInstance());

            // CallerThreadExecutor runs the subscriber's callbacks on whichever thread delivers
            // them, with no hop to another thread.
            dataSource.subscribe(new GiftPhotoSubscriber(this, item), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }

    static class GiftItem {
        private Gift gift;

        private GiftItem() {
            super();
        }

        public Gift getGift() {
            return gift;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }
    }
}
