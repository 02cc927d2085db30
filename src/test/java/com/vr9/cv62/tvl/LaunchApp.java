/*
 * Starts the launcher activity under Robolectric with native graphics on a 360x740dp xhdpi screen,
 * then dumps and draws what it shows. launch() looks up the launcher component through the package
 * manager, runs the activity through its start-up lifecycle and drains the main looper. It then
 * passes the decor view to print, which walks the tree recursively, and draws the same view into a
 * bitmap. main wraps the test so it can run outside a JUnit runner and turns its outcome into the
 * process exit code.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the manifest's launcher activity as a user would, prints its view tree and writes a
 * picture of the screen to target/launch.png. Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the intent for the activity the manifest marks as
        // MAIN/LAUNCHER; with no such activity it returns null and the next line throws
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass checks the cast at once, so a launcher component that is not an Activity
        // fails here with ClassCastException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the window is attached
        // and laid out before the decor view is read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs the tasks the activity posted to the main looper during start-up, so the printed
        // tree and the picture include their effect.
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // The size comes from the layout pass: 360x740dp at xhdpi (density 2) gives a 720x1480
        // pixel bitmap; a decor view that was never laid out has width 0, and createBitmap throws
        // IllegalArgumentException on it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target/ does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/launch.png");
    }

    /**
     * Prints one line per view in depth-first pre-order, each level indented two spaces more, e.g.
     * `  TextView #title "OK" [0,0-720,96]`; coordinates are the view's pixel bounds relative to
     * its parent.
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // An id with no resource entry, such as one made at run time, is printed as its
                // raw number instead.
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE and GONE views are both marked "(hidden)".
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " [" + view.getLeft() + ","
                + view.getTop() + "-" + view.getRight() + "," + view.getBottom() + "]"
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        // Exit code 0 when the test passes and 1 when it fails, so a build step that runs main can
        // detect failure.
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }
}
