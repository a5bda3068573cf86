/*
 * Data-binding view model over a Streamer that turns its fields into display strings. Text fields
 * fall back to an empty string through firstNonEmpty, the avatar is null unless a large photo
 * exists, and the date and ruby total go through the formatting utilities. setProfile swaps the
 * whole Streamer and notifies every bound property.
 */
package com.torlerio.alosong.streamer.profile;

import androidx.databinding.BaseObservable;

import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.utils.DateTimeUtils;
import com.torlerio.alosong.streamer.utils.MessageUtils;
import com.torlerio.alosong.streamer.utils.NumberFormatUtils;

public class ProfileDetail extends BaseObservable {
    /**
     * Starts as an empty Streamer, so every getter can run before the first load completes.
     */
    private Streamer profile = new Streamer();

    protected ProfileDetail() {
    }

    public String getAbout() {
        return MessageUtils.firstNonEmpty(profile.getAbout(), "");
    }

    public String getIdString() {
        return String.valueOf(profile.getId());
    }

    public String getAvatarUrl() {
        // Both the photo container and its large variant are checked, so a profile without a photo
        // yields null rather than failing.
        if (profile.getProfilePhoto() != null && profile.getProfilePhoto().getLarge() != null) {
            return profile.getProfilePhoto().getLarge().getUrl();
        }

        return null;
    }

    public String getFullName() {
        return MessageUtils.firstNonEmpty(profile.getFullName(), "");
    }

    public String getCreatedTimeText() {
        return DateTimeUtils.formatDateTime(profile.getCreatedTime());
    }

    public String getFollowerCountText() {
        return String.valueOf(profile.getNbFollower());
    }

    public String getRubyDonationText() {
        return NumberFormatUtils.format(profile.getTotalRubyDonation());
    }

    public String getUsername() {
        return MessageUtils.firstNonEmpty(profile.getUsername(), "");
    }
    public void setProfile(Streamer profile) {
        this.profile = profile;
        // notifyChange refreshes all bindings at once, because every getter reads from the
        // replaced object.
        notifyChange();
    }
}
