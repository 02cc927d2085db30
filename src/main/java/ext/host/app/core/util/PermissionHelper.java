/*
 * Checks and requests runtime permissions. request first calls hasPermissions and answers true at
 * once when everything is held. Otherwise it shows an explanation dialog, and only that dialog's
 * confirm button leads to ask. ask registers a one-off launcher with the activity's result
 * registry, launches it, and turns the system's per-permission answers into one boolean.
 */
package ext.host.app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions for the modules: held ones are reported at once, others are explained and
 * then asked of the system.
 */
public class PermissionHelper {

    public interface Callback {
        void onResult(boolean granted);
    }

    /**
     * Stops at the first permission that is not granted. An empty array therefore yields true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows content under title; on its confirm button the system is asked (the request is kept
     * under requestCode until answered), and callback gets true only when every permission was
     * granted.
     */
    public static void request(ComponentActivity activity, String title, int requestCode, String content,
                               String[] permissions, Callback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        // The dialog cannot be cancelled and has only a positive button, so the user can leave it
        // only by confirming, which goes on to the system request.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> ask(activity, requestCode, permissions, callback))
                .show();
    }

    @SuppressWarnings("unchecked")
    private static void ask(ComponentActivity activity, int requestCode, String[] permissions, Callback callback) {
        // The one-element array lets the result lambda refer to the launcher that the same
        // register call returns.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions_" + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    // Unregistering on the answer frees the "permissions_" key, so a later request
                    // with the same requestCode can register it again.
                    launcher[0].unregister();
                    // The result is true only when every requested permission has an answer and
                    // none of them is false. For example, asking for two permissions and receiving
                    // {A=true, B=false} gives false.
                    callback.onResult(granted.size() == permissions.length && !granted.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}
