/*
 * Owns one WebView. create must run first, since setBackgroundColor and load do nothing while it
 * is null, and each create call replaces the WebView that the other methods act on.
 */
package veldatia.runtime.h5.core.os;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import veldatia.runtime.h5.H5CoreExt;

/**
 * Runs an H5 page in a WebView, with the given extensions reachable from its JavaScript.
 */
public class H5CoreOS {
    private final H5RunType.RunType runType;
    private final Map<String, String> config;
    private WebView webView;

    public H5CoreOS(H5RunType.RunType runType, Map<String, String> config) {
        this.runType = runType;
        this.config = config;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public View create(Activity activity, Map<String, H5CoreExt> extMap) {
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on so pages can run scripts and use
        // localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain client keeps link navigation inside this view instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        if (extMap != null) {
            for (Map.Entry<String, H5CoreExt> entry : extMap.entrySet()) {
                // Each key becomes the name of a global JavaScript object; on newer Android only
                // methods marked @JavascriptInterface can be called.
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
        return webView;
    }

    public void setBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public void load(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
