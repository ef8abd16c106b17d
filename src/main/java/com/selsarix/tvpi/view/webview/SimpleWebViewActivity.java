/*
 * Builds its layout in code: a vertical LinearLayout with a CommonTitleBar on top and a WebView
 * filling the rest. JavaScript and DOM storage are turned on. The title bar acts as a back button,
 * and the WebView is destroyed together with the activity.
 */
package com.selsarix.tvpi.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.view.CommonTitleBar;

/**
 * Shows the web page of the "url" extra under a title bar. The title is the "title" extra, or the
 * page's own title when there is none. Back goes back in the page's history first.
 */
public class SimpleWebViewActivity extends AppCompatActivity {

    private WebView webView;

    /**
     * Opens url as a page of its own, from any context.
     */
    public static void startAsApplet(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        // No title extra is set here, so the title bar shows the page's own title.
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is final so the chrome client below can read it; it is null when the extra is
        // absent.
        final String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final CommonTitleBar titleBar = new CommonTitleBar(this);
        titleBar.setTitle(title);
        titleBar.setOnClickListener(new CommonTitleBar.OnClickListener() {
            @Override
            public void onClick(CommonTitleBar.ClickPosition position) {
                // Every click on the title bar is handled as back, whatever position was clicked.
                onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title passed in the intent wins, and the page title is used only when none was
                // given.
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        // A height of 0 with weight 1 gives the WebView all the height left below the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Without a url, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }
}
