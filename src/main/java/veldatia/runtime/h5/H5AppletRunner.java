package veldatia.runtime.h5;

import android.content.Context;
import android.os.Bundle;

import com.selsarix.tvpi.view.webview.SimpleWebViewActivity;

import veldatia.runtime.Applet;
import veldatia.runtime.base.AppletStarter;

/**
 * Starts an H5 applet (an http or https uri): its page opens in the app's web screen.
 */
public class H5AppletRunner implements AppletStarter {
    private static final H5AppletRunner INSTANCE = new H5AppletRunner();

    public static H5AppletRunner get() {
        return INSTANCE;
    }

    private H5AppletRunner() {
    }

    @Override
    public void start(Context context, Applet applet) throws Exception {
        start(context, applet, null);
    }

    @Override
    public void start(Context context, Applet applet, Bundle bundle) throws Exception {
        SimpleWebViewActivity.startAsApplet(context, applet.getUri().toString());
    }
}
