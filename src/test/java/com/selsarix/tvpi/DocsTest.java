/*
 * Drives the document player, the document video list, the help-video config, format and size
 * parsing, the in-app browser and the clipboard link dialog through Robolectric, and checks what
 * reaches the TvServer and the local stores. The static setup starts one ApiServer and one
 * TvServer for the class and publishes their port and base URL as system properties. Other test
 * classes reuse that setup through SERVERS or by calling startServers. Each test that needs a TV
 * calls connectTv first. The @After step disconnects and drains whatever is still queued at the
 * TV, so a later tv.next sees only its own test's message.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.tvpi.module.local.document.DocumentLoader;
import com.selsarix.tvpi.module.local.document.DocumentResManager;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.local.document.page.DocumentAddHelpActivity;
import com.selsarix.tvpi.module.local.document.page.DocumentPlayerActivity;
import com.selsarix.tvpi.module.web.SmartBrowserClipboardDialogActivity;
import com.selsarix.tvpi.module.web.SmartBrowserSearchActivityNew;
import com.selsarix.tvpi.module.web.util.WebRecordUtil;
import com.selsarix.veldatia.virtualinput.data.DocumentVideoBean;
import com.selsarix.veldatia.virtualinput.dialog.VideoListDialogFragment;
import com.selsarix.veldatia.virtualinput.utils.SuperSpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.resources.ViewIds;
import stubserver.ApiServer;
import stubserver.TvServer;

@RunWith(RobolectricTestRunner.class)
public class DocsTest {

    private static ApiServer api;
    static TvServer tv;

    /**
     * One API stand-in for all; start(0) takes the port an earlier test class gave the app, whose
     * HTTP client keeps the base URL it first saw.
     */
    @BeforeClass
    public static void startServers() {
        // The TV port and the API base URL are published as system properties before any test
        // runs, so every activity built later in the class sees them.
        tv = TvServer.start(0);
        System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        tv.stop();
    }

    /** These servers for another test class, as its {@code @ClassRule}. */
    static final ExternalResource SERVERS = new ExternalResource() {
        // Lets a class with its own lifecycle run these servers as a @ClassRule. Because api and
        // tv are static, the rule and this class's own setup write the same two fields.
        @Override
        protected void before() {
            startServers();
        }

        @Override
        protected void after() {
            stopServers();
        }
    };

    /**
     * Disconnecting does not empty the TV's queue, so tv.next(0) is polled until it returns null.
     * This drops messages a finished or failed test left, so the next test's first tv.next does
     * not read them.
     */
    @After
    public void disconnect() throws InterruptedException {
        SSConnectManager.getInstance().disconnect();
        while (tv.next(0) != null) {
            // what a test left at the TV
        }
    }

    /**
     * Polls condition for up to ten seconds of wall time. Each round idles the main looper so
     * callbacks posted by background work run, then sleeps 20 ms to let those threads move on. On
     * timeout fail throws, which ends the loop; a condition already true at the first check
     * returns without idling.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static void connectTv() throws InterruptedException {
        // Binds with a fixed bind code and a null second argument, then waits until the connection
        // manager reports connected. After this, a test can expect its pushes to reach tv.
        SSConnectManager.getInstance().bind("12345678", null);
        await(() -> SSConnectManager.getInstance().isConnected());
    }

    /**
     * Writes size zero bytes into the app's files directory, replacing any earlier file of that
     * name. Only the name and the length matter to the code under test: file("plan.pptx", 2048)
     * gives a 2048-byte file that is later listed with the PPT format.
     */
    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void openedDocumentIsPlayedOnTheTvAndListedAsRecent() throws Exception {
        connectTv();
        File doc = file("plan.pptx", 2048);
        // The file_size extra is passed as a string. file_id is what comes back both in the
        // recents list and in the result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentPlayerActivity.class)
                .putExtra("file_path", doc.getAbsolutePath()).putExtra("file_size", "2048")
                .putExtra("file_name", "plan.pptx").putExtra("file_id", "f-1");
        // No click is made: setup runs create through resume, and the push to the TV starts from
        // that lifecycle.
        ActivityController<DocumentPlayerActivity> controller = Robolectric.buildActivity(DocumentPlayerActivity.class, intent).setup();

        // Waits up to five seconds for the first message the TV received. A DOC message carries
        // the document's local absolute path as its content.
        JsonObject got = tv.next(5000);
        assertEquals("DOC", got.get("type").getAsString());
        assertEquals(doc.getAbsolutePath(), got.get("content").getAsString());
        TextView state = controller.get().findViewById(R.id.doc_player_state);
        // The state text is awaited rather than read once, because it changes after setup has
        // returned.
        await(() -> "投屏成功".contentEquals(state.getText()));

        // The opened document is expected first in the recents list, with its format derived from
        // the .pptx suffix.
        List<DocumentData> recents = DocumentLoader.load(controller.get());
        assertEquals("f-1", recents.get(0).fileId);
        assertEquals(FormatEnum.PPT.type, recents.get(0).format);

        // finish sets the result. isDel is read with a default of true, so the check passes only
        // when the activity explicitly put false.
        controller.get().finish();
        Intent result = shadowOf(controller.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals("f-1", result.getStringExtra("file_id"));
        assertFalse(result.getBooleanExtra("isDel", true));
    }

    @Test
    public void tappedDocumentVideoPlaysOnTheTv() throws Exception {
        connectTv();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocumentVideoBean video = new DocumentVideoBean();
        video.setName("intro");
        video.setPath("/doc/intro.mp4");
        VideoListDialogFragment list = new VideoListDialogFragment(null);
        list.setVideos(new ArrayList<>(List.of(video)));
        list.show(host.getSupportFragmentManager(), VideoListDialogFragment.TAG);
        // Showing a dialog fragment commits asynchronously; idling the main looper makes its view
        // exist before getView is called.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.getView().findViewById(ViewIds.recyclerview);
        // The RecyclerView creates its rows only in layout, so it is measured at exactly 1080 px
        // wide and at most 1920 px high, then laid out by hand. Without this, getChildAt(0) would
        // have no row to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).performClick();

        JsonObject got = tv.next(5000);
        assertEquals("ss-clientID-UniversalMediaPlayer", got.get("client-target").getAsString());
        // The command arrives nested. content is a JSON string holding cmd and type, and its param
        // is again a JSON string holding videoPath, so each level is parsed separately.
        JsonObject cmd = JsonParser.parseString(got.get("content").getAsString()).getAsJsonObject();
        assertEquals("start_play_video", cmd.get("cmd").getAsString());
        assertEquals("doc", cmd.get("type").getAsString());
        assertEquals("/doc/intro.mp4", JsonParser.parseString(cmd.get("param").getAsString()).getAsJsonObject().get("videoPath").getAsString());
    }

    @Test
    public void nothingIsSentForAMissingFileOrWithoutATv() throws Exception {
        File doc = file("notes.docx", 100);
        // The first push runs before connectTv with a file that exists, so only the missing TV can
        // stop it. The second runs while connected, with a path that does not exist. A null from
        // tv.next(500) means neither push sent anything within half a second.
        DocumentPlayerActivity.pushDocumentToTv(RuntimeEnvironment.getApplication(), doc.getAbsolutePath(), "notes.docx", "f-2", null);
        connectTv();
        DocumentPlayerActivity.pushDocumentToTv(RuntimeEnvironment.getApplication(), doc.getPath() + ".gone", "gone.docx", "f-3", null);
        assertNull(tv.next(500));
    }

    @Test
    public void helpVideosComeFromTheClientConfig() throws Exception {
        // Building the help activity starts loading the help resources. The test waits until the
        // wechat entry has a local path, then checks that the qq URL ends with the expected static
        // file name.
        Robolectric.buildActivity(DocumentAddHelpActivity.class).setup();
        await(() -> !DocumentResManager.getInstance().getLocalPath("wechat").isEmpty());
        assertTrue(DocumentResManager.getInstance().getUrl("qq").endsWith("static/doc_help_qq.mp4"));
    }

    @Test
    public void formatFollowsTheSuffix() {
        // Suffix matching ignores case, since report.DOCX maps to WORD, and getFormat accepts a
        // suffix with its leading dot, as .xls gives EXCEL. A path without a suffix gives UNKNOWN,
        // whose type contains rejects. A null suffix still yields a format, not null.
        assertEquals(FormatEnum.WORD, FormatEnum.getFormat(DocumentUtils.getSuffix("/a/b/report.DOCX")));
        assertEquals(FormatEnum.EXCEL, FormatEnum.getFormat(".xls"));
        assertEquals(FormatEnum.UNKNOWN, FormatEnum.getFormat(DocumentUtils.getSuffix("/a/readme")));
        assertFalse(FormatEnum.contains(FormatEnum.UNKNOWN.type));
        assertNotNull(FormatEnum.getFormat(null));
        // Size parsing takes the number before the unit. A comma decimal separator and a
        // non-breaking space before MB are both accepted, so 9,5 with that space and MB gives 9.5.
        assertEquals(12.0, DocumentUtils.parseSizeMb("12 MB"), 0);
        assertEquals(9.5, DocumentUtils.parseSizeMb("9,5\u00a0MB"), 0);
    }

    /**
     * Setup runs the browser through resume with the URL in the webUrl extra, which is the URL it
     * loads first.
     */
    private static SmartBrowserSearchActivityNew browse(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBrowserSearchActivityNew.class).putExtra("webUrl", url);
        return Robolectric.buildActivity(SmartBrowserSearchActivityNew.class, intent).setup().get();
    }

    /** What the WebView does when the page is there: its title, then page finished. */
    private static void pageShown(SmartBrowserSearchActivityNew browser, String title) {
        // Robolectric's WebView loads nothing, so the callbacks a real page would cause are
        // invoked by hand on the clients the activity registered. They use the last URL the shadow
        // recorded.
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

        // Once the page has finished with a title, the link records hold this URL first, with that
        // title.
        List<WebRecordBean> records = WebRecordUtil.getWebRecords(browser);
        assertEquals(url, records.get(0).webUrl);
        assertEquals("Page", records.get(0).title);

        ((EditText) browser.findViewById(R.id.etSearch)).setText("看看这个 https://example.org/a 复制打开");
        browser.findViewById(R.id.browser_go).performClick();
        assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shownLinkIsPushedToTheTv() throws Exception {
        connectTv();
        String url = api.getBaseUrl() + "static/page.html";
        SmartBrowserSearchActivityNew browser = browse(url);
        pageShown(browser, "Page");
        // The push sends the current page to the H5 channel client on the TV. Its content wraps
        // the URL rather than equalling it, so only containment is checked.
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
        // On setup, the dialog stores the offered URL under this preference key.
        assertEquals(url, SuperSpUtils.getString(dialog, "CLIP_RECORD_START_WEB_URL"));

        // Opening starts the search browser with the same URL and finishes the dialog.
        dialog.findViewById(R.id.clipboard_open).performClick();
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SmartBrowserSearchActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("webUrl"));
        assertTrue(dialog.isFinishing());
    }
}
