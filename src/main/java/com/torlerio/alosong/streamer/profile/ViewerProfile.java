/*
 * Data-binding view model over another user's Viewer record, turning its fields into display
 * strings. Text fields fall back to an empty string, and the avatar is null without a large photo.
 * Gender maps to localized labels, and the counts and ruby total become text. setViewer swaps the
 * record and notifies every binding.
 */
package com.torlerio.alosong.streamer.profile;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.network.model.Viewer;
import com.torlerio.alosong.streamer.utils.DateTimeUtils;
import com.torlerio.alosong.streamer.utils.MessageUtils;
import com.torlerio.alosong.streamer.utils.NumberFormatUtils;

import vn.alosong.streamer.app.R;

public class ViewerProfile extends BaseObservable {
    private Viewer viewer;

    public ViewerProfile() {
        // An empty Viewer lets the getters run before the first load completes.
        viewer = new Viewer();
    }

    public String getAbout() {
        return MessageUtils.firstNonEmpty(viewer.getAbout(), "");
    }

    public String getIdString() {
        return String.valueOf(viewer.getId());
    }

    public String getAvatarUrl() {
        if (viewer.getProfilePhoto() != null && viewer.getProfilePhoto().getLarge() != null) {
            return viewer.getProfilePhoto().getLarge().getUrl();
        }

        return null;
    }

    public String getDateOfBirth() {
        return MessageUtils.firstNonEmpty(viewer.getDateOfBirth(), "");
    }

    public String getAgeText() {
        // Reuses getDateOfBirth, so formatDate receives an empty string rather than null when no
        // date is set.
        return DateTimeUtils.formatDate(getDateOfBirth());
    }

    public String getFullName() {
        return MessageUtils.firstNonEmpty(viewer.getFullName(), "");
    }

    public String getGenderText() {
        if (viewer == null || TextUtils.isEmpty(viewer.getGender())) {
            return "";
        }

        // Matching is exact and case-sensitive: only MALE, FEMALE and OTHER get labels. Any other
        // value, such as lowercase "male", falls through to the empty string.
        switch (viewer.getGender()) {
            case "MALE":
                return AloSongApp.getInstance().getString(R.string.edit_profile_male);
            case "FEMALE":
                return AloSongApp.getInstance().getString(R.string.edit_profile_female);
            case "OTHER":
                return AloSongApp.getInstance().getString(R.string.edit_profile_other);

        }

        return "";
    }

    public String getHometown() {
        return MessageUtils.firstNonEmpty(viewer.getHometown(), "");
    }

    public String getFollowingCountText() {
        // The count is rendered as plain text, without the number formatting used for the ruby
        // total.
        return String.valueOf(viewer.getNumberFollowing());
    }

    public String getRubyDonationText() {
        return NumberFormatUtils.format(viewer.getTotalRubyDonation());
    }

    public void setViewer(Viewer viewer) {
        this.viewer = viewer;
        notifyChange();
    }
}
