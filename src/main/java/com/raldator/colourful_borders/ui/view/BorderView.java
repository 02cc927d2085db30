/*
 * Draws a rounded-rectangle border whose colors sweep around the view's centre in an endless
 * animation. A ValueAnimator moves progress from 0 to 1 and angle from 0 to 360 each cycle, and
 * every frame onDraw builds a SweepGradient whose colors and stops come from progress, colorIndex
 * and the style in ColourfulBordersView.selectedDazzle. The stroke width and cycle speed are read
 * from the light_width and light_speed settings on every draw; a changed speed replaces the
 * animator. onMeasure picks the size, and onLayout copies it into viewWidth and viewHeight, which
 * drawing depends on.
 */
package com.raldator.colourful_borders.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.raldator.colourful_borders.ui.ColourfulBordersView;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.borders.BorderAnimatorListener;
import lib.util.screen.metrics.DensityUtil;

public class BorderView extends View {
    public Paint fillPaint;
    public Paint whitePaint;
    public Paint strokePaint;
    public Paint textPaint;
    public float density;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public int rectWidth;
    public int rectHeight;
    public String text = "!";
    public ValueAnimator animator;
    /**
     * Used by onMeasure when the width is not EXACTLY specified. It is safe to call dpToPx here
     * because field initializers run after View's constructor has supplied resources.
     */
    public int defaultWidth = dpToPx(100);
    public int defaultHeight = dpToPx(100);
    /**
     * Degrees through the current cycle, set to the animated fraction times 360 by the update
     * listener.
     */
    public float angle = 0;
    /**
     * Read once at construction, before the constructor body calls initPaints, so the first
     * animator's duration uses the stored speed; onDraw keeps it in step with the setting
     * afterwards.
     */
    public int speed = PreferenceUtil.getInt("light_speed", 1);
    /**
     * The light_width value last applied to strokePaint; onDraw compares the setting with it so
     * the stroke is only reset when the value changes.
     */
    public int lineWidth = 1;
    /**
     * The animator's current fraction, from 0 to 1; a value lower than the previous one marks the
     * start of a new cycle.
     */
    public float progress = 0;

