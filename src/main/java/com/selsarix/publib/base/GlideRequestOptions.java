/*
 * Gives the inherited request-option setters a GlideRequestOptions return type, so a chain of
 * option calls stays typed as this class from start to end. Each override passes its arguments
 * unchanged to the superclass. All but F return the superclass result cast to this class, while F
 * returns this. The class adds no fields or methods of its own, so every setting lives in
 * superclass state.
 */
package com.selsarix.publib.base;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.g;

/**
 * Being final, this class has no subclasses. Each cast below therefore succeeds only when the
 * superclass returns an object whose class is exactly GlideRequestOptions.
 */
public final class GlideRequestOptions extends g implements Cloneable
{

    // 设置优先级
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull Priority priority)
    {
        // A ClassCastException here means the superclass returned an option object of another
        // class.
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@DrawableRes int resourceId)
    {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions c(@DrawableRes int resourceId)
    {
        return (GlideRequestOptions) super.c(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions b(boolean isSkipMemoryCache)
    {
        return (GlideRequestOptions) super.b(isSkipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions G()
    {
        return (GlideRequestOptions) super.G();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions I()
    {
        return (GlideRequestOptions) super.I();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions H()
    {
        return (GlideRequestOptions) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions e()
    {
        return (GlideRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions d()
    {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull h strategy)
    {
        return (GlideRequestOptions) super.a(strategy);
    }

    @NonNull
    @Override
    public GlideRequestOptions F()
    {
        super.F();
        // Ignores the superclass return value and hands back this. It lacks @CheckResult, so lint
        // will not warn when the result is dropped, and the call can stand as a plain statement.
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions a(@NonNull com.bumptech.glide.load.d_2<Y> option, @NonNull Y value)
    {
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(int width, int height) {
        // Width and height reach the superclass unchecked.
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.h<Bitmap> transformation)
    {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.request.a_2<?> requestOptions)
    {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestOptions a()
    {
        // Also lacks @CheckResult, unlike most overrides here, yet it still casts the superclass
        // result.
        return (GlideRequestOptions) super.a();
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone()
    {
        // The copy must be exactly this final class for the cast to pass.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions b()
    {
        return (GlideRequestOptions) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)
    {
        // The 0.0 to 1.0 range is a lint annotation only and is not enforced at runtime here.
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.c_2 option)
    {
        return (GlideRequestOptions) super.a(option);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull Class<?> resourceClass)
    {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull DownsampleStrategy strategy)
    {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(boolean isSkipDiskCacheWhenErrorHappen)
    {
        // This boolean overload is separate from b(boolean) above; each forwards only to the
        // superclass method of the same name.
        return (GlideRequestOptions) super.a(isSkipDiskCacheWhenErrorHappen);
    }
}
