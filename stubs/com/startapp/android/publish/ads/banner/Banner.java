// Stand-in for the StartApp SDK: no network, no ads are fetched or drawn.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** A plain View for the banner slot. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
