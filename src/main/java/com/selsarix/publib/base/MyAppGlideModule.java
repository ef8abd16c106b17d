package com.selsarix.publib.base;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class MyAppGlideModule extends com.bumptech.glide.k.a_2 {

    @Override
    public boolean a() {
        return false;
    }
}
