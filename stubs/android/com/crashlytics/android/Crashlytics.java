package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (com.crashlytics.android, not served by Maven Central): the kit given
 * to Fabric.with. The static setters hand the user to the core of the kit Fabric started (see
 * {@link CrashlyticsCore}: kept and logged, nothing sent); before Fabric.with they only log.
 */
public class Crashlytics extends Kit {

    public final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit Fabric started, or null. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics == null) {
            Log.w("Crashlytics", "Crashlytics must be started with Fabric.with before setUserIdentifier");
            return;
        }
        crashlytics.core.setUserIdentifier(identifier);
    }

    public static void setUserName(String name) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics == null) {
            Log.w("Crashlytics", "Crashlytics must be started with Fabric.with before setUserName");
            return;
        }
        crashlytics.core.setUserName(name);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        /** Without a core, an enabled one is used. */
        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
