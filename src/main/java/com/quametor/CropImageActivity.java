/*
 * Lets the user crop one bundled background image and set the crop as the system wallpaper, or
 * save the image to storage once a rewarded video has been watched. onCreate reads the item id
 * from the intent, builds the image path from WallpaperRenderer's prefix and suffix, decodes it
 * into the CropImageView, and starts loading a banner ad and a rewarded ad. The crop button asks
 * the view for an asynchronous crop, and the result comes back in onCropImageComplete, which
 * passes it to WallpaperManager. The save menu item calls saveWallpaper once the rewarded flag is
 * set, and otherwise opens a dialog that plays the video. onRewarded sets the flag and saves.
 * saveWallpaper may first request the write permission and then resume through
 * onRequestPermissionsResult.
 */
package com.quametor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kklivewallpaper.xmascat.R;
import com.ixvaro.alpha.WallpaperRenderer;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    CropImageView cropImageView;
    Context context;
    Bitmap bitmap;
    Point screenSize;

    /**
     * Passed to AppUtils together with filePath when the image is opened and when it is saved.
     */
    int packageNameLength;
    /**
     * Taken from the "itemID" extra, 0 when absent. It is used in the image path and in analytics
     * values as "a" plus the id, for example "a3".
     */
    int itemId;

    String logTag = "CropImageActivity";
    /**
     * Computed once per activity instance, so every save made in this instance uses the same name.
     */
    String fileName = AppLinks.createFileName();
    String filePath = "";

    // Mobile Ads conseption
    public LinearLayout adContainer = null;
    private AdView adView = null;

    // Video Ads
    private RewardedVideoAd rewardedVideoAd = null;
    /**
     * Held only in this field and never reset. After one reward, later saves in the same activity
     * skip the dialog, but a new instance starts at false again.
     */
    private boolean rewarded = false;

    // Obtain the FirebaseAnalytics instance.
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show Back Button

        setContentView(R.layout.crop_image_activity);

        packageNameLength = getPackageName().length();

        screenSize = AppUtils.getScreenSize(this);

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setOnCropImageCompleteListener(this);

        // The options object only carries values; they take effect when they are applied to
        // cropImageView just below.
        CropImageOptions options = new CropImageOptions();
        options.scaleType = CropImageView.ScaleType.FIT_CENTER;
        options.cropShape = CropImageView.CropShape.RECTANGLE;

        options.aspectRatioX = screenSize.x;
        options.aspectRatioY = screenSize.y;
        options.autoZoomEnabled = true;


        cropImageView.setScaleType(options.scaleType);
        cropImageView.setCropShape(options.cropShape);
        cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        cropImageView.setAutoZoomEnabled(options.autoZoomEnabled);


        itemId = getIntent().getIntExtra("itemID", 0);

        // For itemId 3 the path is backgroundPath followed by "3" and then imageSuffix.
        filePath = WallpaperRenderer.backgroundPath + itemId + WallpaperRenderer.imageSuffix;

        try (InputStream stream = AppUtils.openImageStream(context,
                        filePath,
                        packageNameLength)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the stream cannot be decoded, the view is left empty rather than failing.
        if (bitmap != null)
            cropImageView.setImageBitmap(bitmap);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        adContainer = findViewById(R.id.ad_bottom_crop_wp);

        // Sample AdMob app ID: ca-app-pub-3940256099942544~3347511713
        // Test ad unit ID: ca-app-pub-3940256099942544/6300978111
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // loadBannerAd adds the view to adContainer, so it must come after the container lookup.
        loadBannerAd();

        loadRewardedAd();
    }

    @Override
    protected void onResume() {

        // The rewarded ad resumes before super.onResume and the banner after it. On pause and
        // destroy both are handled before the superclass call.
        if (rewardedVideoAd != null)
            rewardedVideoAd.resume(this);
        super.onResume();

        if (adView != null)
            adView.resume();

    }

    @Override
    protected void onPause() {
        if (rewardedVideoAd != null)
            rewardedVideoAd.pause(this);
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy(this);

        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    private void logSelectEvent(String key, String value){
        Bundle bundle = new Bundle();
        bundle.putString("name", value);
        analytics.logEvent("select"+"_"+key, bundle);
    }

    /**
     * Acts only for the wp_crop_button view. The crop finishes later in onCropImageComplete, so
     * the analytics event is logged before the wallpaper is actually set.
     */
    public void cropWallpaper(View view) {
        if (view.getId() == R.id.wp_crop_button) {
            cropImageView.getCroppedImageAsync();

            logSelectEvent("image", "a"+itemId);

        }
    }

    /**
     * The message is shown in finally, so the user always sees exactly one status string.
     * IllegalStateException and SecurityException share the same permission text, and any other
     * exception gets the generic one.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        WallpaperManager wallpaperManager;
        String strError = "";
        Bitmap bitmap = result.getBitmap();

        try {
            if (bitmap != null) {
                wallpaperManager = WallpaperManager.getInstance(this);
                wallpaperManager.setBitmap(bitmap);
            }
            // A failed crop carries no bitmap, so no wallpaper is set.
            strError = (bitmap != null) ? "OK" : "Set Wallpaper error!";

        } catch (IOException ioe) {
            strError = "IO Error!";
            ioe.printStackTrace();

        } catch (IllegalStateException ise) {
            strError = "Set Wallpaper error! Permission denied!";
            ise.printStackTrace();

        } catch (SecurityException se) {
            strError = "Set Wallpaper error! Permission denied!";
            se.printStackTrace();

        } catch (Exception ex) {
            strError = "Set Wallpaper error!";
            ex.printStackTrace();

        } finally {
            AppUtils.showMessage(this, strError);
        }
    }


    /**
     * The save event is logged both when the image is saved and when the watch-ads dialog is shown
     * instead. The crop item toggles the aspect ratio: a 1:1 frame switches to the screen ratio,
     * such as 1080:1920, and any other ratio switches to 1:1.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                if (rewarded)
                    saveWallpaper();
                else
                    showWatchAdsDialog();

                logSelectEvent("save", "a"+itemId);
                return true;

            case R.id.menu_crop:
                // toggle between screen and square aspect ratio
                if (cropImageView.getAspectRatio().first == 1
                        && cropImageView.getAspectRatio().second == 1) {
                    cropImageView.setAspectRatio(screenSize.x, screenSize.y);
                } else {

                    cropImageView.setAspectRatio(1, 1);
                }
                return true;

            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cropwp_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Saves the image at filePath under fileName through AppUtils, not the cropped bitmap. When
     * the permission is missing, nothing happens here and the save is retried from
     * onRequestPermissionsResult.
     */
    public void saveWallpaper() {
        if (checkStoragePermission()) {
            if (AppUtils.saveImage(context, fileName, filePath, packageNameLength))
                AppUtils.showMessage(context, context.getString(R.string.saved));
            else
                AppUtils.showMessage(context, context.getString(R.string.error));
        }
    }

    /**
     * Returns true only when write storage is already granted. Otherwise, on API 23 and later, it
     * requests the permission with code 200. On every denied path it shows the allow_permission
     * message and returns false.
     */
    private boolean checkStoragePermission() {
        int permissionCheck = PackageManager.PERMISSION_DENIED;

        permissionCheck = getPackageManager().
                checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName());

        if (permissionCheck == PackageManager.PERMISSION_GRANTED)
            return true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);

        AppUtils.showMessage(context, context.getString(R.string.allow_permission));

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    saveWallpaper();
                else
                    AppUtils.showMessage(context, context.getString(R.string.permission_error));

                break;
        }
    }

    /**
     * The listener paired with the dialog_watch_ads label plays the rewarded video if one has
     * loaded and otherwise shows the no_video_ads message. The cancel listener only shows a
     * message. Both the click handler and the show step first check AppUtils.isActivityInvalid, so
     * nothing is shown for an activity that AppUtils reports as invalid.
     */
    public void showWatchAdsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_watch_ads_msg)

                // Set the action buttons
                .setPositiveButton(context.getString(R.string.dialog_watch_ads), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AppUtils.isActivityInvalid(CropImageActivity.this))
                            return;

                        if (rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                        } else {
                            AppUtils.showMessage(context, context.getString(R.string.no_video_ads));
                        }

                    }
                })

                .setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AppUtils.showMessage(context, context.getString(R.string.dialog_cancel));
                    }
                });

        if (AppUtils.isActivityInvalid(this))
            return;

        builder.show();
    }


    /**
     * Does the same work as the settings screen's banner setup: creates a SMART_BANNER, loads it,
     * adds it to adContainer, and on each load clears the container and re-adds the view.
     */
    private void loadBannerAd() {
        adView = new AdView(CropImageActivity.this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        adContainer.addView(adView);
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

    /**
     * Called only from onCreate, so one rewarded ad is requested per activity instance. Every
     * callback only logs except onRewarded.
     */
    private void loadRewardedAd() {
        // Use an activity context to get the rewarded video instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AppUtils.logEvent(logTag, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                AppUtils.logEvent(logTag, "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                AppUtils.logEvent(logTag, "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AppUtils.logEvent(logTag, "onRewardedVideoAdClosed");
            }


            @Override
            public void onRewarded(RewardItem rewardItem) {
                AppUtils.logEvent(logTag, "onRewarded");
                rewarded = true;
                saveWallpaper();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AppUtils.logEvent(logTag, "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                AppUtils.logEvent(logTag, "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {
                AppUtils.logEvent(logTag, "onRewardedVideoCompleted");
            }
        });

        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

}
