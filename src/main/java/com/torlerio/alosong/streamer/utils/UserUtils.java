/*
 * Helpers around user profiles: choosing a photo URL from a container of small, medium and large
 * sizes, checking which sizes have a URL, logging out, and finding the Activity behind a Context.
 * hasUrl is the shared check behind the URL pickers and treats a missing photo or an empty URL as
 * absent.
 */
package com.torlerio.alosong.streamer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.network.model.Photo;
import com.torlerio.alosong.streamer.network.model.PhotoContainer;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.screen.account.LoginActivity;

public class UserUtils {

    /**
     * Prefers medium, then large, then small. The user itself must not be null, while a null
     * profile photo gives null.
     */
    public static String getProfilePhotoUrl(SimpleUserModel user) {
        if (user.getProfilePhoto() == null) return null;
        if (hasUrl(user.getProfilePhoto().getMedium())) {
            return user.getProfilePhoto().getMedium().getUrl();
        } else if (hasUrl(user.getProfilePhoto().getLarge())) {
            return user.getProfilePhoto().getLarge().getUrl();
        } else if (hasUrl(user.getProfilePhoto().getSmall())) {
            return user.getProfilePhoto().getSmall().getUrl();
        }
        return null;
    }

    /**
     * Broadcasts ACTION_USER_LOGGED_OUT locally, clears the session, and then starts LoginActivity
     * through makeRestartActivityTask, which clears the existing task so that the login screen
     * becomes its root.
     */
    public static void logout(Context ctx) {
        Intent intent = new Intent("ACTION_USER_LOGGED_OUT");
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);

        SessionManager.getInstance().clearSession();
        Intent logoutIntent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(Intent.makeRestartActivityTask(logoutIntent.getComponent()));
    }

    /**
     * Picks the smallest size whose width, with a 15% margin, reaches the request. For a width of
     * 360, a small photo 320 wide qualifies because 320 × 1.15 = 368. If no size qualifies, the
     * large URL is still returned when present; otherwise the result is null.
     */
    public static String getPhotoUrlForWidth(PhotoContainer photo, int width) {
        if (photo == null) {
            return null;
        }
        if (isWideEnough(photo.getSmall(), width))
            return photo.getSmall().getUrl();
        else if (isWideEnough(photo.getMedium(), width))
            return photo.getMedium().getUrl();
        else if (isWideEnough(photo.getLarge(), width))
            return photo.getLarge().getUrl();
        else
        if (hasUrl(photo.getLarge())) return photo.getLarge().getUrl();
        return null;
    }

    public static boolean hasLargePhoto(PhotoContainer photo) {
        if (photo == null) {
            return false;
        }
        return hasUrl(photo.getLarge());
    }

    public static boolean hasUrl(Photo photo) {
        return photo != null && !TextUtils.isEmpty(photo.getUrl());
    }

    private static boolean isWideEnough(Photo photo, int width) {
        return hasUrl(photo) && photo.getDimension() != null && photo.getDimension().getWidth() * 1.15 >= width;
    }

    public static Activity findActivity(Context context) {
        if (context == null) return null;
        // Unwraps the ContextWrapper chain through getBaseContext until an Activity is found; a
        // context that is neither ends the search with null.
        if (context instanceof Activity)
            return (Activity) context;
        if (context instanceof ContextWrapper)
            return findActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }
}
