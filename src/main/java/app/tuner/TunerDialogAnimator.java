/*
 * Builds the tuning dialog's enter and exit animations as translationY moves that are handed to
 * AnyLayer.
 */
package app.tuner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import per.goweii.anylayer.LayerManager;

/**
 * The tuning dialog slides up from below the tuner screen and back down.
 */
public class TunerDialogAnimator implements LayerManager.IAnim {
    public final TunerFragment fragment;

    public TunerDialogAnimator(TunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Animator inAnim(View target) {
        // Starts the full root-view height below its place, so it enters from beyond the bottom
        // whatever the dialog's own height is; if rootView has not been laid out yet, its height
        // is 0 and the dialog does not move.
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fragment.rootView.getHeight(), 0f);
    }

    @Override
    public Animator outAnim(View target) {
        // Leaves by the dialog's own height, measured when the animation is built.
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, target.getHeight());
    }
}
