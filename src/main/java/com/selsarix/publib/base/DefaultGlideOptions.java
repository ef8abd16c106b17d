package com.selsarix.publib.base;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The app's own request option for GlideRequest: withDefaultOptions() caches the image and
 * centre-crops it without a fade.
 */
@GlideExtension
public class DefaultGlideOptions {
    private DefaultGlideOptions() {
    }

    @GlideOption
    public static BaseRequestOptions<?> withDefaultOptions(BaseRequestOptions<?> options) {
        return options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate();
    }
}
