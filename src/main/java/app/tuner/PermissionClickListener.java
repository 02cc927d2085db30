/*
 * Handles a click on the tuner control. When the static TunerFragment.isAuto flag is set, it only
 * turns auto mode off. Otherwise it either marks a pending start and hides the dashboard top, or
 * shows a short toast if permission was denied, and in both cases then turns auto mode on.
 */
package app.tuner;

import android.view.View;
import android.widget.Toast;

public class PermissionClickListener implements View.OnClickListener {
    public final TunerFragment host;
    public PermissionClickListener(TunerFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TunerFragment.isAuto) {
            host.applyAutoMode(false);
            return;
        }

        if (!host.permissionDenied) {
            host.pendingStart = true;
            host.hideDashBoardTop();
        } else {
            Toast.makeText(host.requireContext(), "\u8c03\u97f3\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528\uff0c\u9700\u5f00\u542f\u5f55\u97f3\u6743\u9650", Toast.LENGTH_SHORT).show();
        }
        host.applyAutoMode(true);
    }

}
