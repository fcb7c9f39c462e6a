// Stand-in for the Google Mobile Ads SDK: no network, no ads are fetched or drawn.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
