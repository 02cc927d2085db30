/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it into the fragment's matching field, and gives each of the six clickable tiles a
 * debouncing listener that forwards to HomeFragment.onViewClicked. The tile views are also kept
 * here so unbind() can detach those listeners. unbind() clears the fragment's fields and this
 * object's references, and may be called only once per binding.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses the null value to detect a second
     * call.
     */
    public HomeFragment target;

    /**
     * Kept only so unbind() can clear the click listener set on each tile; iv_screen and
     * tv_app_name get no listener and so have no field here.
     */
    public View tabTopView;
    public View tabOneView;
    public View tabTwoView;
    public View tabThreeView;
    public View tabFourView;
    public View tabFiveView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is absent or the
        // view has another type. A layout missing any of these views therefore breaks binding at
        // once rather than leaving a null field.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
        View view;
        // Tiles are looked up as plain views first because the same reference is needed twice:
        // once cast into the fragment field and once kept to own the listener.
        view = Utils.findRequiredView(source, R.id.iv_tab_top, "field 'iv_tab_top' and method 'onViewClicked'");
        target.iv_tab_top = Utils.castView(view, R.id.iv_tab_top, "field 'iv_tab_top'", ImageView.class);
        tabTopView = view;
        // doClick is the hook ButterKnife's DebouncingOnClickListener calls for a click it lets
        // through; the fragment then applies its own isFastClick() check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_one, "field 'iv_tab_one' and method 'onViewClicked'");
        target.iv_tab_one = Utils.castView(view, R.id.iv_tab_one, "field 'iv_tab_one'", ImageView.class);
        tabOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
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
        view = Utils.findRequiredView(source, R.id.iv_tab_three, "field 'iv_tab_three' and method 'onViewClicked'");
        target.iv_tab_three = Utils.castView(view, R.id.iv_tab_three, "field 'iv_tab_three'", ImageView.class);
        tabThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_four, "field 'iv_tab_four' and method 'onViewClicked'");
        target.iv_tab_four = Utils.castView(view, R.id.iv_tab_four, "field 'iv_tab_four'", ImageView.class);
        tabFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tab_five, "field 'iv_tab_five' and method 'onViewClicked'");
        target.iv_tab_five = Utils.castView(view, R.id.iv_tab_five, "field 'iv_tab_five'", ImageView.class);
        tabFiveView = view;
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
        HomeFragment target = this.target;
        // Reading target before nulling it means a second unbind() throws IllegalStateException
        // instead of touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.tv_app_name = null;
        target.iv_tab_top = null;
        target.iv_tab_one = null;
        target.iv_tab_two = null;
        target.iv_tab_three = null;
        target.iv_tab_four = null;
        target.iv_tab_five = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the fragment after unbind().
        tabTopView.setOnClickListener(null);
        tabTopView = null;
        tabOneView.setOnClickListener(null);
        tabOneView = null;
        tabTwoView.setOnClickListener(null);
        tabTwoView = null;
        tabThreeView.setOnClickListener(null);
        tabThreeView = null;
        tabFourView.setOnClickListener(null);
        tabFourView = null;
        tabFiveView.setOnClickListener(null);
        tabFiveView = null;
    }
}
