/*
 * Sizes a view to the status-bar area: the notch helper reports notch info through a callback, and
 * the callback sets the view's height from it.
 */
package g.wifi;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.notch.NotchHelper;

public class StatusBarHelper {

    public static long lastUpdate;

    public static void bindInsets(Activity activity, View view) {
        NotchHelper.getInstance().init(activity);

        NotchHelper.getInstance().getNotchInfo(activity, inset -> StatusBarHelper.applyInsetHeight(view, inset));
    }

    public static void applyInsetHeight(View target, NotchHelper.NotchInfo inset) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        // With no notch or no notch rectangles, height falls back to 20dp; at density 2.75 that is
        // 55 + 0.5, truncated to 55 px.
        if (!inset.hasNotch || inset.notchRects.size() <= 0) {
            // fall back to 20dp, rounded to pixels
            layoutParams.height = (int) (Resources.getSystem().getDisplayMetrics().density * 20.0f + 0.5f);
        } else {
            // Only the first notch rectangle counts, and its bottom edge becomes the height.
            layoutParams.height = inset.notchRects.get(0).bottom;
        }
        target.setLayoutParams(layoutParams);
    }
}
