/* Stand-in for the ads SDK, which no registry here serves: no ad server is behind it, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {}
}
