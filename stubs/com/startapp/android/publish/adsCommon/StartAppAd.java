// Stand-in for the StartApp SDK: no network, no ads are fetched or drawn.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppAd {
    public static void disableSplash() {
    }

    /** Shows nothing; the line tells a run that the back press chose StartApp's ad. */
    public static void onBackPressed(Activity activity) {
        System.out.println("StartApp back-press ad");
    }
}
