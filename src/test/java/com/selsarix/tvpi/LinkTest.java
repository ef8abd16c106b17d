package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.tvpi.module.web.SmartBrowserClipboardDialogActivity;
import com.selsarix.tvpi.module.web.SmartBrowserSearchActivityNew;
import com.selsarix.tvpi.module.web.util.WebRecordUtil;
import com.selsarix.veldatia.virtualinput.utils.SuperSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import stubserver.ApiServer;
import stubserver.TvServer;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    private ApiServer api;
    private TvServer tv;

    @Before
    public void startServers() {
        tv = TvServer.start(0);
        System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
    }

    @After
    public void stopServers() {
        SSConnectManager.getInstance().disconnect();
        api.stop();
        tv.stop();
    }

    private static SmartBrowserSearchActivityNew browse(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBrowserSearchActivityNew.class).putExtra("webUrl", url);
        return Robolectric.buildActivity(SmartBrowserSearchActivityNew.class, intent).setup().get();
    }

    /** What the WebView does when the page is there: its title, then page finished. */
    private static void pageShown(SmartBrowserSearchActivityNew browser, String title) {
        WebView webView = browser.findViewById(R.id.id_web_view);
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebChromeClient().onReceivedTitle(webView, title);
        shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
    }

    @Test
    public void browserOpensALinkAndKeepsItInTheLinkRecords() {
        String url = api.getBaseUrl() + "static/page.html";
        SmartBrowserSearchActivityNew browser = browse(url);
        WebView webView = browser.findViewById(R.id.id_web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        pageShown(browser, "Page");

        List<WebRecordBean> records = WebRecordUtil.getWebRecords(browser);
        assertEquals(url, records.get(0).webUrl);
        assertEquals("Page", records.get(0).title);

        ((EditText) browser.findViewById(R.id.etSearch)).setText("看看这个 https://example.org/a 复制打开");
        browser.findViewById(R.id.browser_go).performClick();
        assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shownLinkIsPushedToTheTv() throws Exception {
        DocumentTest.connectTv();
        String url = api.getBaseUrl() + "static/page.html";
        SmartBrowserSearchActivityNew browser = browse(url);
        pageShown(browser, "Page");
        browser.findViewById(R.id.browser_push).performClick();

        JsonObject got = tv.next(5000);
        assertEquals("ss-clientID-runtime-h5-channel", got.get("client-target").getAsString());
        assertTrue(got.get("content").getAsString().contains(url));
    }

    @Test
    public void clipboardLinkIsOfferedAndOpensTheBrowser() {
        String url = "https://example.org/shared";
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), SmartBrowserClipboardDialogActivity.class).putExtra("webUrl", url);
        SmartBrowserClipboardDialogActivity dialog = Robolectric.buildActivity(SmartBrowserClipboardDialogActivity.class, offer).setup().get();
        assertEquals(url, SuperSpUtils.getString(dialog, "CLIP_RECORD_START_WEB_URL"));

        dialog.findViewById(R.id.clipboard_open).performClick();
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SmartBrowserSearchActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("webUrl"));
        assertTrue(dialog.isFinishing());
    }
}
