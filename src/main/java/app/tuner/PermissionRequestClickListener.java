/*
 * Handles a click inside an AnyLayer dialog by casting its TuningMarker to
 * TunerFragment.ControllerHolder to reach the fragment, then clearing permissionDenied. It
 * requests audioPermissions with request code 1 when TunerHelper.startRecordingIfPermitted returns
 * false, and otherwise calls startRecording. The layer is dismissed on both paths.
 */
package app.tuner;

import android.util.Log;
import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PermissionRequestClickListener implements LayerManager.OnLayerClickListener {
    public final TuningMarker source;

    public PermissionRequestClickListener(TuningMarker marker) {
        source = marker;
    }

    @Override
    public void onClick(AnyLayer layer, View v) {
        TunerFragment fragment = ((TunerFragment.ControllerHolder) source).tunerFragment;
        fragment.permissionDenied = false;
        if (!TunerHelper.startRecordingIfPermitted(fragment.requireContext())) {
            Log.e("tuner", "申请录音权限");
            fragment.requestPermissions(fragment.audioPermissions, 1);
        } else {
            fragment.startRecording();
        }

        layer.dismiss();
    }

}
