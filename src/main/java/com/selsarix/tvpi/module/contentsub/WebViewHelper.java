package com.selsarix.tvpi.module.contentsub;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsarix.tvpi.util.RouteUtils;

/**
 * Sets up the detail page's WebView: scripts and storage on, web links stay in the page, any
 * other link (np://, ...) is routed to the app's own screens.
 */
public class WebViewHelper {
    private Activity activity;
    private WebView webView;

    public WebViewHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                return activity == null || RouteUtils.route(activity, request.getUrl().toString());
            }
        });
    }

    public void release() {
        activity = null;
        webView = null;
    }
}
