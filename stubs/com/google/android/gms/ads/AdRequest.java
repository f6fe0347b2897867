/* Stand-in for the ads SDK, which no registry here serves: no ad server is behind it, so no ad ever loads. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
