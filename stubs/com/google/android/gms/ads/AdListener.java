/* Stand-in for Google Mobile Ads' ad listener; with the stand-in no ad loads, so it is never called. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
}
