/*
 * On any click, asks the fragment to show the tuning dialog and then stop tuning, in that order.
 */
package app.tuner;

import android.view.View;

public class ControllerClickListener implements View.OnClickListener {
    public final TunerFragment fragment;

    public ControllerClickListener(TunerFragment tunerFragment) {
        this.fragment = tunerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showTuningDialog();
        this.fragment.stopTuning();
    }
}
