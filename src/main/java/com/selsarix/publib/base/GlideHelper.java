package com.selsarix.publib.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * 静态入口，返回GlideRequests
 */
public final class GlideHelper
{

    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        // Each method casts Glide's result. A result that is not a GlideRequests throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests withFragmentActivity(@NonNull FragmentActivity activity) {
        // Overloads are picked by declared type, so a FragmentActivity goes to the most specific
        // Glide.with that accepts it, not necessarily the one withActivity reaches.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests withFragment(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

}
