package app.extract.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import g.c.a.h_2;
import g.g.a.d.a;

public class GlideImageLoader implements a {

    public static GlideImageLoader instance;

    /**
     * One shared instance is created on first use. The second check inside the lock stops two
     * racing threads from each creating one.
     */
    public static GlideImageLoader getInstance() {
        if (null == instance)
            synchronized (GlideImageLoader.class) {
                if (null == instance)
                    instance = new GlideImageLoader();
            }
        return instance;
    }

    @Override
    public void a(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        h_2<g.c.a.m.q.h.c_2> requestBuilder = g.c.a.b.d(context).d();
        requestBuilder.a(uri);
        requestBuilder.a(g.c.a.m.q.f.c_2.d());
        requestBuilder.a(imageView);
    }

    @Override
    public void c(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        h_2<Bitmap> requestBuilder = g.c.a.b.d(context).a();
        requestBuilder.a(uri);
        requestBuilder.a(imageView);
    }

    @Override
    public Bitmap a(@NonNull Context context, @NonNull Uri uri, int width, int height) {
        try {
            h_2<Bitmap> requestBuilder = g.c.a.b.d(context).a();
            requestBuilder.a(uri);
            return requestBuilder.c(width, height).get();
        } catch (Throwable throwable) {
            // Failures leave as thrown, checked or not. The RuntimeException return type only lets
            // the call sit in a throw statement.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void b(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        h_2<Drawable> requestBuilder = g.c.a.b.d(context).a(uri);
        requestBuilder.a(g.c.a.m.q.f.c_2.d());
        requestBuilder.a(imageView);
    }

    // Rethrows the checked exceptions of the blocking load unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
