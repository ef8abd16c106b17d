/*
 * Narrows the return type of the inherited chainable request methods, so a chain started on this
 * builder keeps the GlideRequestBuilder type and its extra methods stay reachable at every step.
 * Most overrides pass their arguments unchanged to the superclass and cast the result. The
 * listener, model, String and Uri overrides instead call the superclass and return this.
 * withSquareSize, noTransition and withListener expose inherited calls under their own names, and
 * only code in this package can construct an instance.
 */
package com.selsarix.publib.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.g;
import com.bumptech.glide.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.f;

/**
 * Declares Cloneable and overrides clone with a narrowed return type, so a configured builder can
 * be copied and reused as the same type.
 */
public class GlideRequestBuilder<TranscodeType> extends g<TranscodeType> implements Cloneable
{

    /**
     * Package-private, so only code in com.selsarix.publib.base can construct one.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull h requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context)
    {
        // All four arguments go straight to the superclass. This class declares no fields, so
        // every setting lives in inherited state.
        super(glide, requestManager, transcodeClass, context);
    }

    // 设置优先级
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull Priority priority)
    {
        // Each cast like this one throws ClassCastException if the superclass returns an object of
        // another class. These overrides therefore depend on the superclass handing back a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@DrawableRes int resourceId)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> c(@DrawableRes int resourceId)
    {
        return (GlideRequestBuilder<TranscodeType>) super.c(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean isSkipMemoryCache)
    {
        return (GlideRequestBuilder<TranscodeType>) super.b(isSkipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> G()
    {
        return (GlideRequestBuilder<TranscodeType>) super.G();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> I()
    {
        return (GlideRequestBuilder<TranscodeType>) super.I();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> H()
    {
        return (GlideRequestBuilder<TranscodeType>) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> d()
    {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.engine.h strategy)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.d_2<Y> option, @NonNull Y value)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(int width, int height) {
        // Width and height are passed through without any check here; any range rule belongs to
        // the superclass.
        return (GlideRequestBuilder<TranscodeType>) super.a(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.h<Bitmap> transformation)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.request.a_2<?> requestOptions)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone()
    {
        // Returns the superclass copy cast to this type. @CheckResult lets lint flag a call whose
        // copy is discarded.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b()
    {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)
    {
        // @FloatRange documents the range 0.0 to 1.0 for lint only; nothing here rejects an
        // out-of-range value at runtime.
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.c_2 option)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(option);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull Class<?> resourceClass)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull DownsampleStrategy strategy)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean isSkipDiskCacheWhenErrorHappen)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(isSkipDiskCacheWhenErrorHappen);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable f<TranscodeType> requestListener)
    {
        // Unlike the casting overrides, this one ignores the superclass result and returns this.
        // The chain therefore continues on this same builder object even if the superclass
        // returned a different one.
        super.a(requestListener);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable Object model)
    {
        // Same pattern as the listener override: the superclass result is dropped and this is
        // returned.
        super.a(model);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable String url)
    {
        // Returns this rather than the superclass result.
        super.a(url);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable Uri uri)
    {
        // Returns this rather than the superclass result.
        super.a(uri);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable Bitmap bitmap)
    {
        // The Bitmap and Integer model overrides cast the superclass result instead, so they
        // continue on whatever builder the superclass returned.
        return (GlideRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable @DrawableRes @RawRes Integer resourceId)
    {
        // The boxed Integer accepts null, unlike the primitive a(int) overload. Java picks this
        // overload only for an Integer-typed argument; an int literal resolves to a(int).
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withSquareSize(int resourceId)
    {
        // This is a new method, not an override. It forwards its single int to the inherited
        // b(int) and casts, so it behaves like calling that method directly.
        return (GlideRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> noTransition()
    {
        // Forwards to the inherited no-argument c() and casts the result.
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withListener(@Nullable f<TranscodeType> requestListener)
    {
        // Differs from the a(listener) override: it calls the superclass b with the listener and
        // returns the cast superclass result rather than this.
        return (GlideRequestBuilder<TranscodeType>) super.b(requestListener);
    }
}
