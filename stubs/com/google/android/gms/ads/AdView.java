// Stand-in for the Google Mobile Ads SDK: no network, no ads are fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain View for a banner slot; it loads nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
