/*
 * Launcher screen with four buttons that open the settings screen, the system live wallpaper
 * preview, a store page and the static wallpaper picker, above a medium rectangle banner. onCreate
 * applies the saved language before super.onCreate, wires the buttons and starts the banner load.
 * It then checks a timestamp and failure count kept in the "AppShow" preferences and may create an
 * AdRetryTimer whose callbacks update those two values. The banner is paused and resumed with the
 * activity, and both the banner and the timer are released in onDestroy.
 */
package com.quametor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kklivewallpaper.xmascat.R;
import com.lang.LanguageHelper;
import com.ixvaro.alpha.LiveWallpaper;

public class AppLauncher extends Activity {
    Context context;
    Button settingButton, useButton, devButton, wallpaperButton;

    int screenWidth, screenHeight;
    /**
     * Created in onCreate only when the time check passes, so it can stay null; onDestroy checks
     * for that.
     */
    AdRetryTimer retryTimer;
    String TAG = "AppLauncher";
    String packageName;
    final String LONG_TIME_KEY = "longTime";
    /**
     * Receives the banner; the load listener checks it for null before re-adding the ad.
     */
    public LinearLayout adContainer = null;
    private AdView adView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout is inflated in the saved
        // language; AppSetting watches the same key for language changes.
        LanguageHelper.applyLanguage(this, "setting_lang_key");

        super.onCreate(savedInstanceState);

        context = this;

        packageName = getPackageName();
        DisplayMetrics dM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dM);
        screenWidth = dM.widthPixels;
        screenHeight = dM.heightPixels;
        setContentView(R.layout.main_launcher);
        settingButton = findViewById(R.id.main_setting_btn);
        useButton = findViewById(R.id.main_use_btn);
        devButton = findViewById(R.id.app_devid);
        wallpaperButton = findViewById(R.id.set_wp);


        devButton.setText(AppLinks.getDevButtonText());

        useButton.setOnClickListener(clickListener);
        useButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(clickListener);
        settingButton.setVisibility(View.VISIBLE);
        devButton.setOnClickListener(clickListener);
        devButton.setVisibility(View.VISIBLE);
        wallpaperButton.setOnClickListener(clickListener);
        wallpaperButton.setVisibility(View.VISIBLE);
        adContainer = findViewById(R.id.ad_bottom_main);

        // Initializes the ads SDK with the app id before the banner below is requested.
        MobileAds.initialize(this, "ADMOB_APP_ID");
        loadBannerAd();
        final SharedPreferences prefs = getSharedPreferences("AppShow", MODE_PRIVATE);
        // On a first launch nothing is stored, so the default 0 makes the elapsed time huge and
        // the timer is created.
        Long longTime = AppUtils.getLong(prefs, LONG_TIME_KEY, 0L);
        // Read once here; both callbacks work from this launch-time value, not from a fresh read.
        final int failedCount = AppUtils.getInt(prefs, "failed", 0);
        // only start the timer when the stored time is more than a minute old
        if ((System.currentTimeMillis() - longTime) > 60000) {
            // Count and timestamp together throttle the timer. Starting from 0, a first failure
            // stores 1 but no time, so the next launch tries again. A second failure stores 2 and
            // the time, so launches within the next minute skip the timer. A success always stores
            // the time, and it clears the count only if the count was already 2 or more.
            retryTimer = new AdRetryTimer(AppLauncher.this, new AdRetryTimer.AdRetryCallback() {
                @Override
                public void onSuccess() {
                    if (failedCount >= 2) {
                        AppUtils.put(prefs, "failed", 0);
                    }
                    AppUtils.put(prefs, LONG_TIME_KEY, System.currentTimeMillis());
                }

                @Override
                public void onFailure() {
                    AppUtils.put(prefs, "failed", failedCount + 1);
                    if (failedCount >= 1) {
                        AppUtils.put(prefs, LONG_TIME_KEY, System.currentTimeMillis());
                    }
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // A timer exists only if onCreate created one, and it is cancelled together with the
        // activity.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        super.onDestroy();
    }


    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case (R.id.main_setting_btn):
                    // A failure to start any of these screens is caught and ignored, leaving the
                    // user on the launcher.
                    try {
                        startActivity(new Intent(AppLauncher.this,
                                AppSetting.class));
                    } catch (Exception e) {
                    }
                    break;
                case (R.id.main_use_btn):
                    try {
                        // From API 16, CHANGE_LIVE_WALLPAPER with this app's LiveWallpaper
                        // component opens the preview for that wallpaper directly; older versions
                        // only get the general live wallpaper chooser.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = new Intent();
                            ComponentName component = new ComponentName(AppLauncher.this,
                                    LiveWallpaper.class);
                            intent
                                    .setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                            intent
                                    .putExtra(
                                            "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                            component);
                            startActivity(intent);
                        } else
                            startActivity(new Intent(
                                    "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
                    } catch (Exception e) {
                    }
                    break;
                case (R.id.app_devid):
                    try {
                        // Opens the URL built from this package name in whatever app handles VIEW
                        // for it; if none does, the exception is swallowed.
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(AppLinks.buildStoreUrl(packageName))));
                    } catch (Exception e) {
                    }
                    break;
                case (R.id.set_wp):
                    try {
                        startActivity(new Intent(AppLauncher.this,
                                AppSetWallpaper.class));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ADMOB_BANNER_UNIT_ID");
        // Medium rectangle is the 300 by 250 dp ad size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.loadAd(new AdRequest.Builder().build());
        // Added right away, so the container already holds the view while the request runs.
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adContainer != null) {
                    // The ad view is already a child of the container, so it is detached first;
                    // adding a view that still has a parent would throw.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }
        });
    }
}
