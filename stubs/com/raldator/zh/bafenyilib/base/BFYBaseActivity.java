package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the host framework's base activity: runs the subclass hooks around setContentView.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {

    /**
     * The swipe-back gesture is not part of this stand-in; the flag only records the choice.
     */
    public boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    @LayoutRes
    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    /**
     * Called after initBaseView, for layers to show at start.
     */
    public void initAnylayerShow() {
    }

    /**
     * Called before the content view is set.
     */
    public void onPrepareCreate() {
    }

    /**
     * White status bar with dark icons.
     */
    public void setBarForWhite() {
        getWindow().setStatusBarColor(Color.WHITE);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
