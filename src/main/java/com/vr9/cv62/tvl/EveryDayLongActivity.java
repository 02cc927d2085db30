/*
 * Sizes one image to the full screen width with its height scaled by the intent's height-to-width
 * ratio, so the layout can scroll through it.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import lib.util.screen.metrics.ScreenUtils;

/**
 * One tall image across the screen width at the aspect of the "width" and "height" extras,
 * scrolling.
 */
public class EveryDayLongActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Both default to 1, so an intent without these extras gives a square image; a width of 0
        // passed explicitly would make the division below throw.
        int width = getIntent().getIntExtra("width", 1);
        int height = getIntent().getIntExtra("height", 1);
        ImageView image = findViewById(R.id.iv_long);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Widened to long before multiplying so large pixel products do not overflow int, and the
        // result is truncated; for example, screen 1080, height 4000 and width 750 give
        // 1080*4000/750 = 5760 px.
        layoutParams.height = (int) ((long) ScreenUtils.getScreenWidth() * height / width);
        image.setLayoutParams(layoutParams);
        image.setImageResource(getIntent().getIntExtra("src", 0));
    }
}
