/*
 * Restarts detection through TunerFragment.startTuning every time the dialog layer is dismissed,
 * whether by confirm or by any other close.
 */
package app.tuner;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Detection stops while the tuning dialog is open and starts again once it is gone.
 */
public class TunerDismissListener implements LayerManager.OnLayerDismissListener {
    public final TunerFragment fragment;

    public TunerDismissListener(TunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(AnyLayer anyLayer) {
        fragment.startTuning();
    }
}
