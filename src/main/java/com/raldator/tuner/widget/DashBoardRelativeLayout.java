/*
 * Drives the tuner dashboard. It inflates a layout holding note text, offset labels, tips, a dial
 * and a wave bar, and updates them from pitch readings. Each PitchDifference passed to
 * setPitchDifference shows the note and formats the cents offset. It then picks the high, low or
 * accurate text and the bottom color, clamps the offset and hands it to animateRealTimeValue. That
 * method animates DashboardView's value and, while waveEnabled is set, copies each frame into
 * WaterWave. A null difference goes through updateArrowValue to showPluckTip, which hides the
 * readings and returns the dial to 0.
 */
package com.raldator.tuner.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldator.tuner.tuner.PitchDifference;
import com.raldator.tuner.ui.R;
import com.raldator.tuner.ui.TunerActivity;

import app.tuner.SpUtils;
import lib.util.screen.metrics.DensityUtil;
import lib.util.screen.metrics.ScreenUtils;

import java.text.DecimalFormat;

public class DashBoardRelativeLayout extends RelativeLayout {

    public LinearLayout arrowLayout;
    public TextView arrowValueText;
    public TextView a440Text;
    public TextView arrowText;
    public DashboardView dashboardView;

    /**
     * The single dial animation; animateRealTimeValue cancels a running one before replacing this
     * reference.
     */
    public ObjectAnimator animator;

    public PitchDifference pitchDifference;

    /**
     * Cents offset of the latest reading; setPitchDifference formats it first and then clamps it
     * to -50..50 for the dial.
     */
    public double pitchOffset;
    /**
     * Cast to TunerActivity in showPluckTip, setPitchDifference and animateRealTimeValue, so this
     * view must be created with that activity as its context or those calls throw
     * ClassCastException.
     */
    public Context hostContext;
    /**
     * Screen width in pixels less 14 dp, computed once in the constructor.
     */
    public float mWidth;

    // 单位转换，1dp所对应的像素
    public int dpUnit = 4;
    public TextView leftOffsetText;
    public TextView rightOffsetText;
    public TextView tipsText;
    public TextView tipText;

    public RelativeLayout topTipsLayout;
    public RelativeLayout topModeTipsLayout;
    public TextView modeTipsText;

    public ImageView backgroundImage;
    public WaterWave waterWave;

    /**
     * Gates WaterWave updates inside the dial animation; it stays false until enableWave or the
     * delayed task from scheduleWaveEnable sets it.
     */
    public boolean waveEnabled = false;


    public DashBoardRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * Resets the dashboard to its waiting state: offset labels and background hidden, dial
     * animated back to 0, a pluck prompt shown and the arrow row hidden.
     */
    public void showPluckTip() {
        backgroundImage.setVisibility(View.INVISIBLE);
        leftOffsetText.setVisibility(View.INVISIBLE);
        rightOffsetText.setVisibility(View.INVISIBLE);
        animateRealTimeValue(0);
        // When the no-note tip is showing, the pluck prompt stays hidden so the two tips do not
        // overlap.
        if (tipsText.getVisibility() == View.VISIBLE) {
            a440Text.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.INVISIBLE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            if (hostContext instanceof TunerActivity && ((TunerActivity) hostContext).tunerFragment.isAutoMode()) {
                tipText.setText("请拨动琴弦");
            } else {
                // Manual mode names the string from the first character of the current note text,
                // so arrowValueText must not be empty here.
                tipText.setText("请拨动" + arrowValueText.getText().toString().substring(0, 1) + "弦");
            }
            a440Text.setVisibility(View.VISIBLE);
        }
        ((TunerActivity) hostContext).tunerFragment.setBottomColor(0);
        arrowLayout.setVisibility(INVISIBLE);
    }

