package g.g.a;

import android.app.Activity;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): the entry point.
 */
public final class b {

    private b() {
    }

    /**
     * An album builder. The camera and puzzle entries are not part of this stand-in's album.
     */
    public static g.g.a.a.a a(Activity activity, boolean showCamera, boolean showPuzzle, g.g.a.d.a imageEngine) {
        return new g.g.a.a.a(activity, imageEngine);
    }
}
