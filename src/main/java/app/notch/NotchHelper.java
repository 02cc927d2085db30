/*
 * Reads display cutout areas through one shared instance. init switches the window to short-edges
 * cutout mode so content may extend into the notch. getNotchInfo waits until the decor view runs
 * its posted task, then builds a NotchInfo and hands it to the callback on the UI thread.
 */
package app.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the screen's notch (display cutout) of an activity's window.
 */
public class NotchHelper {

    public static final NotchHelper instance = new NotchHelper();

    public static NotchHelper getInstance() {
        return instance;
    }

    /**
     * The defaults describe no notch: hasNotch is false and the list is empty.
     */
    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo info);
    }

    /**
     * Lets the window's content reach into the notch area.
     */
    public void init(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The cutout is known once the window is attached, so the callback runs after the decor view's
     * next layout pass.
     */
    public void getNotchInfo(Activity activity, NotchCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            NotchInfo info = new NotchInfo();
            WindowInsets insets = decorView.getRootWindowInsets();
            // Before the view is attached the insets are null, and the callback gets the default
            // no-notch info.
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                info.notchRects = cutout.getBoundingRects();
                // A cutout with no bounding rectangles still counts as no notch.
                info.hasNotch = !info.notchRects.isEmpty();
            }
            callback.onResult(info);
        });
    }
}
