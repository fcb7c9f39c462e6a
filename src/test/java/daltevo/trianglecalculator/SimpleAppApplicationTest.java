/*
 * Checks that showAds can be called from a worker thread. After the worker returns, running one
 * main-looper task leaves the application's interstitial unloaded, and running the rest of the
 * queue loads it again.
 */
package daltevo.trianglecalculator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleAppApplicationTest {
    @Test
    public void showAdsFromAnyThreadShowsTheInterstitialThenReloadsIt() throws Exception {
        Start.launch();
        final SimpleAppApplication application = SimpleAppApplication.getSimpleAppApplication();
        assertTrue(application.interstitialAd.isLoaded());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                application.showAds();
            }
        });
        worker.start();
        // join ensures showAds has returned before the looper runs, so whatever it posted is
        // already queued.
        worker.join();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(application.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(application.interstitialAd.isLoaded());
    }
}
