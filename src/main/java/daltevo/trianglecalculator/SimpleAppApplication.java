/*
 * Keeps one process-wide instance reachable through a static getter and holds an interstitial that
 * is loaded at start and reloaded after each close. showAds posts the show call through the
 * handler, and a failure there only prints a message.
 */
package daltevo.trianglecalculator;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SimpleAppApplication extends Application {
    /**
     * Assigned in onCreate; the getter returns null before that has run.
     */
    private static SimpleAppApplication simpleAppApplication;
    InterstitialAd interstitialAd;


    public static SimpleAppApplication getSimpleAppApplication() {
        return simpleAppApplication;
    }

    /**
     * Built while the Application is constructed on the main thread, so posted work runs on that
     * thread's looper.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        simpleAppApplication = this;
        interstitialAd = new InterstitialAd(simpleAppApplication);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("FAILED ADS: "+errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("ADS LOADED ============");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests the next ad so a later showAds call has one ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void showAds() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("Show ADS:=======");
                try {
                    interstitialAd.show();
                }catch (Exception e){
                    System.out.println("FAILED ADS:=======");
                }

            }
        });
    }
}
