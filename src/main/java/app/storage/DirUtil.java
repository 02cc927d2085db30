/*
 * Supplies a fixed folder name string, the same on every call.
 */
package app.storage;

public class DirUtil {
    /**
     * The app's folder in external storage.
     */
    public static String getFolderName() {
        return "AudioExtract";
    }
}
