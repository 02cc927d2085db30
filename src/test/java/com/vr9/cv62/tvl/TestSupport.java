/*
 * Static helpers the Robolectric tests use to act as a user. Each helper that can post work ends
 * with idle(), so an assertion written right after it sees the main looper drained. Starting
 * activities is split into steps: the app's startActivity calls are only recorded by the shadow
 * application, nextStarted pops the next recorded intent, and follow builds that intent into a
 * live activity. Permission requests use the same queue: confirmPermissionDialog clicks through
 * the app's explanation dialog, and answerPermissions takes the recorded system request off the
 * queue and feeds a result back to the activity.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raldator.audio_extract.ExtractFinishActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts activities, taps views, runs the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        // Runs only the tasks that are due at the current fake time; delayed tasks need the clock
        // moved forward, as waitSeconds does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap after a pause, so the app's 500 ms double-tap window lets it through.
     */
    public static void tap(View view) {
        // Moving the clock forward one second gives every tap a gap of more than 500 ms since the
        // previous one, in SystemClock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // ExtractFinishActivity keeps its last tap time in a static field, which lives across
        // activities and tests, so it is reset here as well.
        ExtractFinishActivity.lastClickTime = 0;
        // performClick runs the click listener synchronously; the idle() after it runs whatever
        // the listener posted.
        view.performClick();
        idle();
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity to resumed, and idle() then runs what it posted during
        // start-up.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    public static MainActivity startMain() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns from the recorded queue, so
        // consecutive calls walk through the started intents in order and return null once none
        // are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the activity that the app asked for last, with the intent it gave.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        // The class is read from the intent's explicit component; an intent without one throws
        // NullPointerException here. The cast is unchecked, so a wrong T only fails where the
        // caller uses the result.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static String latestToast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first TextView under root that shows exactly this text.
     */
    public static TextView findText(View root, String text) {
        // contentEquals compares characters, so a styled CharSequence matches a plain String with
        // the same text. The search is depth-first, so the first match in tree order wins, and the
        // method returns null when nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the system permission screen that the app opened last, granting only the given
     * permissions.
     */
    public static void answerPermissions(Activity activity, String... granted) {
        // The app's permission request is recorded as a started activity, so it must be the next
        // intent in the queue; if another intent is ahead of it, or none is queued, the lines
        // below fail.
        Intent permissionScreen = nextStarted();
        // The platform's request-permissions intent carries the asked-for names under this extra.
        String[] asked = permissionScreen.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting in the shadow application makes later checkSelfPermission calls agree with the
        // result delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        int[] results = new int[asked.length];
        for (int i = 0; i < results.length; i++) {
            // Example: asked {FINE_LOCATION, COARSE_LOCATION} with only FINE_LOCATION granted
            // gives {GRANTED, DENIED}; with no granted arguments every entry is DENIED.
            results[i] = List.of(granted).contains(asked[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Delivers the result to the request that started permissionScreen; the activity passes
        // permission results on to onRequestPermissionsResult with these names and results.
        shadowOf(activity).receiveResult(permissionScreen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    /**
     * Confirms PermissionHelper's explanation dialog, which then asks the system.
     */
    public static void confirmPermissionDialog() {
        // Expects the latest dialog to be an androidx AlertDialog: with no dialog shown this
        // throws NullPointerException, and a dialog of any other kind throws ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
