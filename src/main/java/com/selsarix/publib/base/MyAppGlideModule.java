/*
 * Marks the app's Glide module and returns false to disable manifest parsing.
 */
package com.selsarix.publib.base;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
