package com.lang;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language the user chose to an activity's resources, before its views are made.
 */
public class LanguageHelper {

    /** The language stored under key; empty or absent means the device's. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Activity activity, String key) {
        String language = PreferenceManager.getDefaultSharedPreferences(activity).getString(key, "");
        Locale locale = language.isEmpty() ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
