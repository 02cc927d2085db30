/*
 * The overlay is owned by one WindowManager and one BorderView, both built from the application
 * context. shown guards show and hide, so a repeated call does nothing: the window is added and
 * removed once, and the animator starts and cancels in step with it.
 */
package com.raldator.colourful_borders.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * The border drawn over the whole screen, above other apps, in an overlay window that lets
 * touches through. Its animation runs only while it is shown.
 */
public class FloatingDazzleView {
    public final WindowManager windowManager;
    public final BorderView borderView;
    public boolean shown;

    public FloatingDazzleView(Context context) {
        // The application context keeps the overlay and its window from holding on to the activity
        // that created them.
        Context appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        borderView = new BorderView(appContext);
    }

    public void show() {
        if (shown) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; without it, addView
        // throws and nothing is shown.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // Added before the animator starts, so the animation only runs while the view is in a
        // window.
        windowManager.addView(borderView, params);
        borderView.animator.start();
        // Set last, so if addView throws, shown stays false and show can be tried again.
        shown = true;
    }

    public void hide() {
        if (!shown) {
            return;
        }
        // Cancelled before removal, so no frames run after the view leaves its window.
        borderView.animator.cancel();
        windowManager.removeView(borderView);
        shown = false;
    }
}
