/*
 * Image view that paints a horizontal bar from its center toward the left or right, in proportion
 * to a level in percent, with an edge strip at the far end. setWaveLevel converts the level into a
 * pixel offset from the width saved in onMeasure and requests a redraw. onDraw then sets the
 * bounds of the value drawable and the edge drawable and draws them over the image.
 */
package com.raldator.tuner.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.raldator.tuner.ui.R;

import lib.util.screen.metrics.DensityUtil;

public class WaterWave extends AppCompatImageView {
    // 控件的宽度
    public int viewWidth;
    // 控件的高度
    public int viewHeight;
    // 波浪的宽
    public int waveWidth = 2;
    // 水向左或者向右偏移的量
    public int waveOffset = 0;

    public int waveLevel = 0;

    public Drawable valueDrawable;
    public Drawable edgeDrawable;

    public WaterWave(Context context) {
        this(context, null);
    }

    public WaterWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveWidth = DensityUtil.dpToPx(1.0f);
        // Width and height are still 0 here; onMeasure fills them in.
        Log.e("200w4", "onMeasure: " + viewWidth + "height: " + viewHeight);
        // 获取资源
        Resources resources = context.getResources();
        valueDrawable = resources.getDrawable(R.drawable.bg_value_white_tuner);
        edgeDrawable = resources.getDrawable(R.drawable.bg_white_z_2_tuner);
    }

    /**
     * This constructor loads neither drawable, so valueDrawable stays null and onDraw draws no
     * bar.
     */
    public WaterWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置水位<br/>
     * <strong>注意：</strong>必须在View的onMeasure或者之后设置
     *
     * @param waveLevel 水位偏移量
     */
    public void setWaveLevel(int waveLevel) {
        // 当前水位距离中心的像素值
        waveOffset = viewWidth * Math.abs(waveLevel) / 100;
        // With width 1000 and level -30 the offset is 300 px, and the sign of the stored level
        // picks the side.
        this.waveLevel = waveLevel;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before measuring or at level 0, because the offset is then 0.
        if (valueDrawable != null && waveOffset > 0) {
            int level = 0;
            // 绘制波浪的值及其边缘
            if (waveLevel > 0) {
                // For a positive level the bar spans from the center to center + offset, and the
                // edge strip covers the last 4 * waveWidth pixels of it. For example, 500..800
                // with the edge starting 4 dp before 800.
                drawDrawable(canvas, valueDrawable, viewWidth / 2, level,
                        viewWidth / 2 + waveOffset, viewHeight);
                drawDrawable(canvas, edgeDrawable, viewWidth / 2 + waveOffset - waveWidth * 4, level,
                        viewWidth / 2 + waveOffset, viewHeight);
            } else if (waveLevel < 0) {
                // Mirrors the positive case: the bar ends at the center and the edge strip begins
                // at its left end.
                drawDrawable(canvas, valueDrawable, viewWidth / 2 - waveOffset, level,
                        viewWidth / 2, viewHeight);
                drawDrawable(canvas, edgeDrawable, viewWidth / 2 - waveOffset, level,
                        viewWidth / 2 - waveOffset + waveWidth * 4, viewHeight);
            }
        }


    }

    public final void drawDrawable(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        Log.e("200w5", "onMeasure: " + viewWidth + "height: " + viewHeight);
    }
}
