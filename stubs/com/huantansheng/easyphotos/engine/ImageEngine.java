package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): the image engine that the
 * app hands in to draw the album's pictures.
 */
public interface ImageEngine {
    /**
     * Loads an animated image.
     */
    void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * Loads the first frame of an animated image.
     */
    void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * Loads a still image or a video's frame.
     */
    void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView);

    /**
     * Loads a bitmap of the given size, blocking.
     */
    Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height);
}
