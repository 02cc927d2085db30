/*
 * Binds TabTwoFragment's screen image and two tab images from its layout. Clicks on both tabs go
 * to the fragment's onViewClicked together with the clicked view. The tab views are also kept
 * here, so that unbind can detach their listeners after it has nulled the fragment's fields.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binds TabTwoFragment's views and click handlers on the UI thread; unbind() may run only once per
 * instance.
 */
public class TabTwoFragment_ViewBinding implements Unbinder {
    public TabTwoFragment target;

    public View tabOneView;
    public View tabTwoView;

    @UiThread
    public TabTwoFragment_ViewBinding(TabTwoFragment target, View source) {
        this.target = target;

        // The screen image gets no listener, so unbind only nulls its field and this binding keeps
        // no extra reference to it.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_tab_one, "field 'iv_tab_one' and method 'onViewClicked'");
        // Each tab must be an ImageView; any other class under that id makes binding fail here.
        target.iv_tab_one = Utils.castView(view, R.id.iv_tab_one, "field 'iv_tab_one'", ImageView.class);
        tabOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Uses the captured constructor argument rather than this.target, so it is the
                // listener removal in unbind that stops clicks.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_two, "field 'iv_tab_two' and method 'onViewClicked'");
        target.iv_tab_two = Utils.castView(view, R.id.iv_tab_two, "field 'iv_tab_two'", ImageView.class);
        tabTwoView = view;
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
        TabTwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.iv_tab_one = null;
        target.iv_tab_two = null;

        tabOneView.setOnClickListener(null);
        tabOneView = null;
        tabTwoView.setOnClickListener(null);
        tabTwoView = null;
    }
}
