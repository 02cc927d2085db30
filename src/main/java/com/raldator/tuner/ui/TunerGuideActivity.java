/*
 * Shows a first-run guide with one banner page per instrument tuning and hands off through the
 * open button. initBaseView keeps the screen on, shows tvSecurity when the package check fails,
 * and builds TuningItem entries from the paired icon and title arrays. It then sets up the Banner
 * as a manual, non-looping pager that starts at page 0. Page changes and the open button are
 * handled by listeners that receive this activity.
 */
package com.raldator.tuner.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.ms.banner.Banner;
import com.ms.banner.transformer.DefaultTransformer;

import app.tuner.lib.core.GuidePageChangeListener;
import app.tuner.GuidePageHolder;
import app.tuner.TunerGuideClickListener;
import app.tuner.TuningItem;
import app.tuner.TunerHelper;

import java.util.ArrayList;
import java.util.List;

public class TunerGuideActivity extends BFYBaseActivity {

    public TextView securityView;

    public Banner bannerView;
    /**
     * iconIds and titleIds are paired by index, and the loop runs over iconIds.length, so titleIds
     * needs at least as many entries. Both hold six, and the last three share one icon.
     */
    public int[] iconIds = {R.mipmap.icon_guitar_tuner, R.mipmap.icon_base_4_tuner, R.mipmap.icon_ukulele_tuner, R.mipmap.icon_violin_tuner, R.mipmap.icon_violin_tuner, R.mipmap.icon_violin_tuner};
    public int[] titleIds = {R.string.guitar_tuner, R.string.base_tuner, R.string.ukulele_tuner, R.string.violin_tuner, R.string.big_violin_tuner, R.string.mid_violin_tuner};
    public List<TuningItem> guideItems;
    public TextView openButton;
    public String securityCode = "";

    public int currentPage;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        TunerHelper.fitHeightToStatusBar(this, findViewById(R.id.iv_screen));
        setBarForWhite();
        securityView = findViewById(R.id.tvSecurity);
        // Replaces the empty default with the extra forwarded by TunerActivity.startActivity; it
        // is null when the extra is absent.
        securityCode = getIntent().getStringExtra("security");
        boolean isSafe = SecurityVerify.securityPackageName(getPackageName(), securityCode);
        if (!isSafe) {
            securityView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        openButton = findViewById(R.id.tv_open);
        bannerView = findViewById(R.id.bannerView);
        TunerHelper.attachConsumeTouch(openButton);
        openButton.setOnClickListener(new TunerGuideClickListener(this));
        guideItems = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            TuningItem itemData = new TuningItem();
            itemData.iconId = iconIds[i];
            itemData.title = getString(titleIds[i]);
            itemData.index = i;
            guideItems.add(itemData);
        }
        GuidePageHolder guidePageHolder = new GuidePageHolder();
        bannerView.setPages(guideItems, guidePageHolder);
        // Keeping every page offscreen, together with zero delay, no autoplay and no looping,
        // makes the banner a manually swiped list of the six items.
        bannerView.setOffscreenPageLimit(iconIds.length);
        bannerView.setCurrentPage(0);
        bannerView.setBannerAnimation(DefaultTransformer.class);
        bannerView.setDelayTime(0);
        bannerView.setAutoPlay(false);
        bannerView.setLoop(false);
        bannerView.start();
        bannerView.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tuner_guide;
    }

    @Override
    public void onPrepareCreate() {

    }

}
