/*
 * Draws the view's drawable clipped to a rounded rectangle. The drawable is turned into a bitmap,
 * wrapped in a clamped BitmapShader and scaled to cover the whole view. It is then painted as a
 * rounded rect over the view bounds, using the radius from the riv_corner_radius attribute. The
 * shader is rebuilt on every draw. The superclass onDraw is not called, so the view's scale type
 * and image matrix have no effect.
 */
package com.vr9.cv62.tvl.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vr9.cv62.tvl.R;

import lib.util.screen.metrics.DensityUtil;

public class RoundImageView extends AppCompatImageView {

    public Paint paint;

    /**
     * Holds pixels once the constructor has converted the attribute; 10 only before that.
     */
    public float cornerRadius = 10;

    public BitmapShader shader;
    public Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        // The corner radius is read as a dp float, default 10, and converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        cornerRadius = DensityUtil.dpToPx(typedArray.getFloat(R.styleable.RoundImageView_riv_corner_radius, 10));
        typedArray.recycle();

    }

    /**
     * A BitmapDrawable returns its own bitmap; any other drawable is rendered into a new ARGB_8888
     * bitmap.
     */
    public final Bitmap drawableToBitmap(Drawable drawable){
        if (drawable instanceof BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size, which report -1 or 0, take the view's size instead.
        int w = drawable.getIntrinsicWidth() <= 0? getWidth() : drawable.getIntrinsicWidth();

        int h = drawable.getIntrinsicHeight() <= 0? getHeight() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0,0,w, h);

        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawableToBitmap(drawable);


        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        // The larger ratio makes the bitmap cover both sides: a 200x100 bitmap in a 400x400 view
        // gets max(2, 4) = 4, becoming 800x400. The shader is anchored at the top left, so the
        // right half is cut off.
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()){
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());

        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The rect covers the full view bounds, so padding is not applied.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

    }
}
