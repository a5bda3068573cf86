/*
 * Editable copy of the profile fields behind the edit form. updateFrom loads them from a Streamer,
 * and the about and full-name setters notify a single binding property. getValidationError checks
 * the rules in order and returns the first failure, or an empty string when all pass.
 */
package com.torlerio.alosong.streamer.profile;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.network.model.PhotoContainer;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.utils.MessageUtils;

import vn.alosong.streamer.app.R;

public class UserProfile extends BaseObservable {
    private String about;
    private String username;
    private String fullName;
    private PhotoContainer profilePhoto;

    public void updateFrom(Streamer streamer) {
        // A null Streamer leaves the current fields and bindings untouched.
        if (streamer == null) {
            return;
        }

        about = streamer.getAbout();
        username = streamer.getUsername();
        fullName = streamer.getFullName();
        profilePhoto = streamer.getProfilePhoto();

        notifyChange();
    }

    public String getAbout() {
        return MessageUtils.firstNonEmpty(about, "");
    }

    public void setAbout(String about) {
        this.about = about;
        // Notifies one property id only, unlike updateFrom, which refreshes all of them.
        notifyPropertyChanged(5);
    }

    public String getAvatarUrl() {
        if (profilePhoto != null && profilePhoto.getLarge() != null) {
            return profilePhoto.getLarge().getUrl();
        }

        return null;
    }

    public String getFullName() {
        return MessageUtils.firstNonEmpty(fullName, "");
    }

    public String getUsername() {
        // Returned as stored, so it is null until updateFrom sets it.
        return username;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
        notifyPropertyChanged(7);
    }

    public String getValidationError() {
        // Example: an empty name fails here first. A 21-character name gives the length message. A
        // 20-character name with an 81-character about gives the about message.
        if (TextUtils.isEmpty(getFullName())) {
            return AloSongApp.getInstance().getString(R.string.edit_profile_fill_name);
        }
        if (getFullName().length() > 20) {
            return AloSongApp.getInstance().getString(R.string.edit_profile_name_exceed_max_length);
        }
        if (getAbout().length() > 80) {
            return AloSongApp.getInstance().getString(R.string.edit_profile_about_exceed_max_length);
        }

        return "";
    }

    public boolean isValid() {
        // Valid exactly when getValidationError returns an empty string.
        return TextUtils.isEmpty(getValidationError());
    }
}
