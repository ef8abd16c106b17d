package veldatia.runtime.h5.core.os.exts;

import android.content.Context;
import android.webkit.WebView;

import veldatia.runtime.h5.H5CoreExt;

/**
 * The "sw" extension of an H5 page: one per application, attached to the page's WebView and
 * context while the page lives.
 */
public class SW implements H5CoreExt {
    private static SW instance;

    private WebView webView;
    private Context context;

    public static synchronized SW get(Context context) {
        if (instance == null) {
            instance = new SW();
        }
        instance.context = context;
        return instance;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void attach(Context context) {
        this.context = context;
    }

    /**
     * Lets go of the page that the context belongs to.
     */
    public void destroy(Context context) {
        if (webView != null && (context == null || webView.getContext() == context
                || webView.getContext().getApplicationContext() == context)) {
            webView = null;
        }
        if (this.context == context) {
            this.context = null;
        }
    }
}
