/*
 * Keeps the tuner dial's state, a value clamped to -50..50, and precomputes the paints, the 11
 * scale labels and the arc geometry used to draw it. onMeasure squares the padding, sizes the view
 * to half a circle plus ticks, and fills outerRect, innerRect and innerRadius from the measured
 * width. DashBoardRelativeLayout sets the target through setEndRealTimeValue and then feeds
 * animation frames through setRealTimeValue.
 */
package com.raldator.tuner.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lib.util.screen.metrics.DensityUtil;

public class DashboardView extends View {
    //花瓣的画笔 - 弧线
    public Paint roundPaint;
    //花瓣的画笔 - 直线
    public Paint squarePaint;
    public Paint bgPaint;
    //光晕的画笔
    public Paint glowPaint;
    //点
    public Paint scalePaint;
    //字
    public Paint textPaint;
    //仪表盘的半径
    public int arcRadius;
    //刻度的最小值和最大值
    public int minValue = -50;
    /**
     * Together with minValue this bounds setRealTimeValue; the labels step by (maxValue -
     * minValue) / tickCount.
     */
    public int maxValue = 50;
    //刻度的分段数
    public int tickCount = 10;
    //两端的距离
    public int arcMargin;
    //花瓣的范围
    public RectF innerRect;
    //花瓣的范围
    public RectF outerRect;
    /**
     * Receives the bounds of "0" at 13 dp in onMeasure, and its height serves as the label height
     * in every inset.
     */
    public Rect textBounds;
    //小刻数点点的宽度
    public int tickLength;
    //数值数组
    public String[] scaleLabels;
    //点到字的距离
    public int textMargin;
    //仪表盘的内圆的半径
    public int innerRadius;
    //仪表盘的默认填充
    public int basePadding;

    //正在进行仪表盘花瓣动画的速度百分比数值
    public double realTimeValue = -50;
    //结束进行仪表盘花瓣动画的速度百分比数值
    public double endRealTimeValue = -100;

    // 光晕模糊半径
    public float blurRadius = 30;
    // 图形描边宽度
    public int strokeWidth = DensityUtil.dpToPx(3.0f);


    public double getRealTimeValue() {
        return realTimeValue;
    }

    public DashboardView(Context context) {
        this(context, null);
    }


    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The margins and paints depend only on density, so they are built once here; the sizes that
     * depend on the view are left to onMeasure.
     */
    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // textMargin is 8 dp plus the stroke width plus 20 raw pixels, and arcMargin adds 2 dp on
        // top of it.
        textMargin = DensityUtil.dpToPx(8f) + strokeWidth + 20;
        arcMargin = DensityUtil.dpToPx(2f) + textMargin;
        roundPaint = new Paint();
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setStrokeWidth(strokeWidth);
        roundPaint.setAntiAlias(true);
        roundPaint.setStrokeCap(Paint.Cap.ROUND);

        squarePaint = new Paint();
        squarePaint.setStyle(Paint.Style.FILL);
        squarePaint.setStrokeWidth(strokeWidth);
        squarePaint.setAntiAlias(true);
        squarePaint.setStrokeCap(Paint.Cap.SQUARE);

        bgPaint = new Paint();
        bgPaint.setColor(0xFFC0DEFF);
        bgPaint.setAntiAlias(true);

        glowPaint = new Paint();
        glowPaint.setColor(0x50C0DEFF);
        glowPaint.setAntiAlias(true);
        // The blur mask softens the glow's edges by blurRadius pixels.
        glowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        scalePaint = new Paint();
        scalePaint.setColor(0x5000CC57);
        scalePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(0x33000000);
        textPaint.setAntiAlias(true);

        innerRect = new RectF();
        outerRect = new RectF();
        textBounds = new Rect();
        // One label per tick boundary: with -50..50 and 10 ticks the step is 10, giving "-50",
        // "-40" ... "50".
        scaleLabels = new String[tickCount + 1];
        for (int i = 0; i < scaleLabels.length; i++) {
            scaleLabels[i] = String.valueOf((maxValue - minValue) / tickCount * i + minValue);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Paddings of 4, 10, 6 and 2 all become 10 on every side.
        basePadding = Math.max(
                Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        // 保证View的四周补距都一样大
        setPadding(basePadding, basePadding, basePadding, basePadding);
        // The width is the spec size, for EXACTLY and AT_MOST (wrap_content) alike.
        // The height covers half a circle: width 1000 gives radius 500, so height is 500 plus
        // tickLength plus both paddings.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // 补充间隔
        arcRadius = width / 2;
        // tickLength must be set here, before the height below adds it.
        tickLength = DensityUtil.dpToPx(5f);
        int height = arcRadius + tickLength;
        height += getPaddingTop();
        height += getPaddingBottom();
        setMeasuredDimension(width, height);

        textPaint.setTextSize(DensityUtil.dpToPx(13f));
        textPaint.getTextBounds("0", 0, 1, textBounds);
        // The bottom edge is computed from the measured width rather than the height, so the
        // rectangle is square and centered for a full circle, even though the view is only about
        // half that tall.
        outerRect.set(arcMargin + textBounds.height() + getPaddingLeft(),
                arcMargin + textBounds.height() + getPaddingTop(),
                getMeasuredWidth() - arcMargin - textBounds.height() - getPaddingRight(),
                getMeasuredWidth() - arcMargin - textBounds.height() - getPaddingBottom());

        // The radius left after the label band and margin are taken off the outer radius.
        innerRadius = arcRadius - (arcMargin + textBounds.height());

        // A pixel inset from the edges. innerRect sits 1 dp further in.
        int tickInset = (arcMargin + strokeWidth) + textBounds.height() + tickLength;
        int innerInset = tickInset + DensityUtil.dpToPx(1f);

        // innerRect likewise uses the width for its bottom edge, so it is square and nested inside
        // outerRect.
        innerRect.set(
                innerInset + getPaddingLeft(),
                innerInset + getPaddingTop(),
                getMeasuredWidth() - innerInset - getPaddingRight(),
                getMeasuredWidth() - innerInset - getPaddingBottom()
        );
    }

    /**
     * Records the target that the animation is heading to; animateRealTimeValue calls it before
     * starting the animator.
     */
    public void setEndRealTimeValue(double realTimeValue) {
        if (this.endRealTimeValue == -100
                || (Math.abs(this.endRealTimeValue) > 10 && Math.abs(realTimeValue) <= 10)
        ) {
        } else if (Math.abs(this.endRealTimeValue) <= 10 && Math.abs(realTimeValue) > 10) {
        }
        this.endRealTimeValue = realTimeValue;
    }

    /**
     * Accepts only a changed value within minValue..maxValue. For example, -60 is dropped and the
     * previous value is kept, so callers clamp first.
     */
    public void setRealTimeValue(double realTimeValue) {
        if (this.realTimeValue == realTimeValue) {
            return;
        }
        if (realTimeValue < minValue || realTimeValue > maxValue) {
            return;
        }
        this.realTimeValue = realTimeValue;
    }

}
