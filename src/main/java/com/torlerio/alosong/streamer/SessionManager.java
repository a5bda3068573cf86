/*
 * Keeps the login session in preferences. Authentication and user info are stored as JSON strings
 * under fixed keys, and isLoggedIn only checks whether the authentication key is present. init
 * must run before getInstance, which otherwise returns null.
 */
package com.torlerio.alosong.streamer;

import android.content.Context;

import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.utils.GsonHelper;
import com.torlerio.alosong.streamer.utils.PrefsManager;

public class SessionManager {

    private static SessionManager instance;

    /**
     * Only the first call creates the instance; later calls keep the preferences taken from the
     * first context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context);
                }
            }
        }

    }

    private PrefsManager preferences;

    private SessionManager(Context context) {
        preferences = PrefsManager.getInstance(context);
    }

    public static synchronized SessionManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        // A ClassCastException while reading or parsing becomes null; other exceptions still
        // propagate.
        try {
            String json = preferences.getString("PREF_USER_INFO", "");
            return GsonHelper.getGson().fromJson(json, UserInfo.class);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public boolean isLoggedIn() {
        // The key's presence alone counts; the stored JSON is neither parsed nor checked.
        return preferences.getString("PREF_AUTH_INFO", null) != null;
    }

    public void clearSession() {
        preferences.remove("PREF_AUTH_INFO");
        // Also removes the Firebase token key, which this class never writes itself.
        preferences.remove("PREF_FIREBASE_TOKEN");
        preferences.remove("PREF_USER_INFO");
    }

    public void saveAuthInfo(AuthenticationInfo info) {
        // Uses the key isLoggedIn tests, so saving auth info is what marks the session as logged
        // in.
        preferences.putString("PREF_AUTH_INFO", GsonHelper.getGson().toJson(info));
    }

    public AuthenticationInfo getAuthInfo() {
        try {
            String json = preferences.getString("PREF_AUTH_INFO", "");
            return GsonHelper.getGson().fromJson(json, AuthenticationInfo.class);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public void saveUserInfo(UserInfo info) {
        preferences.putString("PREF_USER_INFO", GsonHelper.getGson().toJson(info));
    }

}
