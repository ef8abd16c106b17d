package com.selsarix.tvpi;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import com.selsarix.tvpi.module.cloud.CloudContentService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as tests run it (robolectric.properties), with the host's part that Robolectric leaves
 * out: the manifest's content providers are created before the app starts, and the cloud service
 * that CloudService.init binds is created and its binder handed over (Robolectric hands a bound
 * connection no binder of its own), as Android does.
 */
public class TestTvpiApplication extends TvpiApplication {

    @Override
    public void onCreate() {
        try {
            // Android starts the app in a new process; the tests share one, and each test has
            // other folders, which FileProvider must not keep from an earlier test.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // Nor the event bus's main-thread delivery of an earlier test: the test's end dropped
            // its pending message, and the bus waits for it before it delivers again.
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Object poster = field.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.set(poster, false);
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Not through Robolectric's service controller: that asks for the application being made.
        CloudContentService cloud = new CloudContentService();
        cloud.onCreate();
        Intent bind = new Intent("selsarix.intent.action.cloudservice").setPackage(getPackageName());
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(this, CloudContentService.class), cloud.onBind(bind));
        super.onCreate();
    }
}
