// Stand-in for the Google Mobile Ads SDK: no network, no ads are fetched or drawn.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
