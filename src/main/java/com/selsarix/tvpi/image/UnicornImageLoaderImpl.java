/*
 * Adapts Glide to the customer service SDK's image loader interface. loadImage fetches a bitmap
 * asynchronously and reports the result through the listener. loadImageSync blocks on a Glide
 * future and returns null on failure. Both use the application context kept by the constructor.
 */
package com.selsarix.tvpi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

/**
 * UnicornImageLoader 实现
 *
 * */
public class UnicornImageLoaderImpl implements UnicornImageLoader {

    /**
     * Stored as the application context, so Glide ties requests to the app's lifecycle rather than
     * to a screen.
     */
    private Context context;
    public UnicornImageLoaderImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(final String urlString, final int width, final int height, final ImageLoaderListener loadListener) {
        // Glide's Target.SIZE_ORIGINAL is Integer.MIN_VALUE, so a width of 0 or -5 loads the image
        // at its original width.
        int tempWidth = width > 0 ? width : Integer.MIN_VALUE;
        int tempHeight = height > 0 ? height : Integer.MIN_VALUE;

        Glide.with(context).asBitmap().load(urlString).into(new CustomTarget<Bitmap>(tempWidth, tempHeight) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                if (loadListener != null) {
                    loadListener.onLoadComplete(resource);
                }
            }

            // Nothing is shown while loading or after clearing; the listener only hears about
            // completion or failure.
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (loadListener != null) {
                    // The exception message carries the failing URL.
                    loadListener.onLoadFailed(new Exception("image load failed: " + urlString));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable ph) {

            }
        });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uriString, int width, int height) {
        Bitmap bitmap = null;
        try {
            // width and height are ignored and the image loads at original size; get blocks the
            // caller, so this must not run on the main thread.
            bitmap = Glide.with(context).asBitmap().load(uriString).submit().get();
        } catch (ExecutionException e) {
            // Either failure leaves bitmap null, and null is what the method returns.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
