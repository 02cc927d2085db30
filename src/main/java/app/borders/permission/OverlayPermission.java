/*
 * Wraps Settings.canDrawOverlays so callers check the draw-over-other-apps grant with one static
 * call.
 */
package app.borders.permission;

import android.content.Context;
import android.provider.Settings;

public class OverlayPermission {
    /**
     * Whether the app may draw over other apps.
     */
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
