// Stand-in for the Google Mobile Ads SDK: no network, no ads are fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain View for a banner slot; it keeps its ad unit and size, and loads nothing. */
public class AdView extends View {
    String adUnitId;
    AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }
}
