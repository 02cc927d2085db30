/*
 * Single-method callback whose onSuccess ExtractLauncher uses to open the video picker.
 */
package app.extract;

public interface PermissionGrantListener {
    void onSuccess();
}
