/*
 * Shows where the extracted mp3 was written and lets the user play, pause or share it, or go back.
 * Every click passes through one static 500 ms double-click guard, and playback and its completion
 * hook are tied to this page's lifetime.
 */
package com.raldator.audio_extract;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.raldator.audio_extract.extract.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.extract.util.ExtractConfig;
import app.extract.util.MusicPlayer;
import app.notch.NotchHelper;

import java.io.File;

/**
 * Result page. It shows the output path and plays or shares the file at ExtractConfig.audioPath.
 */
public class ExtractFinishActivity extends BFYBaseActivity {
    private void onBackClicked(View view) {
        if(isDoubleClick()){
            return;
        }
        finish();
    }

    private void onShareClicked(View view) {
        if(isDoubleClick()){
            return;
        }
        MusicPlayer.stop();
        // Sends the file as a FileProvider content Uri under the package's ".fileprovider"
        // authority, with grant flags so the chosen app can open it; playback is stopped before
        // the chooser opens.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                // 适配Android高版本
                FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".fileprovider",
                        new File(ExtractConfig.audioPath)
                ));
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    public static long lastClickTime;

    /**
     * Static and shared by every button on every instance: a click within 500 ms of the last
     * accepted one is refused and does not move lastClickTime, so the window counts from the last
     * click that went through; Math.abs also refuses clicks when the clock has moved back by less
     * than 500 ms.
     */
    public synchronized static boolean isDoubleClick() {
        long cur = System.currentTimeMillis();
        if (Math.abs(cur - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = cur;
        return false;
    }


    @Override
    public int getBaseLayout() {
        return R.layout.module_activity_audio_extract_finish;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        adjustForNotch(this, findViewById(R.id.ivNotch));
        ((TextView) findViewById(R.id.tvPath)).setText(ExtractConfig.audioPath);
        findViewById(R.id.tvBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.tvShare).setOnClickListener(this::onShareClicked);
        TextView tvPlay = findViewById(R.id.tvPlay);

        tvPlay.setOnClickListener(view -> {
            if(isDoubleClick()){
                return;
            }
            // The label flips between its two texts on each accepted click, whatever play does,
            // and the completion hook set below resets it when playback reports the end.
            MusicPlayer.play(ExtractConfig.audioPath);
            tvPlay.setText(tvPlay.getText().toString().equals("播放") ? "暂停" : "播放");
        });
        MusicPlayer.completionListener = path -> tvPlay.setText("播放");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped whenever this page is destroyed, and the static hook lets go of
        // this page's label.
        MusicPlayer.stop();
        MusicPlayer.completionListener = null;
    }

    // 适配全面屏（顶部挖孔/刘海）
    public static void adjustForNotch(Activity activity, View notchView) {
        NotchHelper.getInstance().init(activity);
        NotchHelper.getInstance().getNotchInfo(activity, info -> {
            ViewGroup.LayoutParams layoutParams = notchView.getLayoutParams();
            // Height follows the bottom edge of the first cutout rectangle; without one it falls
            // back to 10 dp in pixels, rounded, e.g. density 2.75 gives 27.5 + 0.5 = 28 px.
            if (info.hasNotch && info.notchRects.size() > 0)
                layoutParams.height = info.notchRects.get(0).bottom;
            else
                layoutParams.height = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            notchView.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }
}
