/*
 * Reacts to changes of the bottom dashboard slider by updating state on the owning TunerFragment.
 * When recording permission was denied it only shows a toast and stops. Otherwise an active change
 * sets pendingStart and hides the top dashboard. Page 0 then switches the fragment to manual mode,
 * shows the chosen note on the top dashboard and selects it, with autoTuneEnabled held false while
 * those steps run.
 */
package app.tuner;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.raldator.tuner.widget.DashBoardBottomSingleLayout;
import com.raldator.zh.bafenyilib.config.BFYConfig;

public class TuneSelectionHandler implements DashBoardBottomSingleLayout.SliderCallback {
    public final TunerFragment owner;

    public TuneSelectionHandler(TunerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSliderChanged(int page, NoteInfo note, boolean active) {
        // The early return means a denied permission leaves pendingStart, the mode and the
        // selected note unchanged.
        if (owner.permissionDenied) {
            Toast.makeText(owner.requireContext(), "调音功能无法使用，需开启录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // This only logs the stored freeUseTimes count, 0 when absent; it changes no state.
        Log.e("asfa1sf",
                "p= " + BFYConfig.getApp().getSharedPreferences("preferences_tuner", Context.MODE_PRIVATE).getInt("freeUseTimes", 0));
        if (active) {
            owner.pendingStart = true;
            owner.hideDashBoardTop();
        }
        // Only page 0 selects a note; other pages are affected only by the active branch above.
        if (page == 0) {
            // autoTuneEnabled stays false while auto mode is turned off and the note is applied,
            // then is set back to true whatever it was before.
            owner.autoTuneEnabled = false;
            Log.e("asfafa", "000");
            owner.applyAutoMode(false);

            // For GuitarTuning.C4 this passes the C symbol, octave 4 and sign "#".
            owner.dashBoardTop.updateArrowValue(note.getNote().symbol, note.getOctave(), note.getSign());
            owner.selectManualNote(note);
            owner.autoTuneEnabled = true;
        }
    }
}
