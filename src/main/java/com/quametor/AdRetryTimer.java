package com.quametor;

import android.app.Activity;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial and waits for it up to a time limit: shows it and reports success as soon as
 * it has loaded, or reports failure when the time is up. cancel() stops it, with no callback after.
 */
public class AdRetryTimer extends CountDownTimer {

    public interface AdRetryCallback {
        void onSuccess();

        void onFailure();
    }

    static final long TIME_LIMIT = 10000;
    static final long CHECK_INTERVAL = 1000;

    Activity activity;
    AdRetryCallback callback;
    InterstitialAd interstitialAd;

    public AdRetryTimer(Activity activity, AdRetryCallback callback) {
        super(TIME_LIMIT, CHECK_INTERVAL);
        this.activity = activity;
        this.callback = callback;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (interstitialAd.isLoaded() && !AppUtils.isActivityInvalid(activity)) {
            cancel();
            interstitialAd.show();
            callback.onSuccess();
        }
    }

    @Override
    public void onFinish() {
        callback.onFailure();
    }
}
