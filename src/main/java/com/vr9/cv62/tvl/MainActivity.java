/*
 * Keeps one instance of each of the five tab fragments and swaps the selected one into fl_main.
 * selectTab sets the colour of every tab label, so tabViews and tabFragments must stay in the same
 * order, index for index.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC9;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

/**
 * Hosts the five tabs; the bottom bar switches between them.
 */
public class MainActivity extends BFYBaseActivity {

    /**
     * Created once with the activity and reused, so a tab returned to is the same fragment object,
     * re-added by replace.
     */
    public final Fragment[] tabFragments = {new HomeFragment(), new TabTwoFragment(), new TabThreeFragment(),
            new FragmentC9(), new SettingFragment()};
    public TextView[] tabViews;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        tabViews = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_tools),
                findViewById(R.id.tv_tab_read), findViewById(R.id.tv_tab_function), findViewById(R.id.tv_tab_setting)};
        // i is copied into the effectively final tab so each listener keeps its own index.
        for (int i = 0; i < tabViews.length; i++) {
            int tab = i;
            tabViews[i].setOnClickListener(v -> selectTab(tab));
        }
        // The first tab is shown at start.
        selectTab(0);
    }

    public final void selectTab(int tab) {
        // replace removes whatever fragment is in fl_main; commit is asynchronous, so the swap
        // happens on a later pass of the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, tabFragments[tab]).commit();
        for (int i = 0; i < tabViews.length; i++) {
            // The selected label gets the colour resource, and every other label gets the fixed
            // ARGB constant, so exactly one label is highlighted.
            tabViews[i].setTextColor(i == tab ? ContextCompat.getColor(this, R.color.color_74ABFE_100) : 0xFF888888);
        }
    }
}
