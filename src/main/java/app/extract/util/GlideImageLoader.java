/*
 * Adapts Glide to the EasyPhotos ImageEngine interface so the picker can load photos, GIFs and
 * bitmaps. One lazily created instance is handed out by getInstance. The load methods start Glide
 * requests into the given ImageView; photos and animated GIFs cross-fade in. getCacheBitmap
 * instead blocks its caller until a bitmap of the requested size is decoded.
 */
package app.extract.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        if (null == instance)
            synchronized (GlideImageLoader.class) {
                // The second check, inside the lock, keeps two threads that both passed the first
                // check from each creating an instance.
                if (null == instance)
                    instance = new GlideImageLoader();
            }
        return instance;
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // asGif keeps the animation rather than decoding a single frame.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif();
        requestBuilder.load(uri);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // asBitmap decodes a GIF as a still bitmap rather than an animation.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(uri);
        requestBuilder.into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            requestBuilder.load(uri);
            // get() blocks until the decode finishes, so this must run off the main thread.
            return requestBuilder.submit(width, height).get();
        } catch (Throwable throwable) {
            // Any failure, including the checked InterruptedException or ExecutionException from
            // get(), propagates as-is; no RuntimeException is ever returned here.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(imageView);
    }

    // Rethrows the checked exceptions of the blocking load unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no check happens and the exception escapes
        // without a throws clause.
        throw (T) thrown;
    }

}
