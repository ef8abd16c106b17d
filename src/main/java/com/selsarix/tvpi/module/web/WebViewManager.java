/*
 * Wraps a caller-supplied WebView: the constructor applies settings, then installs chrome and view
 * clients that log page events and forward them to an optional listener. The page URL from the
 * most recent page start is kept in currentUrl and attached to icon and title reports. An SW
 * instance is bound to the view and exposed to page JavaScript as "sw", and destroy releases it
 * before destroying the WebView. The app cache path and size are applied once per process through
 * a static flag.
 */
package com.selsarix.tvpi.module.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import veldatia.runtime.h5.core.os.exts.SW;

public class WebViewManager {

    /**
     * Bound to the view and registered as the "sw" JavaScript interface in setupClients; destroy
     * hands it the view's context.
     */
    private SW smartWeb;
    private WebView webView;
    private WebPageListener pageListener;

    /**
     * Set in onPageStarted and read by the chrome callbacks, so it is null if an icon or title
     * arrives before any page has started.
     */
    private String currentUrl;

    /**
     * Shared by all instances: only the first call with a non-null WebView sets the cache size and
     * path, and later views skip both calls.
     */
    private static boolean appCacheInitialized = false;

    /**
     * Each callback is invoked only when a listener was passed to the constructor.
     */
    public interface WebPageListener {
        void onReceivedIcon2(String url, Bitmap icon);

        void onReceivedTitle2(String url, String title);

        void onLoadResource2(String url);

        void onPageFinished2(String url);

        boolean shouldOverrideUrl(String url);
    }

    /**
     * Settings run first, so JavaScript is already enabled when setupClients registers the
     * interface.
     */
    public WebViewManager(WebView webView, WebPageListener listener) {
        this.webView = webView;
        this.pageListener = listener;

        configureSettings();

        setupClients();
    }

    private void setupClients(){
        // 设置WebChromeClient
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                Log.d("SmartWebInfo", "onReceivedIcon, url=" + currentUrl);
                if (pageListener != null)
                    pageListener.onReceivedIcon2(currentUrl, icon);
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d("SmartWebInfo", "onReceivedTitle, url=" + currentUrl + ", title" + "=" + title);
                if (pageListener != null)
                    pageListener.onReceivedTitle2(currentUrl, title);
                super.onReceivedTitle(view, title);
            }
        });

        // 设置WebViewClient
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                // Passes the page URL from webView.getUrl(), not the resource URL s, so many calls
                // can report the same page.
                Log.d("SmartWebInfo", "onLoadResource : " + webView.getUrl());
                if (pageListener != null)
                    pageListener.onLoadResource2(webView.getUrl());
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("SmartWebInfo", "onPageFinished, url=" + url);
                if (pageListener != null)
                    pageListener.onPageFinished2(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("SmartWebInfo", "onPageStarted, url=" + url);
                // Icon and title callbacks report this value, not the URL of the view at that
                // moment.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Log.d("SmartWebInfo", "shouldOverrideUrlLoading222 : " + request.getUrl());
                if (pageListener != null)
                    pageListener.shouldOverrideUrl(request.getUrl().toString());

                return !request.getUrl().toString().toLowerCase().startsWith("http");
            }

            // Older string overload, applying the same rule as the request-based one above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("SmartWebInfo", "shouldOverrideUrlLoading111 : " + url);
                if (pageListener != null)
                    pageListener.shouldOverrideUrl(url);

                return !url.toLowerCase().startsWith("http");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时按默认处理（取消加载）
                super.onReceivedSslError(view, handler, error);
            }
        });

        // get and setContext receive the application context, while attach below receives the
        // view's own context.
        smartWeb = SW.get(webView.getContext().getApplicationContext());
        smartWeb.setWebView(webView);
        smartWeb.setContext(webView.getContext().getApplicationContext());

        this.webView.addJavascriptInterface(smartWeb, "sw");
        smartWeb.attach(webView.getContext());

    }

    private void configureSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // Runs before setAppCacheEnabled, so the cache path and size are already set when the
        // cache is switched on.
        this.configureAppCache(this.webView);

        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // Lets an HTTPS page load some HTTP subresources instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

    }

    public void destroy() {
        WebView webView = this.webView;
        if (webView != null) {
            // Read before the view is destroyed so that the SW instance is released with a context
            // that still exists.
            Context context = this.webView.getContext();
            if(smartWeb != null){
                smartWeb.destroy(context);
            }

            webView.destroy();
        }
    }

    public static void configureAppCache(WebView webView){
        if(!appCacheInitialized && webView != null){
            appCacheInitialized = true;
            // 50 * 1024 * 1024 = 52,428,800 bytes.
            webView.getSettings().setAppCacheMaxSize(50*1024*1024);
            // getDir returns a private app directory and creates it if it is missing.
            File cacheDir=webView.getContext().getDir("ss_web_cache", Context.MODE_PRIVATE);
            String cacheDirPath=cacheDir.getAbsolutePath();
            webView.getSettings().setAppCachePath(cacheDirPath);
        }
    }
}
