/* Stand-in for the ads SDK, which no registry here serves: no ad server is behind it, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {}
}
