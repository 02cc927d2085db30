package g.g.a.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): the image engine that the
 * app hands in to draw the album's pictures.
 */
public interface a {
    /**
     * Loads an animated image.
     */
    void a(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * Loads the first frame of an animated image.
     */
    void c(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * Loads a still image or a video's frame.
     */
    void b(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * Loads a bitmap of the given size, blocking.
     */
    Bitmap a(@NonNull Context context, @NonNull Uri uri, int width, int height);
}
