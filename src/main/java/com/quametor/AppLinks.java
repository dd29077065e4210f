package com.quametor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's outside addresses and names.
 */
public class AppLinks {

    public static String getDevButtonText() {
        return "More";
    }

    /** This app's page in the store, as an address a store app opens. */
    public static String buildStoreUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    public static String getPrivacyPolicyUrl() {
        return "https://example.com/privacy-policy";
    }

    /** A new name for a saved picture, from the current time. */
    public static String createFileName() {
        return "wallpaper_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
