/*
 * Stores the chosen language code in shared preferences through PrefsManager and applies it as the
 * default Locale and the resources' configuration. applySavedLanguage reads the stored code,
 * falling back to "en", and passes it through setLanguage, which saves it again before applying
 * it. Callers must use the returned Context, since on Android N and later the change is carried by
 * a new configuration context.
 */
package com.torlerio.alosong.streamer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleUtils {

    public static Context applySavedLanguage(Context context) {
        String language = getSavedLanguage(context);
        return setLanguage(context, language);
    }

    public static Context setLanguage(Context context, String language) {
        saveLanguage(context, language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applyLocaleApi24(context, language);
        } else {
            return applyLocaleLegacy(context, language);
        }
    }

    private static void saveLanguage(Context context, String language) {
        PrefsManager.getInstance(context).putString("PREF_LANGUAGE", language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    private static Context applyLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // Before Android N the locale is written into the existing Resources, so the same context
        // is returned.
        return context;
    }

    public static boolean isLanguage(Context context, String language) {
        String savedLanguage = getSavedLanguage(context);
        // The saved value is the receiver of equals, so a null argument gives false rather than an
        // exception.
        return savedLanguage.equals(language);
    }

    private static String getSavedLanguage(Context context) {
        return PrefsManager.getInstance(context).getString("PREF_LANGUAGE", "en");
    }
}
