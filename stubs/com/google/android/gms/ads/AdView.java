/* Stand-in for Google Mobile Ads' banner view: an empty view in which no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) { super(context); }

    /** Empty: no ad, no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { setMeasuredDimension(0, 0); }

    public void setAdUnitId(String adUnitId) { }

    public void setAdSize(AdSize adSize) { }

    public void setAdListener(AdListener listener) { }

    public void loadAd(AdRequest request) { }

    public void resume() { }

    public void pause() { }

    public void destroy() { }
}
