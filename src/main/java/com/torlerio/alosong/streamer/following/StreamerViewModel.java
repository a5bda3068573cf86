/*
 * Wraps a Streamer for data binding in StreamersAdapter rows; about and full name go through
 * MessageUtils.firstNonEmpty with an empty string as the fallback, and the id serves as the
 * adapter's stable row id.
 */
package com.torlerio.alosong.streamer.following;

import androidx.databinding.BaseObservable;

import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.utils.MessageUtils;

/**
 * Binding wrapper around a Streamer.
 */
public class StreamerViewModel extends BaseObservable {

    private Streamer streamer;

    public StreamerViewModel(Streamer streamer) {
        this.streamer = streamer;
    }

    public String getAbout() {
        return MessageUtils.firstNonEmpty(streamer.getAbout(), "");
    }

    /**
     * Returns the large profile photo's URL, or null when the streamer has no photo or the photo
     * has no large size; each level is checked before it is used, so a missing one does not throw.
     */
    public String getAvatarUrl() {
        if (streamer.getProfilePhoto() != null && streamer.getProfilePhoto().getLarge() != null) {
            return streamer.getProfilePhoto().getLarge().getUrl();
        }
        return null;
    }

    public String getFullName() {
        return MessageUtils.firstNonEmpty(streamer.getFullName(), "");
    }

    public Streamer getStreamer() {
        return streamer;
    }

    public long getId() {
        return streamer.getId();
    }
}
