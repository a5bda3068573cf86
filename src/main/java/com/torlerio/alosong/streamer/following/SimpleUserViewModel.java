/*
 * Wraps a SimpleUserModel for data binding in follower rows; about and full name go through
 * MessageUtils.firstNonEmpty with an empty string as the fallback, and the avatar URL comes from
 * UserUtils.
 */
package com.torlerio.alosong.streamer.following;

import androidx.databinding.BaseObservable;

import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.utils.MessageUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;

public class SimpleUserViewModel extends BaseObservable {

    private SimpleUserModel user;

    public SimpleUserViewModel(SimpleUserModel user) {
        this.user = user;
    }

    public String getAbout() {
        return MessageUtils.firstNonEmpty(user.getAbout(), "");
    }

    public String getAvatarUrl() {
        return UserUtils.getProfilePhotoUrl(user);
    }

    public String getFullName() {
        return MessageUtils.firstNonEmpty(user.getFullName(), "");
    }

    public SimpleUserModel getUser() {
        return user;
    }

    /**
     * FollowersAdapter uses this as the stable row id, so it must be unique among the loaded rows.
     */
    public long getId() {
        return user.getId();
    }
}
