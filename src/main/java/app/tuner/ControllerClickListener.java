package app.tuner;

import android.view.View;

/**
 * Every click opens the tuning dialog first and then stops tuning on the same fragment.
 */
public class ControllerClickListener implements View.OnClickListener {
    public final TunerFragment controller;

    public ControllerClickListener(TunerFragment tunerFragment) {
        this.controller = tunerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.controller.showTuningDialog();
        this.controller.stopTuning();
    }
}
