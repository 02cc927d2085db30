/*
 * Pluggable permission request: ExtractLauncher passes the activity, a request code, reason text,
 * permission names and a success listener.
 */
package app.extract;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    void request(BFYBaseActivity activity, String reqCode, String permissionDesc, String[] permissionGroup, PermissionGrantListener listener);
}
