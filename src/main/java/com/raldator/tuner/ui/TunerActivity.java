/*
 * Hosts the tuning screen. startActivity opens the guide until the tunerGuideOver preference is
 * set, and initBaseView keeps the screen on, shows the tvSecurity warning when the package check
 * fails, and installs the TunerFragment. The fragment field is public because
 * DashBoardBottomLayout and DashBoardBottomSingleLayout cast their context to this activity to
 * read the fragment's tuning name and to call resetTuner. updateBackground forwards the state to
 * the fragment and swaps the background drawable.
 */
package com.raldator.tuner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.tuner.SpUtils;
import app.tuner.TunerFragment;

public class TunerActivity extends BFYBaseActivity {

    public TextView securityView;
    public FragmentManager fragmentManager;
    /**
     * Created with the activity rather than in initFragment, so the same instance is reachable
     * both before and after the transaction commits.
     */
    public TunerFragment tunerFragment = new TunerFragment();
    public ConstraintLayout backgroundLayout;

    public static void startActivity(Context context, String securityCode) {
        // The default is false, so a first launch opens TunerGuideActivity; the security code is
        // passed on in either case.
        boolean isTunerOver = SpUtils.getBoolean("tunerGuideOver", false);
        Intent intent;
        if (isTunerOver) {
            intent = new Intent(context, TunerActivity.class);

        } else {
            intent = new Intent(context, TunerGuideActivity.class);
        }
        intent.putExtra("security", securityCode);
        context.startActivity(intent);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        securityView = findViewById(R.id.tvSecurity);
        String securityCode = getIntent().getStringExtra("security");
        // When the check returns false, only the warning view becomes visible, and setup continues
        // either way.
        boolean isSafe = SecurityVerify.securityPackageName(getPackageName(), securityCode);
        if (!isSafe) {
            securityView.setVisibility(View.VISIBLE);
        }
        setBarForWhite();
        initFragment();
    }

    public final void initFragment() {
        backgroundLayout = findViewById(R.id.cl_bg);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tb, tunerFragment);
        transaction.commit();
    }

    /**
     * State 0 uses the normal background only when offset is 0, and the nice one otherwise. Any other
     * state up to 10, including negatives, uses nice, and anything above 10 uses tall.
     */
    public void updateBackground(int state, double offset) {
        // backgroundLayout is assigned only in initFragment, so an earlier call returns without
        // updating the fragment either.
        if (backgroundLayout == null) return;
        tunerFragment.setBottomPosition(state);
        if (state == 0) {
            if (offset != 0) {
                backgroundLayout.setBackgroundResource(R.drawable.bg_home_nice_tuner);
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.bg_home_normal_tuner);
            }
        } else if (state <= 10) {
            backgroundLayout.setBackgroundResource(R.drawable.bg_home_nice_tuner);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.bg_home_tall_tuner);
        }
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tuner;
    }

    public void resetTuner() {
        // Called by DashBoardBottomSingleLayout.selectLevel each time a slider rises.
        tunerFragment.refreshDashBoardTop();
    }

    @Override
    public void onPrepareCreate() {

    }
}
