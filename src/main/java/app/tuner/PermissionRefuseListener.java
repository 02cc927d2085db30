/*
 * Handles the refuse button of the permission dialog by showing the fragment's permission toast
 * and then dismissing the layer.
 */
package app.tuner;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PermissionRefuseListener implements LayerManager.OnLayerClickListener {
    public final TuningMarker callback;

    public PermissionRefuseListener(TuningMarker tuningMarker) {
        this.callback = tuningMarker;
    }

    /**
     * The cast needs the marker to be a TunerFragment.ControllerHolder; any other marker makes it
     * throw ClassCastException.
     */
    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        ((TunerFragment.ControllerHolder) this.callback).tunerFragment.showPermissionToast();
        anyLayer.dismiss();
    }
}
