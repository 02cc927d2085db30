/*
 * Static helpers for the border screens: a fixed table of four shape preview drawables, a
 * double-tap check handed to ExtractFinishActivity, and the launch of the system overlay settings
 * page.
 */
package app.borders.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.raldator.audio_extract.ExtractFinishActivity;
import com.raldator.colourful_borders.ui.R;

public class BaseUtil {

    public static final int[] shapeBackgrounds = {R.drawable.bg_border_shape_0, R.drawable.bg_border_shape_1,
            R.drawable.bg_border_shape_2, R.drawable.bg_border_shape_3};

    /**
     * The preview cell of border style position.
     */
    public static int getShapeBackground(int position) {
        // Valid positions are 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        return shapeBackgrounds[position];
    }

    /**
     * The app's shared 500 ms double-tap window.
     */
    public static boolean isFastClick() {
        return ExtractFinishActivity.isDoubleClick();
    }

    /**
     * Opens the system page where the user lets this app draw over other apps.
     */
    public static void requestOverlayPermission(Activity activity) {
        // The package: URI opens this app's own entry rather than the list of all apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
