package veldatia.runtime.h5.core.os.exts;

import android.content.Context;
import android.webkit.WebView;

import veldatia.runtime.h5.H5CoreExt;

/**
 * The "sw" object that a page sees in a WebView: one per application, handed the WebView it
 * serves and the context it runs in; attach binds it to a screen, destroy lets both go.
 */
public class SW implements H5CoreExt {

    private static SW instance;

    private Context context;
    private WebView webView;
    private Context attached;

    public static synchronized SW get(Context context) {
        if (instance == null) {
            instance = new SW();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void attach(Context context) {
        this.attached = context;
    }

    public void destroy(Context context) {
        if (attached == context) {
            attached = null;
            webView = null;
        }
    }
}
