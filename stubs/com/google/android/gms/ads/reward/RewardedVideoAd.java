/* Stand-in for Google Mobile Ads' rewarded video: none ever loads, and nothing rewards. */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    public void loadAd(String adUnitId, AdRequest request) { }

    public boolean isLoaded() { return false; }

    public void show() { }

    public void resume(Context context) { }

    public void pause(Context context) { }

    public void destroy(Context context) { }
}
