package com.selsarix.tvpi;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.selsarix.tvpi.module.cloud.CloudContentService;

/**
 * The app as tests run it (robolectric.properties): Robolectric hands a bound connection no binder
 * of its own, so the cloud service that CloudService.init binds is created here and its binder
 * handed over, as Android does.
 */
public class TestTvpiApplication extends TvpiApplication {

    @Override
    public void onCreate() {
        // Not through Robolectric's service controller: that asks for the application being made.
        CloudContentService cloud = new CloudContentService();
        cloud.onCreate();
        Intent bind = new Intent("selsarix.intent.action.cloudservice").setPackage(getPackageName());
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(this, CloudContentService.class), cloud.onBind(bind));
        super.onCreate();
    }
}
