/*
 * Runs the app from a command line. main hands its arguments to the single test through a system
 * property, runs it with JUnit, prints any failure traces and exits with 0 only on success. The
 * test launches the activity, replays each step, idling the main looper after each so posted work
 * takes effect. It then prints every text field that has an id, the latest toast, the showing
 * dialog, the next started intent and whether the activity is finishing. The other test classes
 * reuse launch.
 */
package daltevo.trianglecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README), not a test: Robolectric hosts the app, which starts from the manifest's
 * launcher intent. Each argument is a step: ID=TEXT types into a view, ID clicks it, back presses
 * back, yes, no and rate press that dialog button, menu:ID picks an options-menu item.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Joined with newlines because a system property holds a single string. run splits on them
        // again, so no step can contain a newline.
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the launcher activity as Android does: the host creates the Application first. Then
     * the main looper runs what the start posted, such as the interstitials' loading.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void run() throws Exception {
        Activity activity = launch();
        String steps = System.getProperty("start.args", "");
        // An empty property means no steps. Splitting "" would yield one empty step, which would
        // fall through to the click branch with an unknown id.
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
            // equals > 0 requires a non-empty id before '=', so a step such as "=x" is treated as
            // a click.
            int equals = step.indexOf('=');
            // Keywords are tested first, so a view whose id is named back, yes, no or rate cannot
            // be typed into or clicked by name.
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("yes") || step.equals("no") || step.equals("rate")) {
                // A dialog must already be showing. If none has been shown, getLatestDialog
                // returns null and the cast call throws.
                int button = step.equals("yes") ? DialogInterface.BUTTON_POSITIVE
                        : step.equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            } else if (step.startsWith("menu:")) {
                Menu menu = shadowOf(activity).getOptionsMenu();
                // substring(5) drops the "menu:" prefix; an unknown item name makes findItem
                // return null.
                activity.onOptionsItemSelected(menu.findItem(id(activity, step.substring(5))));
            } else if (equals > 0) {
                ((TextView) activity.findViewById(id(activity, step.substring(0, equals)))).setText(step.substring(equals + 1));
            } else {
                activity.findViewById(id(activity, step)).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Starts the recursive print at the content root, the parent of the activity's own layout.
        print(activity, activity.findViewById(android.R.id.content));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.alertTitle)).getText()
                    + " - " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        } else {
            System.out.println("dialog: none");
        }
        // peek leaves the intent queued, where getNextStartedActivity would remove it.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        System.out.println("intent: " + (started == null ? "none" : started.getAction() + " " + started.getData()));
        System.out.println("finishing: " + activity.isFinishing());
    }

    static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name, and findViewById(0) then gives null,
        // so the step throws.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Prints each EditText and TextView under view with its id name. */
    static void print(Activity activity, View view) {
        // Recurses depth-first, so fields print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(activity, ((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && !(view instanceof Button) && view.getId() != View.NO_ID) {
            System.out.println(activity.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
    }
}
