package ext.host.app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions for the modules: held ones are reported at once, others are explained and
 * then asked of the system.
 */
public class PermissionHelper {

    public interface Callback {
        void onResult(boolean granted);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows content under title; on its confirm button the system is asked with requestCode, and
     * callback gets true only when every permission was granted.
     */
    public static void request(FragmentActivity activity, String title, int requestCode, String content,
                               String[] permissions, Callback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> activity.getSupportFragmentManager().beginTransaction()
                        .add(new RequestFragment(requestCode, permissions, callback), null)
                        .commitAllowingStateLoss())
                .show();
    }

    /**
     * A fragment without a view that asks the system and removes itself on the answer.
     */
    public static class RequestFragment extends Fragment {
        public final int requestCode;
        public final String[] permissions;
        public final Callback callback;

        public RequestFragment(int requestCode, String[] permissions, Callback callback) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] grantResults) {
            if (code != requestCode) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            callback.onResult(granted);
        }
    }
}
