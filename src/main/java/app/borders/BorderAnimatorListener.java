/*
 * Drives a BorderView from a ValueAnimator. Each frame copies the animated fraction into the
 * view's progress and angle, checks whether a new pass has begun, then invalidates the view so it
 * redraws.
 */
package app.borders;

import android.animation.ValueAnimator;
import android.util.Log;

import com.raldator.colourful_borders.ui.view.BorderView;

public class BorderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BorderView borderView;

    public BorderAnimatorListener(BorderView borderView) {
        this.borderView = borderView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction maps to a full turn, so 0.25 gives 90 degrees; the animated value must be a
        // Float.
        borderView.angle = (Float) animation.getAnimatedValue() * 360;
        // A drop in progress, such as 0.98 then 0.02, marks the start of a new pass.
        float lastProgress = borderView.progress;
        borderView.progress = (Float) animation.getAnimatedValue();
        // Once per pass, when progress starts over, the color index steps through 0..6 and wraps,
        // and the direction flips.
        if (borderView.progress < lastProgress) {
            borderView.colorIndex++;
            if (borderView.colorIndex == 7) {
                borderView.colorIndex = 0;
            }
            if (borderView.reverse) {
                borderView.reverse = false;
            } else {
                borderView.reverse = true;
            }
        }
        Log.e("loadingviw", "loading" + borderView.progress);
        borderView.invalidate();
    }
}
