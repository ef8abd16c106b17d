package com.selsarix.tvpi.module.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.share.video.UrlFormatter;
import com.selsarix.tvpi.util.ClipUtils;
import com.selsarix.veldatia.virtualinput.utils.SuperSpUtils;

import app.content.ContentManager;
import app.context.AppContext;

/**
 * The browser: opens a link (extra webUrl) or what is typed in its address field, and pushes the
 * page shown to the connected TV. comeForm is true when the link comes from the link library.
 */
public class SmartBrowserSearchActivityNew extends BaseActivity implements WebViewManager.WebPageListener {

    private static final String CLIENT_H5_CHANNEL = "ss-clientID-runtime-h5-channel";

    private WebViewManager webViewManager;
    private WebView webView;
    private EditText urlView;
    private String currentUrl;
    private String currentTitle;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SmartBrowserSearchActivityNew.class);
        intent.putExtra("webUrl", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a saved link of the content bank.
     */
    public static void openWebFile(FileData file) {
        Intent intent = new Intent(AppContext.getContext(), SmartBrowserSearchActivityNew.class);
        intent.putExtra("webUrl", file.webUrl);
        intent.putExtra("comeForm", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Asks the TV's web runtime to open the link and records it as recently pushed; false (with a
     * toast) when there is no link or no TV is connected.
     */
    public static boolean pushLinkToTv(FileData data) {
        if (data == null || TextUtils.isEmpty(data.webUrl)) {
            return false;
        }
        if (!ConnectManager.getInstance().isConnected()) {
            ToastUtil.getInstance().showLong("请先连接电视");
            return false;
        }
        JSONObject object = new JSONObject();
        object.put("do", "web_control");
        object.put("cmd", "loadUrl");
        object.put("extra", data.webUrl);
        ConnectManager.getInstance().sendCustomCmd(object.toJSONString(), CLIENT_H5_CHANNEL);
        data.lastPushTime = System.currentTimeMillis();
        ContentManager.addRecent(data);
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_browser_search);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        urlView = findViewById(R.id.etSearch);
        urlView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                open(urlView.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.browser_go).setOnClickListener(v -> open(urlView.getText().toString()));
        findViewById(R.id.browser_push).setOnClickListener(v -> {
            FileData data = new FileData();
            data.fileCategory = FileCategory.URL.category_name;
            data.webUrl = currentUrl;
            data.title = currentTitle;
            pushLinkToTv(data);
        });
        webView = findViewById(R.id.id_web_view);
        webViewManager = new WebViewManager(webView, this);
        String url = getIntent().getStringExtra("webUrl");
        if (!TextUtils.isEmpty(url)) {
            open(url);
        }
    }

    /**
     * Loads typed or shared text: the link in it, with http:// added when it has no scheme.
     */
    private void open(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        String url = ClipUtils.ensureHttpPrefix(UrlFormatter.formatUrl(text.trim()));
        urlView.setText(url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webViewManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onReceivedIcon2(String url, Bitmap icon) {
    }

    @Override
    public void onReceivedTitle2(String url, String title) {
        currentTitle = title;
    }

    @Override
    public void onLoadResource2(String url) {
    }

    /**
     * A link opened from the clipboard offer is remembered under the address it ended at too, so
     * it is not offered again.
     */
    @Override
    public void onPageFinished2(String url) {
        currentUrl = url;
        urlView.setText(url);
        String start = getIntent().getStringExtra("webUrl");
        if (!TextUtils.isEmpty(start) && TextUtils.equals(start, SuperSpUtils.getString(this, "CLIP_RECORD_START_WEB_URL"))) {
            SuperSpUtils.putString(this, "CLIP_RECORD_FINAL_WEB_URL", url);
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }
}