    /**
     * Turns the wave off now and back on 800 ms later, so dial movement during that window does
     * not move the wave bar.
     */
    public void scheduleWaveEnable() {
        waveEnabled = false;
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one. Each call posts its own task, so an earlier call can re-enable the wave
        // before a later call's 800 ms have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waveEnabled = true;
            }
        }, 800);
    }

    public void enableWave() {
        waveEnabled = true;
    }

    /**
     * Shows the mode banner from the "isAuto" preference and hides the top tips; showTopTips does
     * the reverse.
     */
    public void updateModeTips() {
        if (SpUtils.getBoolean("isAuto", false)) {
            modeTipsText.setText("自动模式");
        } else {
            modeTipsText.setText("手动模式");
        }
        topModeTipsLayout.setVisibility(VISIBLE);
        topTipsLayout.setVisibility(INVISIBLE);
    }

    /**
     * Stores the reading and refreshes every part of the dashboard from it; null routes to the
     * pluck prompt instead.
     */
    public void setPitchDifference(PitchDifference pitchDifference) {
        this.pitchDifference = pitchDifference;
        if (pitchDifference == null) {
            if (SpUtils.getBoolean("isAuto", false)) {
                updateArrowValue("0", 0, "111111");
            } else {
                updateArrowValue("0", 0, "111111");
            }
        } else {
            if (this.pitchDifference != null) {
                DecimalFormat df = new DecimalFormat("0.0");
                DecimalFormat df2 = new DecimalFormat("0");
                // The note text is the symbol plus the octave, with a one-character sign placed
                // between them.
                String value = this.pitchDifference.note.getNote().symbol;
                if (this.pitchDifference.note.getSign() != null) {
                    if (this.pitchDifference.note.getSign().length() == 1) {
                        value += this.pitchDifference.note.getSign() + this.pitchDifference.note.getOctave();
                    } else {
                        value += this.pitchDifference.note.getOctave();
                    }
                    // The note text is replaced only when the sign is non-null; otherwise the
                    // previous text stays.
                    arrowValueText.setText(value);
                }
                Log.e("adffz", value);
                pitchOffset = this.pitchDifference.offset;

                // Symbol "0" with octave 0 is the no-note marker, the same test used by
                // updateArrowValue.
                if (this.pitchDifference.note.getNote().symbol.equals("0") && this.pitchDifference.note.getOctave() == 0) {
                    tipsText.setVisibility(VISIBLE);
                } else {
                    tipsText.setVisibility(INVISIBLE);
                }

                // Only the label on the side of the offset is shown, and the bottom color goes to
                // 2 for both high and low.
                if (pitchOffset > 0) {
                    rightOffsetText.setVisibility(View.VISIBLE);
                    leftOffsetText.setVisibility(View.INVISIBLE);
                    arrowText.setText(getContext().getString(R.string.tip_high_tuner));
                    ((TunerActivity) hostContext).tunerFragment.setBottomColor(2);
                } else if (pitchOffset < 0) {
                    rightOffsetText.setVisibility(View.INVISIBLE);
                    leftOffsetText.setVisibility(View.VISIBLE);
                    arrowText.setText(getContext().getString(R.string.tip_low_tuner));
                    ((TunerActivity) hostContext).tunerFragment.setBottomColor(2);
                } else {
                    // An offset of exactly 0 hides both labels; the accuracy check below then
                    // marks it accurate.
                    leftOffsetText.setVisibility(View.INVISIBLE);
                    rightOffsetText.setVisibility(View.INVISIBLE);
                    backgroundImage.setVisibility(INVISIBLE);
                }
                arrowLayout.setVisibility(View.VISIBLE);
                a440Text.setVisibility(View.INVISIBLE);
                tipText.setVisibility(View.INVISIBLE);

                // 检测到偏移后清除初次调音标记
                if (pitchOffset != 0) {
                    if (SpUtils.getBoolean("initTunerT", false)) {
                        SpUtils.putBoolean("initTunerT", false);
                    }
                }
                // This runs after the high/low branch so it overrides that text: any |offset| up
                // to 10 cents, including exactly 10, shows as accurate with bottom color 1.
                if (!(Math.abs(pitchOffset) > 10)) {
                    arrowText.setText("准确!");
                    ((TunerActivity) hostContext).tunerFragment.setBottomColor(1);
                }

                String result;
                // Labels keep about three digits. For example, -1500 becomes "-999", 123.4 becomes
                // "123" and 4.26 becomes "4.3".
                if (Math.abs(pitchOffset) >= 100) {
                    if (Math.abs(pitchOffset) >= 1000){
                        if (pitchOffset < 0) {
                            result = "-999";
                        }else{
                            result = "999";
                        }
                    }else{
                        result = df2.format(pitchOffset);
                    }

                } else {
                    result = df.format(pitchOffset);
                }
                // Both labels are always filled, but only one is visible. The left label relies on
                // the minus sign that the format already includes, and the right label adds "+".
                leftOffsetText.setText(result + "\uffe0");
                rightOffsetText.setText("+" + result + "\uffe0");
                // The background image appears only for a nonzero offset below 1 cent in size, for
                // example 0.4 or -0.7.
                if (Math.abs(pitchOffset) != 0 && Math.abs(pitchOffset) < 1) {
                    backgroundImage.setVisibility(VISIBLE);
                } else {
                    backgroundImage.setVisibility(INVISIBLE);
                }
                // The dial spans -50..50 and DashboardView.setRealTimeValue ignores values outside
                // it, so an offset such as -75 is sent as -50.
                if (Math.abs(pitchOffset) > 50) {
                    if (pitchOffset < 0) {
                        pitchOffset = -50;
                    } else {
                        pitchOffset = 50;
                    }
                }
                animateRealTimeValue(pitchOffset);
            }
        }
    }

    public DashBoardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 根据音名更新顶部显示的音符，并显示拨弦提示
     */
    public void updateArrowValue(String note, int octave, String sign) {
        // Note "0" with octave 0 is the "no note" marker and leaves the note text as it is.
        // setPitchDifference(null) takes this path, so its "111111" sign is never shown. A
        // one-character sign goes between note and octave.
        if (note.equals("0") && octave==0) {
            tipsText.setVisibility(VISIBLE);
        } else {
            tipsText.setVisibility(INVISIBLE);
            if (sign.length() == 1) {
                arrowValueText.setText(note + sign + octave);
            } else {
                arrowValueText.setText(note + octave);
            }
        }
        // Every path through updateArrowValue ends in the pluck prompt, which also animates the
        // dial back to 0.
        showPluckTip();
    }

    /**
     * All child views are looked up once here. The public methods dereference them without null
     * checks, so the inflated layout must contain every id.
     */
    public DashBoardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = RelativeLayout.inflate(context, R.layout.view_dashboard_tuner, this);
        arrowLayout = view.findViewById(R.id.ll_arrow);
        arrowValueText = view.findViewById(R.id.tv_arrow_value);
        a440Text = view.findViewById(R.id.tv_a_440);
        arrowText = view.findViewById(R.id.tv_arrow);
        dashboardView = view.findViewById(R.id.dashboard_view);
        leftOffsetText = view.findViewById(R.id.tv_left_offset);
        rightOffsetText = view.findViewById(R.id.tv_right_offset);
        tipsText = view.findViewById(R.id.tv_tips);
        tipText = view.findViewById(R.id.tv_tip);
        topTipsLayout = view.findViewById(R.id.cl_top_tips);
        topModeTipsLayout = view.findViewById(R.id.cl_top_mode_tips);
        modeTipsText = view.findViewById(R.id.tv_mode_tips);
        backgroundImage = view.findViewById(R.id.iv_bg_main);
        waterWave = view.findViewById(R.id.waterWave);
        mWidth = ScreenUtils.getScreenWidth();
        // dpUnit becomes the pixel size of 1 dp, replacing its default of 4 before the 14 dp width
        // margin is taken off.
        dpUnit = DensityUtil.dpToPx(1.0f);
        mWidth -= 14 * dpUnit;
        this.hostContext = context;
    }

    public void showTopTips() {
        topModeTipsLayout.setVisibility(INVISIBLE);
        topTipsLayout.setVisibility(VISIBLE);
    }

    /**
     * 将仪表盘数值以动画方式更新到目标值
     *
     * @param speedPercent 要更新的数值
     */
    @SuppressLint("ObjectAnimatorBinding")
    public final void animateRealTimeValue(double speedPercent) {

        // Without a dial there is nothing to animate, and the wave update below is skipped as
        // well.
        if (dashboardView == null) {
            return;
        }
        // Cancelling first means the new animation starts from wherever the dial currently sits.
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        // The target is truncated toward zero, so 12.9 animates to 12 and -12.9 to -12.
        int finaleAngle = (int) speedPercent;
        double centOffset = Math.abs(finaleAngle - dashboardView.getRealTimeValue());
        // Duration is 10 ms per cent of travel: going from -50 to 20 covers 70 and takes 700 ms,
        // and a zero distance gives an instant animation.
        int duration = (int) (centOffset * 10);
        dashboardView.setEndRealTimeValue(finaleAngle);
        // 起止角度相同时不更新波形
        float y1 = (float) (dashboardView.getRealTimeValue() / 100 * 180);
        // Both values are scaled to degrees only to compare the current dial value with the
        // untruncated target. When they match, the wave is left alone.
        float y2 = (float) (speedPercent / 100 * 180);
        ((TunerActivity) hostContext).updateBackground(Math.abs(finaleAngle), speedPercent);
        // The activity receives the truncated magnitude and the raw value before the animation
        // starts.
        animator = ObjectAnimator.ofInt(dashboardView, "mRealTimeValue", (int) dashboardView.getRealTimeValue(), finaleAngle);
        animator.setDuration(duration).setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int realTimeValue = (Integer) animation.getAnimatedValue();
                // Each frame pushes the animated integer into the dial directly, and also into the
                // wave when the two values differed and the wave is enabled.
                dashboardView.setRealTimeValue(realTimeValue);
                if (y1 != y2) {
                    if (waveEnabled) {
                        waterWave.setWaveLevel(realTimeValue);
                    }
                }
            }
        });
        animator.start();
    }
}
