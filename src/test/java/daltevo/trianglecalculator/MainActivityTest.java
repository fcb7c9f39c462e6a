/*
 * Drives the launched calculator screen as a user would, then checks the fields, the stored
 * first-launch value, toasts, the exit dialog and started intents. Each test launches through
 * Start.launch, so the Application exists and the main looper has run the posted interstitial
 * loads before any assertion. The helpers below type the five fields in the fixed order a, b, c,
 * A, B, press buttons, parse shown numbers and reach the default shared preferences, which the
 * ad-gate tests read and rewrite between launches.
 */
package daltevo.trianglecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Acute angles, in degrees, of the 3-4-5 right triangle: A is opposite a = 3 and B is opposite
     * b = 4, so they sum to 90 up to rounding.
     */
    static final double A = 36.86989764584402, B = 53.13010235415599;

    /**
     * The cast holds only while the manifest's launcher intent names MainActivity, because
     * Start.launch returns whatever Activity that intent resolves to.
     */
    static MainActivity launch() throws Exception {
        return (MainActivity) Start.launch();
    }

    /** The five input fields in the order a, b, c, A, B. */
    static EditText[] inputs(MainActivity activity) {
        return new EditText[] {activity.edt_a, activity.edt_b, activity.edt_c, activity.edt_A, activity.edt_B};
    }

    /** Types the five fields in the order a, b, c, A, B and presses Calculate. */
    static void calculate(MainActivity activity, String... fields) {
        EditText[] edits = inputs(activity);
        // fields needs at least five entries, or this loop throws ArrayIndexOutOfBoundsException.
        // Entries past the fifth are ignored, so the toast cases can carry their expected message
        // as a sixth.
        for (int i = 0; i < edits.length; i++) {
            edits[i].setText(fields[i]);
        }
        activity.findViewById(R.id.calculate_btm).performClick();
    }

    static double number(TextView view) {
        // Throws NumberFormatException on a blank or non-numeric field, so a test fails here if
        // the calculator left a value unfilled.
        return Double.parseDouble(view.getText().toString());
    }

    static SharedPreferences preferences() {
        // This is the preferences file the activity keeps its first-launch value in: the ad-gate
        // test finds "seconds_trigangle" set after a launch.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchShowsTheFullScreenCalculatorWithBothBanners() throws Exception {
        MainActivity activity = launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        // FLAG_FULLSCREEN is a single bit of the window flags, so the mask is non-zero only if the
        // activity set it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.<android.view.ViewGroup>findViewById(R.id.admob_banner).getChildAt(0) instanceof AdView);
        assertTrue(activity.<android.view.ViewGroup>findViewById(R.id.startapp_banner).getChildAt(0) instanceof Banner);
        // Loaded only because launch idled the main looper, which ran the task that
        // InterstitialAd.loadAd posted.
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertTrue(SimpleAppApplication.getSimpleAppApplication() == activity.getApplication());
    }

    @Test
    public void adGateOpensOnceTheFirstLaunchIsOlderThanTwoSec() throws Exception {
        // On the first launch the gate stays shut, and the launch stores a positive value under
        // the key.
        assertFalse(launch().isAdShow);
        long stored = preferences().getLong("seconds_trigangle", -1);
        assertTrue(stored > 0);
        assertFalse(launch().isAdShow);
        // Rewinds the stored value by 20800 + 1, so the third launch finds it older by more than
        // 20800 and opens the gate. commit writes synchronously, so that launch reads the new
        // value.
        preferences().edit().putLong("seconds_trigangle", stored - 20800 - 1).commit();
        assertTrue(launch().isAdShow);
    }

    @Test
    public void twoLegsSolveTheTriangle() throws Exception {
        MainActivity activity = launch();
        // The blank fields are the unknowns. Legs 3 and 4 give c = sqrt(9 + 16) = 5, area 3 * 4 /
        // 2 = 6 and perimeter 3 + 4 + 5 = 12. Comparing the text "5.0" also pins the
        // Double.toString formatting.
        calculate(activity, "3", "4", "", "", "");
        assertEquals("5.0", activity.edt_c.getText().toString());
        assertEquals(A, number(activity.edt_A), 1e-9);
        assertEquals(B, number(activity.edt_B), 1e-9);
        assertEquals("6.0", activity.area_txt.getText().toString());
        assertEquals("12.0", activity.perimeter_txt.getText().toString());
    }

    @Test
    public void everyBranchSolvesTheSameTriangleFromItsOwnTwoValues() throws Exception {
        MainActivity activity = launch();
        // String.valueOf keeps every digit of the double, so the angle inputs match the values the
        // solver reports.
        String a = "3", b = "4", c = "5", angleA = String.valueOf(A), angleB = String.valueOf(B);
        // Eight of the ten pairs of known values. Legs a and b are tested above, and the two
        // angles alone fix no size.
        String[][] inputs = {
                {a, "", c, "", ""}, {"", b, c, "", ""},
                {a, "", "", angleA, ""}, {"", b, "", angleA, ""}, {"", "", c, angleA, ""},
                {a, "", "", "", angleB}, {"", b, "", "", angleB}, {"", "", c, "", angleB}};
        // One activity serves every row. This works because calculate rewrites all five fields,
        // blanks included, so no row inherits results from the last one.
        for (String[] input : inputs) {
            calculate(activity, input);
            // The joined inputs become the assertion message, naming the row that failed. The
            // looser 1e-6 tolerance allows for the trigonometry in between.
            String given = String.join(",", input);
            assertEquals(given, 3, number(activity.edt_a), 1e-6);
            assertEquals(given, 4, number(activity.edt_b), 1e-6);
            assertEquals(given, 5, number(activity.edt_c), 1e-6);
            assertEquals(given, A, number(activity.edt_A), 1e-6);
            assertEquals(given, B, number(activity.edt_B), 1e-6);
            assertEquals(given, 6, number(activity.area_txt), 1e-6);
            assertEquals(given, 12, number(activity.perimeter_txt), 1e-6);
        }
    }

    @Test
    public void unsolvableInputOnlyToasts() throws Exception {
        MainActivity activity = launch();
        // Each row holds five inputs and then the expected toast. A leg equal to the hypotenuse is
        // rejected, two angles fix only the shape, one value is too few, 100001 is over the size
        // limit, and a lone "." is not a number.
        String[][] cases = {
                {"3", "", "3", "", "", "Hypotenuse cannot be less than the other sides"},
                {"", "", "", "30", "60", "Infinite triangles possible from only angular value"},
                {"3", "", "", "", "", "Please enter at least 2 values"},
                {"100001", "4", "", "", "", "Large number founds"},
                {".", "4", "", "", "", "Please enter valid numbers"}};
        for (String[] input : cases) {
            calculate(activity, input);
            assertEquals(input[5], ShadowToast.getTextOfLatestToast());
            // An empty area field shows that no result was written for the rejected input.
            assertEquals("", activity.area_txt.getText().toString());
        }
        // Reset so the null check below sees only what the next press produces.
        ShadowToast.reset();
        // With leg a and a 90 degree A, the press neither toasts nor fills b.
        calculate(activity, "3", "", "", "90", "");
        assertNull(ShadowToast.getLatestToast());
        assertEquals("", activity.edt_b.getText().toString());
    }

    @Test
    public void clearEmptiesTheFiveFields() throws Exception {
        MainActivity activity = launch();
        calculate(activity, "3", "4", "", "", "");
        activity.findViewById(R.id.clear_btm).performClick();
        for (EditText edit : inputs(activity)) {
            assertEquals("", edit.getText().toString());
        }
    }

    static AlertDialog pressBack(MainActivity activity) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOpensTheExitDialogAndYesFinishes() throws Exception {
        MainActivity activity = launch();
        // Yes on the exit dialog finishes the activity.
        press(pressBack(activity), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheLoadedInterstitialElseStartAppsAd() throws Exception {
        // A stored value of 1 is far in the past, so this launch opens the ad gate, as in the test
        // above.
        preferences().edit().putLong("seconds_trigangle", 1).commit();
        MainActivity activity = launch();
        pressBack(activity);
        // The first back press shows the loaded interstitial, and InterstitialAd.show clears its
        // loaded flag.
        assertFalse(activity.mInterstitialAd.isLoaded());

        // pressBack never idles the looper, so the onAdClosed that show posted has not run. The
        // second press therefore finds no loaded interstitial and falls to
        // StartAppAd.onBackPressed, which only prints. The test captures System.out to see that
        // line, with autoflush on and the finally putting the real stream back.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            pressBack(activity);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("StartApp back-press ad"));
    }

    @Test
    public void exitDialogNoStaysAndRateUsOpensTheStore() throws Exception {
        MainActivity activity = launch();
        AlertDialog dialog = pressBack(activity);
        // No only dismisses; the activity keeps running.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Rate us starts a view intent for this package's page on the store's market: scheme.
        press(pressBack(activity), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("market://details?id=daltevo.trianglecalculator"),
                shadowOf(activity).getNextStartedActivity().getData());

        // With no store app, the market: intent throws and the web address opens instead.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=daltevo.trianglecalculator");
        // Registers a resolver only for the web address. With checkActivities on, starting an
        // intent that nothing resolves throws ActivityNotFoundException.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        press(pressBack(activity), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyPolicyMenuItemOpensThePolicy() throws Exception {
        MainActivity activity = launch();
        // The options menu was built when the activity was set up at launch; the shadow hands back
        // that instance.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.privacy_policy));
        assertEquals(Uri.parse("https://privacy.example/privacy_policy.html"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
