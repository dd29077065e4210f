/*
 * Preference screen built from R.xml.settings that logs changes to the tracked keys as Firebase
 * Analytics events and rebuilds itself when the language key changes. It inherits swipe-to-close
 * from SlidePanelActivity and shows a banner from its own layout. It follows the same interstitial
 * schedule as AppSetWallpaper through the shared "AdShow" store, here with a ten-second gap. The
 * change listener is registered on the default SharedPreferences in onCreate and removed in
 * onDestroy, so each instance, including one made by recreate, listens only while it is alive.
 */
package com.quametor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kklivewallpaper.xmascat.R;
import com.lang.LanguageHelper;
import com.telnezo.SlidePanelActivity;

import java.util.Arrays;

public class AppSetting extends SlidePanelActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    SharedPreferences prefs;
    String TAG = "AppSetting";
    LinearLayout bannerContainer;
    private AdView bannerAd = null;
    private InterstitialAd interstitialAd = null;
    private FirebaseAnalytics analytics;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle bundle) {
        // Applied before super.onCreate, which also runs SlidePanelActivity's setup, so the screen
        // is built in the saved language.
        LanguageHelper.applyLanguage(this, "setting_lang_key");
        super.onCreate(bundle);
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Set before the listener is registered, so the defaults written below are logged too.
        analytics = FirebaseAnalytics.getInstance(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        addPreferencesFromResource(R.xml.settings);
        // Writes the XML defaults only for keys never set; with false this is skipped entirely
        // once it has run before.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        // PreferenceActivity shows its preferences in the view with id android.R.id.list, so this
        // layout needs one alongside the banner container.
        setContentView(R.layout.adview_banners);
        bannerContainer = findViewById(R.id.ad_top_settings);
        MobileAds.initialize(this, "ADMOB_APP_ID");
        setupBannerAd();
        requestFullAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    protected void onPause() {
        // Offered on every pause, including when AppSettingAdvanced is opened; it shows only when
        // due and loaded.
        showInterstitialAd();
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Pairs with the registration in onCreate; recreate passes through here too, and the new
        // instance registers its own listener.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * The event name is "select_" plus param, with one string parameter under that name; e.g.
     * ("settings", "scroll_true") logs select_settings with settings=scroll_true.
     */
    private void logSelection(String param, String value) {
        Bundle params = new Bundle();
        params.putString(param, value);
        analytics.logEvent("select_" + param, params);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // recreate rebuilds the activity so the new language takes effect; this key matches no
        // case below, so nothing is logged for it.
        if (key.equals("setting_lang_key")) {
            LanguageHelper.applyLanguage(AppSetting.this, "setting_lang_key");
            recreate();
        }

        // Any exception below, such as a non-numeric background index, is swallowed, and nothing
        // is logged for that change.
        try {
            switch (key) {
                case ("settings_bg_iconselect_key"):
                    String pref = preferences.getString(
                            "settings_bg_iconselect_key", "");
                    // The stored value is a comma-separated list of indexes; splitting an empty
                    // string gives one empty element, which the check below catches.
                    String[] prefs = pref.split(",");
                    // This is a string sort, so entries are ordered by text, not by number.
                    Arrays.sort(prefs);
                    // fall back to all eight backgrounds when the selection is empty or out of range
                    if (prefs[0].equals("") || prefs.length > 8
                            || Integer.parseInt(prefs[prefs.length - 1]) >= 8) {
                        prefs = new String[8];
                        for (int a = 0; a < prefs.length; a++) {
                            prefs[a] = Integer.toString(a);
                        }
                    }
                    // Indexes are joined with no separator: a stored "3,1,5" sorts to 1,3,5 and
                    // logs bg_135, while an empty value falls back to bg_01234567.
                    StringBuffer prefArr = new StringBuffer();
                    for (int b = 0; b < prefs.length; b++) {
                        prefArr.append(prefs[b]);
                    }
                    logSelection("bg_multiselect",
                            "bg_" + prefArr.toString());
                    break;
                // Each boolean key logs its prefix plus its current value under the param
                // "settings"; the defaults read here are true except for the items and slideshow
                // keys.
                case ("settings_scroll_key"):
                    logSelection(
                            "settings",
                            "scroll_"
                                    + String.valueOf(preferences.getBoolean(
                                    "settings_scroll_key", true)));
                    break;
                case ("settings_parallax_key"):
                    logSelection(
                            "settings",
                            "parallax_"
                                    + String.valueOf(preferences.getBoolean(
                                    "settings_parallax_key", true)));
                    break;
                case ("settings_ripple_key"):
                    logSelection(
                            "settings",
                            "ripple_"
                                    + String.valueOf(preferences.getBoolean(
                                    "settings_ripple_key", true)));
                    break;
                case ("settings_items_key"):
                    // settings_items_key is logged with the light_ prefix.
                    logSelection("settings", "light_"
                            + String.valueOf(preferences.getBoolean(
                            "settings_items_key", false)));
                    break;
                case ("settings_particle_key"):
                    logSelection(
                            "settings",
                            "particle_"
                                    + String.valueOf(preferences.getBoolean(
                                    "settings_particle_key", true)));
                    break;
                case ("settings_slideshow_key"):
                    logSelection(
                            "settings",
                            "slideshow_"
                                    + String.valueOf(preferences.getBoolean(
                                    "settings_slideshow_key", false)));
                    break;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         Preference preference) {
        try {
            String str = preference.getKey();
            // Only the settings_advanced preference is handled here, by opening AppSettingAdvanced
            // and returning true; any other key, or none, returns false so the click is not
            // consumed.
            if ((str == null) || !str.equals("settings_advanced"))
                return false;
            Intent intent = new Intent(this, AppSettingAdvanced.class);
            startActivity(intent);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    private void setupBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("ADMOB_BANNER_UNIT_ID");
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.loadAd(new AdRequest.Builder().build());
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppUtils.log(TAG, "showBanner onAdLoaded Google");
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAd);
                }
            }
        });
    }

    private void requestFullAd() {
        prefs = getSharedPreferences("AdShow", MODE_PRIVATE);
        // Requested only if due when the screen opens; otherwise no interstitial exists for this
        // instance.
        if (isFullAdDue()) {
            AppUtils.log(TAG, "requestAdsFull Google");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showInterstitialAd() {
        AppUtils.log(TAG, "showFullAd");
        if (isFullAdDue()) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // Restarts the gap for both screens, since AppSetWallpaper reads the same
                    // stamp.
                    AppUtils.put(prefs, "fullTime", System.currentTimeMillis());
                }
            }
        }
    }

    public boolean isFullAdDue() {
        Long lastFull = AppUtils.getLong(prefs, "fullTime", 0L);
        AppUtils.log(TAG, " fulltime: " + lastFull);
        // Ten seconds here against fifteen in AppSetWallpaper: 12 seconds after a show, this
        // screen is due and AppSetWallpaper is not.
        if ((System.currentTimeMillis() - lastFull) > 10000) {
            return true;
        } else {
            return false;
        }
    }
}
