/*
 * Bottom row of up to six note sliders. setTuning assigns the catalog's notes to slots, hides
 * slots for four- or five-note tunings, and registers this layout as each slot's callback. When a
 * slot reports a change, onSliderChanged forwards it to sliderCallback and lowers every other
 * slot, so a reading from setPitchDifference or a highlightNote call raises the matching note and
 * drops the rest. updateColors, refreshColors and resetUpLayouts fan out to each assigned slot and
 * do nothing until setTuning has run.
 */
package com.raldator.tuner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.raldator.tuner.tuner.PitchDifference;
import com.raldator.tuner.ui.R;
import com.raldator.tuner.ui.TunerActivity;

import app.tuner.NoteInfo;
import app.tuner.TuningCatalog;

import java.util.ArrayList;
import java.util.List;

public class DashBoardBottomLayout extends LinearLayout implements DashBoardBottomSingleLayout.SliderCallback {



    /**
     * Callback notified when a slider changes state
     */
    public DashBoardBottomSingleLayout.SliderCallback sliderCallback;

    /**
     * Last value given to setPitchDifference; null means no pitch.
     */
    public PitchDifference pitchDifference;

    public Context context;

    public DashBoardBottomSingleLayout singleLayout1, singleLayout2, singleLayout3, singleLayout4, singleLayout5,
            singleLayout6;

    /**
     * Slots that actually hold notes, in tuning order; null until setTuning runs.
     */
    public List<DashBoardBottomSingleLayout> singleLayouts;

    /**
     * All six slots minus those hidden for the current note count; index i receives the i-th note.
     */
    public ArrayList<DashBoardBottomSingleLayout> visibleLayouts;

    public DashBoardBottomLayout(Context context) {
        this(context, null);
    }

    public DashBoardBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DashBoardBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = inflate(context, R.layout.view_dashboard_bottom_tuner, this);
        singleLayout1 = root.findViewById(R.id.db_1);
        singleLayout2 = root.findViewById(R.id.db_2);
        singleLayout3 = root.findViewById(R.id.db_3);
        singleLayout4 = root.findViewById(R.id.db_4);
        singleLayout5 = root.findViewById(R.id.db_5);
        singleLayout6 = root.findViewById(R.id.db_6);
    }

    public void highlightNote(NoteInfo note) {
        if (singleLayouts != null) {
            for (DashBoardBottomSingleLayout l : singleLayouts) {
                // Matches on both note name and octave; selectLevel(0) raises the slot and,
                // through onSliderChanged, lowers the others.
                if(l.getNote().getNote().equals(note.getNote()) && (l.getNote().getOctave() == note.getOctave())) {
                    l.selectLevel(0, false);
                }
            }
        }
    }


    @Override
    public void onSliderChanged(int state, NoteInfo note, boolean isAnimate) {
        if (sliderCallback != null) {
            sliderCallback.onSliderChanged(state, note, isAnimate);
        }
        if (singleLayouts != null) {
            for (DashBoardBottomSingleLayout l : singleLayouts) {
                // The slot that reported the change is skipped, so it stays raised.
                if(l.getNote().getNote().equals(note.getNote()) && (l.getNote().getOctave() == note.getOctave())) {
                    continue;
                }
                l.slideDown();
            }
        }
    }

    public void resetUpLayouts() {
        if (singleLayouts == null) return;
        for (DashBoardBottomSingleLayout l : singleLayouts) {
            if (l.getIsUp()) {
               // Lowers the slot only when the isAuto preference is true.
               l.resetIfAuto();
            }
        }
    }

    public void setSliderCall(DashBoardBottomSingleLayout.SliderCallback callback) {
        this.sliderCallback = callback;
    }

    public void updateColors(int state) {
        if (singleLayouts == null) return;
        for (DashBoardBottomSingleLayout l : singleLayouts) {
            // Each slot applies the state through setLevelColor, which lowered slots ignore.
            l.setLevelColor(state);
        }
    }
    public void refreshColors() {
        if (singleLayouts == null) return;
        for (DashBoardBottomSingleLayout l : singleLayouts) {
            // Only lowered slots turn white; raised ones keep their color.
            l.highlightIdle();
        }
    }

    public void setPitchDifference(PitchDifference p) {
        pitchDifference = p;
        boolean isNull = pitchDifference == null;

        if(isNull) {
            if (singleLayouts != null) {
                for (DashBoardBottomSingleLayout l : singleLayouts) {
                    l.slideDown();
                }
            }
        } else {
            if (singleLayouts != null) {
                for (DashBoardBottomSingleLayout l : singleLayouts) {
                    if(l.getNote().getNote().equals(pitchDifference.note.getNote()) && (l.getNote().getOctave() == pitchDifference.note.getOctave())) {
                        // The bound is exclusive: an offset of 10 or -10 picks level 2, while 10.5
                        // picks level 1.
                        if (Math.abs(pitchDifference.offset) > 10) {
                            l.selectLevel(1, false);
                        }  else {
                            l.selectLevel(2, false);
                        }

                    }
                }
            }
        }
    }


    public void setTuning(TuningCatalog tuningCatalog) {
        if (tuningCatalog == null) return;
        singleLayouts = new ArrayList<>();

        visibleLayouts = new ArrayList<>();
        visibleLayouts.add(singleLayout1);
        visibleLayouts.add(singleLayout2);
        visibleLayouts.add(singleLayout3);
        visibleLayouts.add(singleLayout4);
        visibleLayouts.add(singleLayout5);
        visibleLayouts.add(singleLayout6);

        // For four notes, slots 3 and 4 are dropped so the outer pairs stay. Index 3 is removed
        // before index 2 because removing 2 first would shift slot 5 into index 3, and the wrong
        // slot would go.
        if (tuningCatalog.allTunings().length == 4) {
            singleLayout3.setVisibility(View.GONE);
            singleLayout4.setVisibility(View.GONE);
            visibleLayouts.remove(3);
            visibleLayouts.remove(2);
        }

        if (tuningCatalog.allTunings().length == 5) {
            singleLayout4.setVisibility(View.GONE);
            visibleLayouts.remove(3);
        }

        int index = 0;
        for (NoteInfo t : tuningCatalog.allTunings()) {
            // Re-shows slots hidden by an earlier call. More than six notes would run past
            // visibleLayouts and throw IndexOutOfBoundsException.
            visibleLayouts.get(index).setVisibility(View.VISIBLE);
            DashBoardBottomSingleLayout layout = visibleLayouts.get(index);
            index++;
            layout.setNote(t);
            layout.setAnimateCallBack(this);
            // Requires the view's context to be TunerActivity; any other context throws
            // ClassCastException here.
            layout.setName(((TunerActivity)context).tunerFragment.getCurrentTuningName());
            singleLayouts.add(layout);
        }
    }

    public void setColor(int color) {

    }
}
