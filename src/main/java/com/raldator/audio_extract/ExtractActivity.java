/*
 * Extracts the audio track of the video in ExtractConfig.selectedPhoto into an mp3 under an
 * external storage folder, while a spinning icon and timed status texts keep the page busy. The
 * output path goes into ExtractConfig.audioPath, which the finish page later reads. Two flags gate
 * the hand-off: the task's onFinished sets extracted, a five-second timer sets timerFinished, and
 * whichever comes second opens ExtractFinishActivity and closes this page.
 */
package com.raldator.audio_extract;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.audio_extract.extract.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.extract.util.ExtractConfig;
import app.storage.DirUtil;
import app.storage.FileUtil;
import app.task.ExtractListener;
import app.task.ExtractTask;

import java.io.File;

public class ExtractActivity extends BFYBaseActivity implements ExtractListener {

    /**
     * Both must be true before afterExtracted moves on, so a fast extraction still waits for the
     * timer and a slow one keeps the page up past it.
     */
    public boolean extracted = false;
    public boolean timerFinished = false;

    // 定时器等时间及提取完毕后，跳转到完成页
    private void afterExtracted(){
        if (extracted && timerFinished) {
            startActivity(new Intent(this, ExtractFinishActivity.class));
            finish();
        }
    }

    @Override
    public int getBaseLayout() {
        return R.layout.module_activity_audio_extract;
    }

    public ImageView progressIcon;
    public ExtractTask extractTask;
    public final Handler handler = new Handler();

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        progressIcon = findViewById(R.id.ivProgress);
        TextView tvDesc = findViewById(R.id.tvDesc);

        // 加载进度转动动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.module_audio_ext_rotate);
        progressIcon.setAnimation(animation);
        progressIcon.startAnimation(animation);

        // 修改几个字符文本的辅助执行
        handler.postDelayed(()->{
            tvDesc.setText("解析中…");

        }, 1000);
        handler.postDelayed(()->{
            tvDesc.setText("正在提取音频文件…");

        }, 3000);
        // Last timer: after five seconds the page may leave, but only if extraction has also
        // finished.
        handler.postDelayed(()->{
            timerFinished = true;
            afterExtracted();
        }, 5000);

        // 取视频名称：替换多余扩展
        String[] nameParts = ExtractConfig.selectedPhoto.name.split("\\.");
        // Keeps the text before the first dot, so "clip.final.mp4" gives "clip.mp3"; a name made
        // only of dots splits to an empty array and gets ".mp3" appended to the whole name.
        String name = nameParts.length > 0 ? nameParts[0] + ".mp3" : ExtractConfig.selectedPhoto.name + ".mp3";
        // 设置输出文件路径
        File outDir = new File(Environment.getExternalStorageDirectory(),
                DirUtil.getFolderName());
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // Set before the task starts because the same path is passed to the task here and later
        // shown, played and shared by the finish page.
        ExtractConfig.audioPath = outDir.getAbsolutePath() + "/" + name;
        // 目标文件存在则先删除
        boolean exists;
        try {
            exists = new File(ExtractConfig.audioPath).exists();
        } catch (Exception e) {
            exists = false;
        }
        // An earlier file with the same name is removed first, so the new output starts from no
        // file at that path.
        if (exists) {
            FileUtil.delete(ExtractConfig.audioPath);
        }
        // 开始提取
        extractTask = new ExtractTask();
        extractTask.setListener(this);
        extractTask.execute(ExtractConfig.buildExtractArgs(
                ExtractConfig.selectedPhoto.path,
                ExtractConfig.audioPath
        ));
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page left before the end drops its timers and the task's callbacks, so no finish
        // page opens after the user has gone.
        handler.removeCallbacksAndMessages(null);
        extractTask.setListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onProgress(Integer p) {

    }

    @Override
    public void onFinished(String data) {
        // The task's completion is one of the two conditions; if the five-second timer has not
        // fired yet, afterExtracted leaves the page open until it does.
        extracted = true;
        afterExtracted();
    }
}
