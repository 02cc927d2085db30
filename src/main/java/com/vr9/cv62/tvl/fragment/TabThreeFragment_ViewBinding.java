/*
 * Wires TabThreeFragment to its layout. The constructor finds the screen image and six function
 * tiles, stores each tile in the fragment and again in a field here, and sends every tile's click
 * to the fragment's single onViewClicked, passing the clicked view as the argument. unbind undoes
 * this in order: it nulls the fragment's fields, then detaches each listener through the views
 * kept here. The constructor must have run before unbind, because unbind dereferences those kept
 * views without a null check.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binds TabThreeFragment's views and click handlers on the UI thread; unbind() may run only once
 * per instance.
 */
public class TabThreeFragment_ViewBinding implements Unbinder {
    public TabThreeFragment target;

    /**
     * Kept tile views. unbind needs them to remove the click listeners after the fragment's own
     * fields have already been nulled.
     */
    public View functionOneView;
    public View functionTwoView;
    public View functionThreeView;
    public View functionFourView;
    public View functionFiveView;
    public View functionSixView;

    @UiThread
    public TabThreeFragment_ViewBinding(TabThreeFragment target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // One local is reused for every tile. Each tile is found once as a plain View, cast for
        // the fragment field, remembered here and given its listener, in that order.
        View view;
        view = Utils.findRequiredView(source, R.id.cl_function_one, "field 'cl_function_one' and method 'onViewClicked'");
        // castView checks that the found view is a ConstraintLayout. Another class in the layout
        // makes binding fail at this point rather than at the tile's first use.
        target.cl_function_one = Utils.castView(view, R.id.cl_function_one, "field 'cl_function_one'", ConstraintLayout.class);
        functionOneView = view;
        // DebouncingOnClickListener shares one enabled flag across all such listeners. A click
        // that arrives before the main thread has re-enabled it is dropped, so a rapid double tap,
        // even on two different tiles, calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls through the captured constructor parameter, not this.target, so the
                // listener never sees the null that unbind stores. Only removing the listener in
                // unbind stops clicks from reaching the fragment.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_two, "field 'cl_function_two' and method 'onViewClicked'");
        target.cl_function_two = Utils.castView(view, R.id.cl_function_two, "field 'cl_function_two'", ConstraintLayout.class);
        functionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_three, "field 'cl_function_three' and method 'onViewClicked'");
        target.cl_function_three = Utils.castView(view, R.id.cl_function_three, "field 'cl_function_three'", ConstraintLayout.class);
        functionThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_four, "field 'cl_function_four' and method 'onViewClicked'");
        target.cl_function_four = Utils.castView(view, R.id.cl_function_four, "field 'cl_function_four'", ConstraintLayout.class);
        functionFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_five, "field 'cl_function_five' and method 'onViewClicked'");
        target.cl_function_five = Utils.castView(view, R.id.cl_function_five, "field 'cl_function_five'", ConstraintLayout.class);
        functionFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_six, "field 'cl_function_six' and method 'onViewClicked'");
        target.cl_function_six = Utils.castView(view, R.id.cl_function_six, "field 'cl_function_six'", ConstraintLayout.class);
        functionSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabThreeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields means fragment code that runs after unbind finds null
        // rather than views of a layout that is no longer bound.
        target.iv_screen = null;
        target.cl_function_one = null;
        target.cl_function_two = null;
        target.cl_function_three = null;
        target.cl_function_four = null;
        target.cl_function_five = null;
        target.cl_function_six = null;

        // The fragment's fields are null by now, so listeners are removed through the views kept
        // here. Each kept field is then nulled so this binding object stops referencing the views
        // too.
        functionOneView.setOnClickListener(null);
        functionOneView = null;
        functionTwoView.setOnClickListener(null);
        functionTwoView = null;
        functionThreeView.setOnClickListener(null);
        functionThreeView = null;
        functionFourView.setOnClickListener(null);
        functionFourView = null;
        functionFiveView.setOnClickListener(null);
        functionFiveView = null;
        functionSixView.setOnClickListener(null);
        functionSixView = null;
    }
}
