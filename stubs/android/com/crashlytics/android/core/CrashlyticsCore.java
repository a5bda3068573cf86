package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics' CrashlyticsCore (com.crashlytics.android, not served by Maven Central):
 * the crash-reporting core. It keeps whether it is disabled and the user it would tag reports with,
 * and logs them; it sends nothing.
 */
public class CrashlyticsCore extends Kit {

    private static final String TAG = "CrashlyticsCore";

    private final boolean disabled;
    private String userIdentifier;
    private String userName;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.d(TAG, "user identifier: " + identifier + (disabled ? " (disabled)" : ""));
    }

    public void setUserName(String name) {
        userName = name;
        Log.d(TAG, "user name: " + name + (disabled ? " (disabled)" : ""));
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
