/*
 * Launches an applet by turning it into an Intent whose data URI encodes the applet, then starting
 * an Activity in the calling app's own package. buildUri maps type, id and target onto the URI
 * scheme, authority and path and appends the applet's fields as query parameters. start adds the
 * same params as extras, merges any caller bundle and picks the launch animation.
 */
package veldatia.runtime.np;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import veldatia.runtime.Applet;
import veldatia.runtime.RuntimeConfig;
import veldatia.runtime.base.AppletActivity;
import veldatia.runtime.base.AppletAnimations;
import veldatia.runtime.base.AppletStarter;

public class NpAppletStarter implements AppletStarter {

    /**
     * Single shared instance; the private constructor keeps other instances from being made.
     */
    private static final AppletStarter INSTANCE = new NpAppletStarter();
    public static AppletStarter getInstance() {
        return INSTANCE;
    }

    private NpAppletStarter() {
    }

    @Override
    public void start(Context context, Applet applet) throws Exception {
        start(context, applet, null);
    }

    private Uri buildUri(Applet applet) {
        String schemer = applet.getType();
        String host = applet.getId();
        String path = applet.getTarget();
        Uri.Builder scheme = new Uri.Builder().scheme(schemer).authority(host).path(path);

        if (applet.getAllParams() != null) {
            // Structured fields are serialized with fastjson, so a name "Foo" is sent as the JSON
            // string "\"Foo\"", quotes included.
            scheme.appendQueryParameter("params", JSON.toJSONString(applet.getAllParams()));
        }
        if (applet.getAllRuntime() != null) {
            scheme.appendQueryParameter("runtime", JSON.toJSONString(applet.getAllRuntime()));
        }
        if (applet.getIcon() != null) {
            scheme.appendQueryParameter("icon", JSON.toJSONString(applet.getIcon()));
        }
        if (applet.getName() != null) {
            scheme.appendQueryParameter("name", JSON.toJSONString(applet.getName()));
        }
        Map<String, String> extMap = applet.getExtMap();
        if (extMap != null && !extMap.isEmpty()) {
            for (Map.Entry<String, String> entry : extMap.entrySet()) {
                // Extension entries are appended as plain string parameters, not JSON-encoded.
                scheme.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return scheme.build();
    }

    @Override
    public void start(Context context, Applet applet, Bundle bundle) throws Exception {
        Uri uri = buildUri(applet);
        Intent intent = new Intent();
        intent.setData(uri);
        // Restricts resolution to components of the calling app's own package.
        intent.setPackage(context.getPackageName());

        //传递一些参数给Activity
        Map<String, String> allParams = applet.getAllParams();
        if (allParams != null) {
            for (String key : allParams.keySet())
                intent.putExtra(key, applet.getParams(key));
        }
        if (bundle != null) {
            // The class loader is set so parcelable values in the caller's bundle can be unpacked
            // with the runtime's classes.
            bundle.setClassLoader(RuntimeConfig.classLoader);
            intent.putExtras(new Bundle(bundle));
        }
        if(!(context instanceof Activity)) {
            // Android requires a new task when an Activity is started from a non-Activity context
            // such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // appendApplet returns the Intent to use, so its result replaces the local one.
        intent = AppletActivity.appendApplet(intent, applet);
        String from = applet.getRuntime("applet.from");
        // When the runtime entry applet.from equals this applet's id, the applet_in animation is
        // used, otherwise applet_launch; both keep the current screen in place with applet_stay.
        if (!TextUtils.isEmpty(from) && from.equals(applet.getId())) {
            context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, AppletAnimations.applet_in, AppletAnimations.applet_stay).toBundle());
        } else {
            context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, AppletAnimations.applet_launch, AppletAnimations.applet_stay).toBundle());
        }
    }
}
