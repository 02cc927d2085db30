/*
 * A single note slider that rests partly lowered and rises when selected. The constructor sizes it
 * from the screen height and starts it lowered. selectLevel colors the label, reports to the
 * SliderCallback, then raises the slider and asks TunerActivity to reset the tuner, while
 * slideDown returns it to the lowered position. isUp tracks the position, and setLevelColor and
 * highlightIdle change colors only when the slider is raised or lowered respectively. Touch and
 * click handling are delegated to listeners that receive this view.
 */
package com.raldator.tuner.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldator.tuner.ui.R;
import com.raldator.tuner.ui.TunerActivity;

import app.tuner.DashBoardClickListener;
import app.tuner.DashBoardTouchListener;
import app.tuner.NoteInfo;
import app.tuner.SpUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class DashBoardBottomSingleLayout extends RelativeLayout {


    public TextView noteText;
    public ImageView sliderImage;
    public ImageView bigSliderImage;
    public RelativeLayout sliderLayout;

    public Context context;

    /**
     * Set by DashBoardBottomLayout.setTuning to the parent row, which lowers sibling slots on each
     * change.
     */
    public SliderCallback animateCallBack;

    public NoteInfo note;

    /**
     * This initial value is replaced in the constructor by a fraction of ScreenUtils.getScreenHeight().
     */
    public int slideOffset = SizeUtils.dp2px(44.0F);

    /**
     * Starts false, matching the initial downward translation set in the constructor.
     */
    public boolean isUp;

    public DashBoardBottomSingleLayout(Context context) {
        this(context, null);
    }

    public DashBoardBottomSingleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashBoardBottomSingleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = RelativeLayout.inflate(context, R.layout.view_dashboard_bottom_single_tuner, this);
        noteText = root.findViewById(R.id.tv_slider);
        bigSliderImage = root.findViewById(R.id.img_slider_big);
        sliderImage = root.findViewById(R.id.img_slider);
        sliderLayout = root.findViewById(R.id.rl_slider);
        this.context = context;
        sliderLayout.setOnTouchListener(new DashBoardTouchListener(this));
        ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) params;
        // Slider height and hidden offset scale with the screen height
        layoutParams.height = ScreenUtils.getScreenHeight() * 280 / 1000;
        sliderLayout.setLayoutParams(layoutParams);
        // For example, a ScreenUtils.getScreenHeight() of 2000 gives a height of 560 and an offset of 152.
        slideOffset = ScreenUtils.getScreenHeight() * 76 / 1000;
        // The slider starts lowered by slideOffset; selectLevel animates it to 0, and slideDown
        // animates it back to this value.
        sliderLayout.animate().translationY(slideOffset)
                .setInterpolator(new DecelerateInterpolator(1));
        sliderLayout.setOnClickListener(new DashBoardClickListener(this));

    }

    public void selectLevel(int level, boolean callback)
    {
        // Levels other than 0, 1 or 2 leave the text color unchanged.
        switch (level) {
            case 0:
                noteText.setTextColor(0xFF845200);
                break;
            case 1:
                noteText.setTextColor(0xFFBA1122);
                break;
            case 2:
                noteText.setTextColor(0xFF028349);
                break;
        }
        if (animateCallBack != null) {
            // The callback is notified before the slider rises, so the parent lowers the others
            // while this one is still marked down; the boolean argument goes out as the callback's
            // third parameter.
            animateCallBack.onSliderChanged(level, note, callback);
        }

        // On the first raise, the label is reset to the level-0 color, overriding the color chosen
        // above; a slider that is already up keeps its level color.
        if (!isUp) {
            sliderImage.setVisibility(View.GONE);
            bigSliderImage.setVisibility(View.VISIBLE);
            noteText.setTextColor(0xFF845200);
            if (!isUp) {
                isUp = true;
                sliderLayout.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(1));
                // Runs only when hosted by TunerActivity, and only on a raise, not on repeated
                // selections.
                if (context != null && context instanceof TunerActivity) {
                    ((TunerActivity)context).resetTuner();
                }
            }
        }
    }

    public void resetIfAuto() {
        // When the preference is unset, the default false keeps raised sliders up.
        if (SpUtils.getBoolean("isAuto", false)) {
            slideDown();
        }
    }

    public void highlightIdle() {
        if (!isUp) {
            noteText.setTextColor(Color.WHITE);
        }
    }

    public void slideDown() {
        if (isUp) {
            sliderImage.setVisibility(View.VISIBLE);
            bigSliderImage.setVisibility(View.GONE);
            noteText.setTextColor(Color.WHITE);

            if (isUp) {
                isUp = false;
                Log.e("z1v313vs1", "2");
                sliderLayout.animate().translationY(slideOffset)
                        .setInterpolator(new DecelerateInterpolator(1));
            }
        }
    }

    public void setLevelColor(int level) {
        if (!isUp) {
            return;
        }
        if (noteText == null) {
            return;
        }
        // State 0 maps to the level-0 color, 1 to 10 and negative states map to the level-2 color,
        // and states above 10 map to the level-1 color.
        if (level == 0) {
            noteText.setTextColor(0xFF845200);
        } else if (level <= 10) {
            noteText.setTextColor(0xFF028349);
        } else {
            noteText.setTextColor(0xFFBA1122);
        }
    }

    public boolean getIsUp() {
        return isUp;
    }

    /**
     * Null until setNote is called; the parent queries only slots it has given a note.
     */
    public NoteInfo getNote() {
        return note;
    }

    public void setName(String name) {

    }

    public interface SliderCallback {
        void onSliderChanged(int state, NoteInfo note, boolean isUp);
    }

    public void setAnimateCallBack(SliderCallback callback) {
        this.animateCallBack = callback;
    }


    public void setNote(NoteInfo noteInfo) {
        note = noteInfo;
        // noteInfo must be non-null; only the label of its note is shown, not the octave.
        noteText.setText(noteInfo.getNote().label);
    }
}
