/* Stand-in for the ads SDK, which no registry here serves: no ad server is behind it, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {}

    /** Always false: with no ad server behind it no ad loads, as with no fill. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {}

    public void setAdListener(AdListener listener) {}
}