    /**
     * Seven colors listed twice, plus the first one again: 15 entries to match the 15 stops used
     * by style 1. Ending on the starting color keeps the sweep the same color where it meets
     * itself.
     */
    public int[] gradientColors0 = new int[]{
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3")
    };
    /**
     * Arrays 1 to 6 hold the same sequence as gradientColors0, but array N starts N places
     * earlier. For example, gradientColors1 starts with gradientColors0's seventh color. As
     * colorIndex steps from 0 to 6, the starting color moves back one place each cycle.
     */
    public int[] gradientColors6 = new int[]{
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
    };
    public int[] gradientColors5 = new int[]{
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
    };
    public int[] gradientColors4 = new int[]{
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
    };
    public int[] gradientColors3 = new int[]{
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
    };
    public int[] gradientColors2 = new int[]{
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
    };
    public int[] gradientColors1 = new int[]{
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
            Color.parseColor("#FF00B3"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFE400"),
            Color.parseColor("#00FF44"),
            Color.parseColor("#00FFD7"),
            Color.parseColor("#1500FF"),
            Color.parseColor("#DA00FF"),
    };
    /**
     * Two colors alternating over 9 entries, matching the 9 stops of style 0, and starting and
     * ending on the same color.
     */
    public int[] glowColors = new int[]{
            Color.parseColor("#39ffe3"),
            Color.parseColor("#9388ff"),
            Color.parseColor("#39ffe3"),
            Color.parseColor("#9388ff"),
            Color.parseColor("#39ffe3"),
            Color.parseColor("#9388ff"),
            Color.parseColor("#39ffe3"),
            Color.parseColor("#9388ff"),
            Color.parseColor("#39ffe3"),
    };
    /**
     * Two alternating colors over 9 entries for the dashed style 2; dashColorsB plays the same
     * role for style 3.
     */
    public int[] dashColorsA = new int[]{
            Color.parseColor("#FFF100"),
            Color.parseColor("#FE23CF"),
            Color.parseColor("#FFF100"),
            Color.parseColor("#FE23CF"),
            Color.parseColor("#FFF100"),
            Color.parseColor("#FE23CF"),
            Color.parseColor("#FFF100"),
            Color.parseColor("#FE23CF"),
            Color.parseColor("#FFF100"),
    };
    public int[] dashColorsB = new int[]{
            Color.parseColor("#003CFF"),
            Color.parseColor("#FF2AD2"),
            Color.parseColor("#003CFF"),
            Color.parseColor("#FF2AD2"),
            Color.parseColor("#003CFF"),
            Color.parseColor("#FF2AD2"),
            Color.parseColor("#003CFF"),
            Color.parseColor("#FF2AD2"),
            Color.parseColor("#003CFF"),
    };
    /**
     * Selects the gradientColors array in style 1. It runs from 0 to 6 and wraps to 0 when it
     * reaches 7; any other value leaves the gradient null.
     */
    public int colorIndex;
    /**
     * Flipped once per cycle by the update listener in onDraw.
     */
    public boolean reverse = false;

    /**
     * Each constructor ends with initPaints, so the paints and the animator exist before any
     * measure or draw.
     */
    public BorderView(Context context) {
        super(context);
        initPaints(context);
    }

    public BorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Set in onLayout from the measured size, and zero until the first layout. Before then the
     * gradient centre and border rectangle sit at the origin.
     */
    public float viewWidth;
    public float viewHeight;
    /**
     * Splits angle / 360 into four ranges at the fractions width, width + height and 2·width +
     * height of the perimeter 2·(width + height). It returns a constant 10-dp offset on the first
     * range and rises linearly on the second. It stays at height minus 10 dp on the third and
     * falls linearly on the last.
     */
    private float getH(){// 高度
        float f = angle / 360f;
        if (f< viewWidth /( viewWidth * 2 + viewHeight * 2)){
            return DensityUtil.dpToPx(10);
        }else if (f< ( viewWidth + viewHeight)/( viewWidth * 2 + viewHeight * 2)){
            return DensityUtil.dpToPx(10) + (f - viewWidth /( viewWidth * 2 + viewHeight * 2)) * (viewHeight - DensityUtil.dpToPx(20));
        }else if (f <( viewWidth * 2 + viewHeight)/( viewWidth * 2 + viewHeight * 2)){
            return viewHeight - DensityUtil.dpToPx(10);
        }
        return viewHeight - DensityUtil.dpToPx(10) - (f - (viewWidth * 2 + viewHeight) /( viewWidth * 2 + viewHeight * 2)) * (viewHeight - DensityUtil.dpToPx(20));
    }
    /**
     * Uses the same four ranges as getH: it grows with the angle on the first, stays at 10 dp on
     * the second, falls on the third, and returns 10 dp on the last.
     */
    private float getW(){// 宽度
        float f = angle / 360f;
        if (f< viewWidth /( viewWidth * 2 + viewHeight * 2)){
            return DensityUtil.dpToPx(10) + (viewWidth - 20) * angle / 360f;
        }else if (f< ( viewWidth + viewHeight) /( viewWidth * 2 + viewHeight * 2)){
            return DensityUtil.dpToPx(10);
        }else if (f< ( viewWidth * 2 + viewHeight) /( viewWidth * 2 + viewHeight * 2)){
            return viewWidth - DensityUtil.dpToPx(10) - (angle / 360f - 0.5f) * (viewWidth - 20);
        }
        return DensityUtil.dpToPx(10);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0,0);
        // The setting is read on every frame, so a width saved elsewhere appears on the next draw
        // without a call into this view.
        if (PreferenceUtil.getInt("light_width", 3) != lineWidth){
            lineWidth = PreferenceUtil.getInt("light_width", 3);
            strokePaint.setStrokeWidth(DensityUtil.dpToPx(lineWidth));
        }
        // A changed speed cancels the running animator and builds a new one with the new duration
        // and an inline update listener. This happens only when an animator already exists.
        if (speed != PreferenceUtil.getInt("light_speed", 1)){
            speed = PreferenceUtil.getInt("light_speed", 1);
            if (animator != null){
                animator.cancel();
                animator = ValueAnimator.ofFloat(0, 1);
                // The duration is 250 ms times (7 − speed). Speed 1 gives 1500 ms per cycle and
                // speed 6 gives 250 ms. A speed of 7 gives zero, and anything larger gives a
                // negative duration, which ValueAnimator rejects with an exception.
                animator.setDuration(250 * (7 - speed));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        angle = (float) animation.getAnimatedValue() * 360;
                        float lastProgress = progress;
                        progress = (float) animation.getAnimatedValue();
                        // Once per cycle, when progress starts over, colorIndex advances and
                        // reverse flips.
                        if (progress < lastProgress){
                            colorIndex++;
                            if (colorIndex == 7){
                                colorIndex = 0;
                            }
                            if (reverse){
                                reverse = false;
                            }else {
                                reverse = true;
                            }
                        }
                        // Each update requests a redraw, so onDraw runs once per animation frame
                        // with the new progress.
                        invalidate();
                    }
                });
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.INFINITE);
                // 通过插值器控制动画的速度
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
        }
        RectF rect;
        SweepGradient gradient = null;
        // selectedDazzle selects the style. Values 0 and 1 draw a solid stroke, and 2 and 3 draw a
        // dashed one. For any other value, gradient stays null, so the shader is cleared and the
        // paint's own color is drawn.
        if (ColourfulBordersView.selectedDazzle == 0){
            ///////////////////////////////// Glow /////////////////////////////////
            strokePaint.setPathEffect(null);
            // Nine stops, 0.11 apart after the first, all shifted by 0.22 × progress. At progress
            // 0 they run −0.11, 0.11, 0.22 … 0.88. At progress 0.5 the shift of 0.11 gives 0,
            // 0.22, 0.33 … 0.99. Over one cycle the pattern turns by about a fifth of the circle.
            float[] stops = new float[] {progress * 0.22f - 0.11f, progress * 0.22f + 0.11f, progress * 0.22f + 0.22f, progress * 0.22f + 0.33f, progress * 0.22f + 0.44f, progress * 0.22f + 0.55f, progress * 0.22f + 0.66f, progress * 0.22f + 0.77f, progress * 0.22f + 0.88f};
            gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,glowColors, stops);
        }
        if (ColourfulBordersView.selectedDazzle == 1){
            strokePaint.setPathEffect(null);
            // Fifteen stops for the fifteen colors. The thirteen middle stops move by 0.6 ×
            // progress, while the first and last move by only 0.12 and 0.1 times progress. At
            // progress 0 they run 0, 0.12, 0.18 … 0.84, 0.9.
            float[] stops = new float[] {0 + progress * 0.12f, progress * 0.6f + 0.12f, progress * 0.6f + 0.18f, progress * 0.6f + 0.24f, progress * 0.6f + 0.3f, progress * 0.6f + 0.36f, progress * 0.6f + 0.42f, progress * 0.6f + 0.48f, progress * 0.6f + 0.54f, progress * 0.6f + 0.6f, progress * 0.6f + 0.66f, progress * 0.6f + 0.72f, progress * 0.6f + 0.78f, progress * 0.6f + 0.84f, progress * 0.1f + 0.9f};
            // Chooses the color array from colorIndex, which advances once per cycle, so each new
            // cycle begins one color further along the sequence.
            switch (colorIndex){
                case 0:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors0, stops);
                    break;
                case 1:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors1, stops);
                    break;
                case 2:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors2, stops);
                    break;
                case 3:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors3, stops);
                    break;
                case 4:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors4, stops);
                    break;
                case 5:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors5, stops);
                    break;
                case 6:
                    gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,gradientColors6, stops);
                    break;
            }
        }
        // Style 2 uses a dashed stroke whose dash and gap grow with lineWidth through integer
        // division. At width 3 the arguments are 16 and 5 dp; at width 8 they are 17 and 6. It
        // uses the same moving stops as style 0.
        if (ColourfulBordersView.selectedDazzle == 2){
            ///////////////////////////////// Marquee /////////////////////////////////
            strokePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(15 + lineWidth / 3), DensityUtil.dpToPx(5 + lineWidth / 8)}, 0));
            float[] stops = new float[] {
                    progress * 0.22f - 0.11f, progress * 0.22f + 0.11f, progress * 0.22f + 0.22f, progress * 0.22f + 0.33f, progress * 0.22f + 0.44f, progress * 0.22f + 0.55f, progress * 0.22f + 0.66f, progress * 0.22f + 0.77f, progress * 0.22f + 0.88f};
            gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,dashColorsA, stops);
        }
        // Style 3 uses the same dashes and stops as style 2, with the second pair of colors.
        if (ColourfulBordersView.selectedDazzle == 3){
            ///////////////////////////////// Marquee /////////////////////////////////
            strokePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(15 + lineWidth / 3), DensityUtil.dpToPx(5 + lineWidth / 8)}, 0));
            float[] stops = new float[] {
                    progress * 0.22f - 0.11f, progress * 0.22f + 0.11f, progress * 0.22f + 0.22f, progress * 0.22f + 0.33f, progress * 0.22f + 0.44f, progress * 0.22f + 0.55f, progress * 0.22f + 0.66f, progress * 0.22f + 0.77f, progress * 0.22f + 0.88f};
            gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f,dashColorsB, stops);
        }
        // A null gradient removes any earlier shader, so the stroke falls back to the paint's own
        // color.
        strokePaint.setShader(gradient);
        // The rectangle is inset 3 px from each edge and uses the size cached by onLayout.
        rect = new RectF();
        rect.left = 3;
        rect.right = viewWidth - 3;
        rect.top = 3;
        rect.bottom = viewHeight - 3;
        // The same 40-dp radius on both axes gives circular corners.
        canvas.drawRoundRect(rect, DensityUtil.dpToPx(40), DensityUtil.dpToPx(40), strokePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cached size comes from measurement, so it includes padding.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置宽度
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY takes the given size. AT_MOST takes the smaller of 100 dp and the limit, and
        // UNSPECIFIED takes 100 dp. For example, with 100 dp at 275 px and an AT_MOST limit of 200
        // px, the width is 200.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            measuredWidth = specSizeWidth;
        } else {
            measuredWidth = defaultWidth;
            if (specModeWidth == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, specSizeWidth);
            }
        }
        // 设置高度
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (specModeHeight == MeasureSpec.EXACTLY) {
            measuredHeight = specSizeHeight;
        } else {
            measuredHeight = defaultHeight;
            if (specModeHeight == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, specSizeHeight);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // setMeasuredDimension has already received the full size; after it, these two fields hold
        // the size inside the padding.
        measuredHeight = measuredHeight - getPaddingBottom() - getPaddingTop();
        measuredWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless animator stops with the view; showing the view again starts it.
        animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RectF mRectF = new RectF(-rectWidth / 2, -rectHeight / 2, rectWidth / 2, rectHeight / 2);
        float textWidth = textPaint.measureText(text);
        float textHeight = Math.abs(textPaint.getFontMetrics().ascent);
    }

    /**
     * 设置速度
     */
    public void setSpeed(int speed) {
        // Stored as the setting that onDraw follows, which rebuilds the animator at this speed.
        PreferenceUtil.put("light_speed", speed);
    }//设置速度

    /**
     * Takes effect on the next draw. It lasts until the light_width setting differs from
     * lineWidth, when onDraw replaces it with that setting.
     */
    public void setWidth(int width) {
        if (strokePaint != null) {
            strokePaint.setStrokeWidth(DensityUtil.dpToPx(width));
        }
    }

    @SuppressLint("WrongConstant")
    public final void initPaints(Context context) {
        // The animator is configured here but not started; its duration uses the speed already
        // read from the settings.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(250 * (7 - speed));
        // This listener is replaced by the inline one in onDraw once the speed setting changes.
        animator.addUpdateListener(new BorderAnimatorListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.INFINITE);
        // 通过插值器控制动画的速度
        animator.setInterpolator(new LinearInterpolator());

        // This is the scaled (font) density, used below for the centred rectangle size and the
        // text size.
        density = context.getResources().getDisplayMetrics().scaledDensity;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // A fully transparent fill paint.
        fillPaint.setColor(Color.parseColor("#00ffffff"));

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setDither(true);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.parseColor("#ffffff"));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Starting stroke width and color, which stay until onDraw applies the width setting or a
        // gradient shader.
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(10));
        strokePaint.setColor(Color.parseColor("#ffcc00"));

        // Half of each dimension gives the centred rectangle that onSizeChanged builds around the
        // origin.
        rectWidth = (int) (60 * density);
        rectHeight = (int) (60 * density);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // 20 scaled pixels, which follows the user's font scale.
        textPaint.setTextSize(20 * density);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#000000"));
    }


    /**
     * Converts device-independent pixels to pixels using the display density and truncates toward
     * zero. For example, at density 2.75, 100 dp becomes 275 px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
