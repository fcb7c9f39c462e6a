// Stand-in for the StartApp SDK: no network, no ads are fetched or drawn.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
