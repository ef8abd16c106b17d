/*
 * A Glide bitmap transformation that crops an image to a centred circle and strokes a coloured
 * ring along its edge. transform() hands the source to cropCircle() without using the requested
 * output size, so the result is a square whose side is the source's shorter side less half the
 * border width. The disk cache key mixes in the border width and colour, so images with different
 * borders are cached apart.
 */
package com.selsarix.tvpi.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形边框
 */
public class CircleBorderTransformation extends BitmapTransformation {

    private float borderWidth;
    private Paint borderPaint;

    /**
     * @param borderWidth the width of the border in dp
     * @param borderColor the color of the border
     */
    public CircleBorderTransformation(int borderWidth, int borderColor) {
        // Converts dp to pixels with the system display density; at density 2, a width of 3
        // becomes 6f.
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                       int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + ";" + borderWidth + ";" + borderPaint.getColor())
                .getBytes(CHARSET));
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Example: a 100x80 source with a 4px border gives size (int)(80 - 2) = 78, x = 11 and y =
        // 1, so the square is cut from the centre.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            float h = size / 2f;
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap; with size 78 and width 4 it spans radius 35 to 39.
            canvas.drawCircle(h, h, h - borderWidth / 2f, borderPaint);
        }
        return result;
    }

}
