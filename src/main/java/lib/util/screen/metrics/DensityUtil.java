/*
 * Converts dp using the system display density, adding 0.5 before truncating. For example, 10 dp
 * at density 2.75 gives 28.
 */
package lib.util.screen.metrics;

import android.content.res.Resources;

public class DensityUtil {
    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
