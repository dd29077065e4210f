/*
 * Shows the advanced wallpaper settings screen inside the sliding-panel activity, puts a banner ad
 * in its top container and reports setting changes to Firebase Analytics. onCreate registers this
 * activity as the shared-preference listener, inflates the preference XML, applies its defaults,
 * swaps in the banner layout, and calls updatePreferenceState to set the item-type icon and title
 * and to enable or disable the ripple and item sub-settings. Each later preference change reaches
 * onSharedPreferenceChanged, which turns the key and its new value into a select_settings event.
 * The one AdView is created in setupSlidingPane, and its pause, resume and destroy follow the
 * activity lifecycle.
 */
package com.quametor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kklivewallpaper.xmascat.R;
import com.telnezo.SlidePanelActivity;

public class AppSettingAdvanced extends SlidePanelActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    String packageName;
    String logTag = "AppSettingAdvanced";

    SharedPreferences preferences = null;
    int screenSize = 800;

    LinearLayout adContainer;
    /**
     * Stays null until setupSlidingPane runs, which is why every lifecycle hook checks it before
     * use.
     */
    private AdView adView = null;

    // Obtain the FirebaseAnalytics instance.
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Takes the longer side, so the value is the same in portrait and landscape: a 1080x1920
        // screen gives 1920 either way.
        screenSize = (displaymetrics.heightPixels > displaymetrics.widthPixels) ? displaymetrics.heightPixels : displaymetrics.widthPixels;

        // Obtain the FirebaseAnalytics instance. It is set before the listener is registered, so the
        // defaults written below are logged too.
        analytics = FirebaseAnalytics.getInstance(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(AppSettingAdvanced.this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        addPreferencesFromResource(R.xml.settings_advanced);
        // With readAgain false, the XML defaults are applied only the first time, so values the
        // user has already chosen are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.settings_advanced, false);

        // The ad container looked up below comes from this layout, so this call must come before
        // that findViewById.
        setContentView(R.layout.adview_banners);

        // Must follow addPreferencesFromResource, because findPreference only finds preferences
        // that have already been inflated.
        updatePreferenceState(preferences);

        adContainer = findViewById(R.id.ad_top_settings);

        // Sample AdMob app ID: ca-app-pub-3940256099942544~3347511713
        // Test ad unit ID: ca-app-pub-3940256099942544/6300978111
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // Needs adContainer, so it has to run after the container lookup above.
        setupSlidingPane();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, so it stops
        // its work while the activity is still valid.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }


    /**
     * The event name is built from the key and the bundle uses the same key:
     * logSelectEvent("settings", "fg_true") logs select_settings with settings = "fg_true".
     */
    private void logSelectEvent(String key, String value){
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.logEvent("select"+"_"+key, bundle);
    }

    /**
     * Every change first brings the item-type icon and title and the enabled sub-settings up to date.
     * Only the listed keys are logged. Others, such as settings_ripple_key or settings_items_type,
     * pass through with no event. A null key or a value of the wrong type throws inside the try
     * and is dropped silently. For example, turning settings_ice_frame_key on logs select_settings
     * with the value "ice_frame_true".
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            updatePreferenceState(sharedPreferences);
            switch (key) {
                case "settings_fg_key":
                    logSelectEvent("settings", "fg" + "_"+ sharedPreferences.getBoolean(key,false));
                    break;
                case "settings_ice_frame_key":
                    logSelectEvent("settings", "ice_frame" + "_"+ sharedPreferences.getBoolean(key,false));
                    break;
                case "settings_ripple_size_key":
                    // List preferences are stored as strings, so they are read with getString. The
                    // literal default is used only when the key is absent.
                    logSelectEvent("settings", "ripple_size" + "_"+ sharedPreferences.getString(key, "30"));
                    break;
                case "settings_ripple_sound_select":
                    logSelectEvent("settings", "ripple_sound_select" + "_"+ sharedPreferences.getString(key, "0"));
                    break;

                case "settings_items_quantity":
                    logSelectEvent("settings", "items_quantity" + "_"+ sharedPreferences.getString(key, "250"));
                    break;
                case "settings_items_size":
                    logSelectEvent("settings", "items_size" + "_"+ sharedPreferences.getString(key, "1.0"));
                    break;
                case "settings_items_speed":
                    logSelectEvent("settings", "items_speed" + "_"+ sharedPreferences.getString(key, "1.0"));
                    break;
                case "settings_invert_color_key":
                    logSelectEvent("settings", "invert_color" + "_"+ sharedPreferences.getBoolean(key,false));
                    break;
                case "settings_auto_color_key":
                    logSelectEvent("settings", "auto_color" + "_"+ sharedPreferences.getBoolean(key,false));
                    break;
                case "settings_color_select_key":
                    logSelectEvent("settings", "color_select" + "_"+ sharedPreferences.getString(key, "0"));
                    break;
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Only the privacy_policy item is handled here. It opens the URL from AppLinks with
     * ACTION_VIEW and consumes the click. If parsing or startActivity throws, the method returns
     * false. All other items go to the superclass.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        if (preference.getKey() != null) {
            try {
                if (preference.getKey().equals("privacy_policy")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.getPrivacyPolicyUrl())));

                    return true;
                }
            } catch (Exception ex) {
                return false;
            }
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Requires the preference XML to define these six keys as ListPreferences; a missing key gives
     * null and the next call on it throws. It runs from onCreate and on every preference change,
     * so it shows the stored state.
     */
    public void updatePreferenceState(SharedPreferences sharedPrefs) {
        ListPreference rippleSize = (ListPreference) findPreference("settings_ripple_size_key");
        ListPreference rippleSoundSelect = (ListPreference) findPreference("settings_ripple_sound_select");

        ListPreference itemType = (ListPreference) findPreference("settings_items_type");
        ListPreference itemQuantity = (ListPreference) findPreference("settings_items_quantity");
        ListPreference itemSize = (ListPreference) findPreference("settings_items_size");
        ListPreference itemSpeed = (ListPreference) findPreference("settings_items_speed");

        // An absent key reads as "light", and any unknown value lands in the default branch, which
        // shows the same sun icon and title as "light".
        String type = sharedPrefs.getString("settings_items_type", "light");

        switch (type) {
            case "light":
                itemType.setIcon(R.drawable.ic_sun);
                itemType.setTitle(R.string.settings_light_title);
                break;

            case "rain":
                itemType.setIcon(R.drawable.ic_drop);
                itemType.setTitle(R.string.settings_rain_title);
                break;

            case "snow":
                itemType.setIcon(R.drawable.ic_snow);
                itemType.setTitle(R.string.settings_snow_title);
                break;

            case "flower":
                itemType.setIcon(R.drawable.ic_flower);
                itemType.setTitle(R.string.settings_flower_title);
                break;

            default:
                itemType.setIcon(R.drawable.ic_sun);
                itemType.setTitle(R.string.settings_light_title);
                break;
        }


        // Ripple defaults to on and items default to off. On a fresh install the ripple
        // sub-settings are enabled and all four item settings are greyed out.
        if (sharedPrefs.getBoolean("settings_ripple_key", true)) {
            rippleSize.setEnabled(true);
            rippleSoundSelect.setEnabled(true);
        } else {
            rippleSize.setEnabled(false);
            rippleSoundSelect.setEnabled(false);
        }

        if (sharedPrefs.getBoolean("settings_items_key", false)) {
            itemType.setEnabled(true);
            itemQuantity.setEnabled(true);
            itemSize.setEnabled(true);
            itemSpeed.setEnabled(true);
        } else {
            itemType.setEnabled(false);
            itemQuantity.setEnabled(false);
            itemSize.setEnabled(false);
            itemSpeed.setEnabled(false);
        }

    }

    /**
     * Builds a SMART_BANNER AdView, starts its load and adds it to adContainer at once, so
     * adContainer must already be set.
     */
    private void setupSlidingPane(){
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adContainer.addView(adView);

        // On every successful load the container is cleared and the same AdView is added back, so
        // it holds exactly one child.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppUtils.logEvent(logTag, "showBanner onAdLoaded Google");
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }
        });
    }
}
