/*
 * Shows a full-screen test page in a com.tencent.smtt WebView once READ_PHONE_STATE is granted,
 * and finishes the activity if it is denied. onCreate builds a FrameLayout holding the WebView and
 * a centred button. It then calls configureWebView, which applies zoom, viewport, cache and
 * encoding settings and installs the clients. The chrome client feeds load progress into
 * showProgress, which rewrites the button label. configureWebView must run after webView is
 * created. showProgress relies on loadingButton, which is assigned after configureWebView but
 * before any page load can start.
 */
package com.selsarix.tvpi.module.local.document;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.selsarix.tvpi.util.permission.PermissionCallback;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TestX5Activity extends Activity {
    WebView webView;
    protected WebSettings settings;
    FrameLayout rootLayout;
    Button loadingButton;

    /**
     * Assumes webView is already constructed, and keeps the settings object in the protected field
     * so it stays reachable after setup.
     */
    private void configureWebView() {
        settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Cache mode is set to no-cache, so each load fetches from the network even though app
        // cache is switched on above.
        settings.setCacheMode(settings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // Returning false in both overloads lets the WebView itself follow every navigation
            // instead of handing URLs off elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                showProgress(view, i);
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new FrameLayout(this);
        webView = new WebView(this);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root is set as content before its children are added; the WebView fills it and the
        // button, added later, is drawn above it in the centre.
        setContentView(rootLayout);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(webView);

        configureWebView();

        Log.d("SSDoc", "start test x5");

        loadingButton = new Button(this);
        loadingButton.setText("点击进入修复文档");
        loadingButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingButton.setVisibility(View.GONE);
        rootLayout.addView(loadingButton);

        // The test page is only loaded once the phone state permission is granted
        PermissionsUtil.getInstance().requestPermission(this, new PermissionCallback() {
            @Override
            public void onDenied(String[] permission) {
                Log.d("SSDoc", "permissionDenied : " + permission);
                // The callback may arrive off the UI thread, so finish() is posted through
                // runOnUiThread.
                TestX5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("SSDoc", "未授权，无法进行文档修复");
                        finish();
                    }
                });

            }
            @Override
            public void onGranted(String[] permission) {
                Log.d("SSDoc", "permissionGranted : " + permission);
                webView.loadUrl("http://debugtbs.qq.com");
            }
        }, new String[]{Manifest.permission.READ_PHONE_STATE});

    }

    /**
     * Called from the chrome client on each progress update with i as the percent loaded; for
     * example, 40 gives the label "loading: 40".
     */
    public void showProgress(WebView webView, int i) {
        loadingButton.setText("loading: " + i);
    }
}
