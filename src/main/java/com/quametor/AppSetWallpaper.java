/*
 * Grid picker for the wallpaper drawables named "a0" to "a7", shown through WallpaperAdapter in a
 * staggered RecyclerView with two or four columns; the chosen item is handed to CropImageActivity.
 * A banner loads at the top. An interstitial is requested in onCreate and offered on each onPause,
 * and both steps are gated by isFullAdDue on the "fullTime" stamp in the "AdShow" preferences.
 * AppSetting uses the same store and key, so a full-screen ad shown on either screen delays the
 * next one on both.
 */
package com.quametor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kklivewallpaper.xmascat.R;

import java.util.ArrayList;
import java.util.List;

public class AppSetWallpaper extends AppCompatActivity {
    String TAG = "AppSetWallpaper";
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager = null;
    WallpaperAdapter adapter;
    private List<WallpaperItem> items = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Only its length is read, which fixes the number of wallpapers at eight.
     */
    int[] wallpaperIds = new int[8];
    public LinearLayout bannerContainer = null;
    private AdView bannerAd = null;
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwp_layout);
        // The point's x and y are compared below to pick the column count.
        Point point = AppUtils.getScreenSize(this);
        for (int a = 0; a < wallpaperIds.length; a++) {
            // Looks up drawables "a0" through "a7" by name; getIdentifier returns 0 for a name
            // with no resource, and the item is still added.
            int id = getResources().getIdentifier("a" + a, "drawable",
                    getPackageName());
            // Each item gets half of point.y, e.g. 960 for a y of 1920.
            items.add(new WallpaperItem(id, point.y / 2));
        }

        // A screen taller than wide gets two columns; wide or square screens get four.
        if (point.x < point.y) {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        }
        adapter = new WallpaperAdapter(this, items);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        bannerContainer = findViewById(R.id.ad_top_set_wp);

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
        // Offered before the banner pauses, on every pause, including the one caused by opening
        // CropImageActivity; it shows only when due and loaded.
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
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the column count in step with rotation without rebuilding the grid; orientations
        // other than landscape or portrait leave it unchanged. Android calls this only when the
        // activity handles configuration changes itself.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(4);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(2);
        }
    }

    public void setWallpaper(View v) {
        // A -1 from the adapter means nothing is selected; otherwise the id is passed to the crop
        // screen under "itemID".
        if (adapter.getSelectedId() != -1) {
            int itemID = adapter.getSelectedId();
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("itemID", itemID);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Error Setting Wallpaper! Please Select a Photo!", Toast.LENGTH_SHORT).show();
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
                    // The banner is already in the container, so it is detached before being
                    // re-added.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAd);
                }
            }
        });
    }

    private void requestFullAd() {
        // prefs is assigned here and read by isFullAdDue, so this must run before any due check;
        // the check in onPause relies on onCreate having called it.
        prefs = getSharedPreferences("AdShow", MODE_PRIVATE);
        // Requested only if due when the screen opens; otherwise interstitialAd stays null and
        // this instance never shows one.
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
                    // Stamping the time restarts the gap for this screen and for AppSetting, which
                    // reads the same key.
                    AppUtils.put(prefs, "fullTime", System.currentTimeMillis());
                }
            }
        }
    }

    public boolean isFullAdDue() {
        Long lastFull = AppUtils.getLong(prefs, "fullTime", 0L);
        AppUtils.log(TAG, " fulltime: " + lastFull);
        // Due when more than 15 seconds have passed since the last show: after a show at 100000
        // ms, a check at 112000 gives 12000 and false, and a check at 116000 gives true. With
        // nothing stored, the default 0 makes it due.
        if ((System.currentTimeMillis() - lastFull) > 15000) {
            return true;
        } else {
            return false;
        }
    }
}
