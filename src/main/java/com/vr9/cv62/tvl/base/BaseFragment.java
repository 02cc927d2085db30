/*
 * A base for the app's fragments. It inflates getLayoutId(), binds the fragment's views with
 * ButterKnife once the view exists, then calls finishCreateView, and unbinds when the view is
 * destroyed. It also holds shared helpers for status-bar sizing, press scaling and the double-tap
 * check.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldator.audio_extract.ExtractFinishActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import g.wifi.StatusBarHelper;

/**
 * Inflates getLayoutId(), binds the fragment's views with ButterKnife and hands over to
 * finishCreateView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onViewCreated and released in onDestroyView; it is null until the first view is
     * created.
     */
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the view exists, so bound fields are set before finishCreateView
        // uses them.
        unbinder = ButterKnife.bind(this, view);
        // state is null on first creation and holds saved state only after recreation.
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, and the fragment may outlive its view, so subclasses
        // must not touch bound views after this point.
        unbinder.unbind();
    }

    /**
     * Sizes the view to the status bar (or the notch).
     */
    public void setStatusHeight(View view) {
        StatusBarHelper.bindInsets(requireActivity(), view);
    }

    /**
     * The view shrinks while pressed and springs back on release; the click itself is left to
     * the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Shrinks to 90 percent over 100 ms.
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
            return false;
        });
    }

    /**
     * The shared 500 ms double-tap window.
     */
    public boolean isFastClick() {
        return ExtractFinishActivity.isDoubleClick();
    }
}
