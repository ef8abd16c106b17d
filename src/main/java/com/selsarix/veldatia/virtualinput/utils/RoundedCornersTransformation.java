/*
 * A Glide transformation that redraws the incoming bitmap at its own size onto an ARGB_8888 bitmap
 * with rounded corners, ignoring outWidth and outHeight. The radius is fixed at construction from
 * ScreenScaleUtils.scaleSize, so its value depends on whether ScreenScaleUtils.getInstance has set
 * the scale by then. The disk cache key combines the class name and radius, so different radii are
 * cached apart.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius used by this instance.
     */
    private float radius;

    /**
     * Radius is the scaled size plus 2 px: with scale 2.0 and rd 10 it is 22; before any scale is
     * set it is 12.
     */
    public RoundedCornersTransformation(int rd){
        radius = ScreenScaleUtils.scaleSize(rd) + 2;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) return null;
        // Takes a bitmap from Glide's pool when one of matching size exists and creates a new one
        // only if the pool returns null.
        Bitmap mRounBitmap=pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (mRounBitmap== null){
            mRounBitmap=Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mRounBitmap);
        Paint paint = new Paint();
        // The shader maps source pixels one to one onto the same-sized canvas, so the rounded rect
        // paints the image clipped to its corners; anti-aliasing smooths the curves.
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0,0,bmp.getWidth(),bmp.getHeight()), radius, radius, paint);
        return mRounBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius must be in the key, or images rounded with different radii would share one
        // cached result.
        messageDigest.update((getClass().getName() + ";" + radius).getBytes(CHARSET));
    }
}
