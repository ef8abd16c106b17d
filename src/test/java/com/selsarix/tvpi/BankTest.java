/*
 * Robolectric tests of the document and link libraries, cloud search and link sharing, all run
 * against one ApiServer that is started for the whole class. upload PUTs files straight into the
 * user's cloud space, as another device would. The tests then open real activities through start,
 * click their views, and poll with DocsTest.await until an adapter or the server's stored files
 * show the change. Every test signs in first, and every activity opened through start is torn down
 * after it, before the user is cleared.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.selsarix.tvpi.module.cloud.search.FileSearchActivity;
import com.selsarix.tvpi.module.cloud.search.adapter.SearchResultAdapter;
import com.selsarix.tvpi.module.homepager.IntentActivity;
import com.selsarix.tvpi.module.local.adapter.DocumentMainAdapterNew;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.module.web.SmartBrowserActivityNew;
import com.selsarix.tvpi.module.web.SmartBrowserClipboardDialogActivity;
import com.selsarix.tvpi.module.web.adapter.BrowserRecordAdapterNew;
import com.selsarix.tvpi.thread.BackgroundExecutor;
import com.selsarix.veldatia.virtualinput.utils.SuperSpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.res.ResourceIds;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BankTest {

    /**
     * All tests in the class share this server, and nothing here clears it, so files uploaded by
     * one test may still be listed in a later one; the library wait therefore uses containsAll.
     */
    private static ApiServer api;
    /**
     * Holds every controller opened through start, so signOut can pause, stop and destroy each
     * one. A test that closes a screen itself takes it out of this list first, so it is not
     * destroyed twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startApi() {
        api = ApiServer.start(0);
        // Both properties are set before any test opens a screen, so code that reads them sees
        // this server. The cloud endpoint is the base URL plus cos, which is the same path upload
        // writes to.
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        System.setProperty("cos.endpoint", api.getBaseUrl() + "cos");
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Sign-in goes to the same server before each test, and signOut nulls the user afterwards.
        CloudTest.signIn(api);
    }

    @After
    public void signOut() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        LoginManager2.getInstance().setSelsarixUserInfo(null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A file that another of the user's devices put into the cloud space. */
    private static void upload(String category, String name, String url) throws Exception {
        // For example, upload("document", "plan.pdf", "") PUTs to the base URL plus
        // cos/tvpi-cloud/u-0001/document/plan.pdf. The tests later read it back under the key
        // u-0001/document/plan.pdf.
        HttpURLConnection c = (HttpURLConnection) new URL(api.getBaseUrl() + "cos/tvpi-cloud/u-0001/" + category + "/" + name).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        // The name is used as the file name, the title and the file id. The url header carries the
        // link target for link uploads.
        c.setRequestProperty("x-cos-meta-filename", name);
        c.setRequestProperty("x-cos-meta-title", name);
        c.setRequestProperty("x-cos-meta-fileid", name);
        c.setRequestProperty("x-cos-meta-addtime", String.valueOf(System.currentTimeMillis()));
        c.setRequestProperty("x-cos-meta-url", url);
        try (OutputStream out = c.getOutputStream()) {
            // The body is just the name's UTF-8 bytes, so each uploaded file is only a few bytes
            // long.
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test before it opens a screen.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * The adapter's order is kept, so an equals check against a list also checks the order.
     */
    private static List<String> names(List<FileData> files) {
        List<String> names = new ArrayList<>();
        for (FileData f : files) {
            names.add(f.fileName);
        }
        return names;
    }

    /**
     * Depth-first search for the first TextView whose text has exactly these characters;
     * contentEquals compares content, so styled text also matches. Returns null when no view
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the documents in the user's cloud space. */
    private static List<String> cloudDocumentNames() {
        List<String> names = new ArrayList<>();
        // Only keys in the user's document folder count. Each name comes from the stored fileName,
        // so a rename shows up here even though the key stays the same.
        for (String key : api.getCloudFileKeys(CloudTest.MOBILE)) {
            if (key.startsWith("u-0001/document/")) {
                names.add(api.getCloudFile(CloudTest.MOBILE, key).get("fileName").getAsString());
            }
        }
        // Sorting makes two snapshots compare equal whatever order the server lists its keys in.
        Collections.sort(names);
        return names;
    }

    /** The document library, once it lists the cloud's plan.pdf and memo.docx. */
    private DocumentMainActivityNew libraryWithPlanAndMemo() throws Exception {
        upload("document", "plan.pdf", "");
        upload("document", "memo.docx", "");
        DocumentMainActivityNew library = start(DocumentMainActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), DocumentMainActivityNew.class));
        DocumentMainAdapterNew adapter = (DocumentMainAdapterNew) ((RecyclerView) library.findViewById(ResourceIds.doc_recyclerView)).getAdapter();
        // Returns as soon as the adapter holds both names. The rows may not be laid out yet, so
        // callers idle the main looper before they read view holders.
        DocsTest.await(() -> names(adapter.getData()).containsAll(List.of("plan.pdf", "memo.docx")));
        return library;
    }

    @Test
    public void documentLibraryListsTheCloudsDocumentsByFormatTabAndRenamesOne() throws Exception {
        DocumentMainActivityNew library = libraryWithPlanAndMemo();
        RecyclerView list = library.findViewById(ResourceIds.doc_recyclerView);
        DocumentMainAdapterNew adapter = (DocumentMainAdapterNew) list.getAdapter();

        // Clicks the tab whose label is the PDF type text, wherever it sits inside the indicator.
        // The wait then needs the list to be exactly plan.pdf, so memo.docx must be filtered out.
        withText(library.findViewById(ResourceIds.doc_type_magic_indicator), FormatEnum.PDF.type).performClick();
        DocsTest.await(() -> names(adapter.getData()).equals(List.of("plan.pdf")));

        // Lets the filtered list lay out, so position 0 has a view holder with a real height
        // before its select icon is clicked.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.getHeight() > 0);
        row.findViewById(ResourceIds.select_icon).performClick();
        library.findViewById(ResourceIds.rename_tv).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) library.getSupportFragmentManager().findFragmentByTag("SmartBrowserRenameDialog");
        // The form is read by position: child 1 is the name field, and child 2 holds the buttons,
        // whose child 1 confirms. Any change to the dialog layout breaks these indexes.
        ViewGroup form = (ViewGroup) dialog.getView();
        ((EditText) form.getChildAt(1)).setText("plan 2");
        ((ViewGroup) form.getChildAt(2)).getChildAt(1).performClick();
        // The stored key stays plan.pdf and only its fileName becomes plan 2.pdf, so the extension
        // is added back to the typed name.
        DocsTest.await(() -> "plan 2.pdf".equals(api.getCloudFile(CloudTest.MOBILE, "u-0001/document/plan.pdf").get("fileName").getAsString()));
    }

    /** A rename that the server refuses outright is reported to the user. */
    @Test
    public void aRenameTheServerRefusesIsReported() throws Exception {
        DocumentMainActivityNew library = libraryWithPlanAndMemo();
        RecyclerView list = library.findViewById(ResourceIds.doc_recyclerView);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.select_icon).performClick();
        // Tokens expire after the document is checked but before rename is pressed, so selecting
        // still works and only the rename request is refused.
        api.expireTokens();
        library.findViewById(ResourceIds.rename_tv).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup form = (ViewGroup) ((DialogFragment) library.getSupportFragmentManager().findFragmentByTag("SmartBrowserRenameDialog")).getView();
        ((EditText) form.getChildAt(1)).setText("renamed");
        ((ViewGroup) form.getChildAt(2)).getChildAt(1).performClick();
        // Passes once a custom toast with this text in its toast_tv view has been shown.
        DocsTest.await(() -> ShadowToast.showedCustomToast("重命名失败", ResourceIds.toast_tv));
    }

    /** A pull to refresh clears the check but leaves rename on: renaming then changes no document. */
    @Test
    public void renameWithTheCheckClearedByARefreshRenamesNoDocument() throws Exception {
        DocumentMainActivityNew library = libraryWithPlanAndMemo();
        RecyclerView list = library.findViewById(ResourceIds.doc_recyclerView);
        DocumentMainAdapterNew adapter = (DocumentMainAdapterNew) list.getAdapter();
        ShadowLooper.idleMainLooper();
        // The exact object is kept so the wait below can spot the reloaded list by identity, since
        // the reload brings back files with the same names.
        FileData checked = adapter.getData().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.select_icon).performClick();

        View spring = library.findViewById(ResourceIds.spring_view);
        // One pull gesture on the spring view, all at x 100 and time t: down at y 100, moves to
        // 160 and then to 1100, and up at 1100. That is a 1000-pixel drag downward.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_MOVE, 1100}, {MotionEvent.ACTION_UP, 1100}}) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // The list counts as refreshed once none of its entries is the object checked earlier.
        DocsTest.await(() -> adapter.getData().stream().noneMatch(file -> file == checked));
        List<String> cloudNames = cloudDocumentNames();
        View rename = library.findViewById(ResourceIds.rename_tv);
        // Rename must still be enabled even though no listed document is checked.
        assertTrue(rename.isEnabled());
        rename.performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup form = (ViewGroup) ((DialogFragment) library.getSupportFragmentManager().findFragmentByTag("SmartBrowserRenameDialog")).getView();
        ((EditText) form.getChildAt(1)).setText("renamed");
        ((ViewGroup) form.getChildAt(2)).getChildAt(1).performClick();
        // The cloud is compared only after the background executor reports no active task. The
        // cast requires that executor to be a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.getExecutor();
        DocsTest.await(() -> pool.getActiveCount() == 0);
        assertEquals(cloudNames, cloudDocumentNames());
    }

    /** A document that the list holds twice when its upload reports goes back to the top once, and the list lays out. */
    @Test
    public void anUploadingDocumentListedTwiceIsShownOnceAtTheTop() throws Exception {
        DocumentMainActivityNew library = libraryWithPlanAndMemo();
        RecyclerView list = library.findViewById(ResourceIds.doc_recyclerView);
        DocumentMainAdapterNew adapter = (DocumentMainAdapterNew) list.getAdapter();
        int shown = adapter.getData().size();
        FileData plan = adapter.getData().get(names(adapter.getData()).indexOf("plan.pdf"));
        // Adds the same plan.pdf object a second time, so the list holds it twice.
        adapter.addData(plan);
        ShadowLooper.idleMainLooper();

        // A DOC file event for that object. The wait needs the size to drop back to shown, which
        // means one entry per file.
        FileEvent event = new FileEvent();
        event.mFileCategory = FileCategory.DOC;
        event.fileData = plan;
        EventBus.getDefault().post(event);
        DocsTest.await(() -> adapter.getData().size() == shown);
        ShadowLooper.idleMainLooper();
        // The reported document must be at position 0, and after layout the list must have shown
        // child views, one per entry.
        assertEquals("plan.pdf", adapter.getData().get(0).fileName);
        assertEquals(shown, list.getChildCount());
    }

    /** Another app shares a document: the app's share receiver hands it to the library, which saves and syncs it. */
    @Test
    public void aDocumentSharedFromAnotherAppIsSavedAndSynced() throws Exception {
        // A 4096-byte file of zeros named report.pptx, in the app's external files directory, is
        // the file that gets shared.
        File shared = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.pptx");
        Files.write(shared.toPath(), new byte[4096]);
        // An ACTION_SEND aimed at IntentActivity, with a PowerPoint MIME type and the file's uri
        // as EXTRA_STREAM.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), IntentActivity.class)
                .setType("application/vnd.ms-powerpoint").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        IntentActivity receiver = start(IntentActivity.class, send);
        // The receiver must start the next screen with the file's path in file_path. That same
        // intent then opens the library, which must put report.pptx into the user's cloud document
        // folder.
        Intent intent = shadowOf(receiver).getNextStartedActivity();
        assertEquals(shared.getPath(), intent.getStringExtra("file_path"));
        start(DocumentMainActivityNew.class, intent);
        DocsTest.await(() -> api.getCloudFileKeys(CloudTest.MOBILE).contains("u-0001/document/report.pptx"));
    }

    /** The share refuses a document of 10 MB or more, as the size is shown. */
    @Test
    public void onlyDocumentsUnder10MbAreShared() throws Exception {
        // The allowed file is 9 × 1024 × 1024 = 9,437,184 bytes and the refused one is 12 × 1000 ×
        // 1000 = 12,000,000 bytes, so the limit lies between these two sizes.
        File small = DocsTest.file("small.pdf", 9 * 1024 * 1024);
        File large = new File(small.getParent(), "large.pdf");
        // setLength gives the large file its size without writing its bytes, and the file sits
        // next to the small one.
        try (RandomAccessFile f = new RandomAccessFile(large, "rw")) {
            f.setLength(12L * 1000 * 1000);
        }
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DocumentMainActivityNew.isFileSizeAllowed(context, small.getPath()));
        assertFalse(DocumentMainActivityNew.isFileSizeAllowed(context, large.getPath()));
    }

    private static FileSearchActivity search(FileSearchActivity screen, String keyword) {
        EditText field = screen.findViewById(ResourceIds.file_search_et);
        // Sets the keyword, then fires the IME search action on the field, as the keyboard's
        // search key would.
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    @Test
    public void searchFindsACloudDocumentByNameAndShowsEmptyForNoHit() throws Exception {
        upload("document", "budget 2026.xlsx", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSearchActivity.class).putExtra("category_name", "document");
        FileSearchActivity screen = search(start(FileSearchActivity.class, intent), "budget");
        RecyclerView results = screen.findViewById(ResourceIds.file_search_result_recyclerview);
        // Waits until the result adapter lists budget 2026.xlsx for the keyword budget, within the
        // document category.
        DocsTest.await(() -> names(((SearchResultAdapter) results.getAdapter()).getItems()).contains("budget 2026.xlsx"));

        search(screen, "nothing-like-this");
        // A keyword that matches nothing, searched on the same screen, must show the empty view
        // and hide the result list.
        DocsTest.await(() -> screen.findViewById(ResourceIds.search_result_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void linkLibraryListsTheCloudsLinks() throws Exception {
        upload("url", "a1.link", "https://example.org/kept");
        SmartBrowserActivityNew library = start(SmartBrowserActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), SmartBrowserActivityNew.class));
        RecyclerView list = library.findViewById(ResourceIds.recycler_view);
        BrowserRecordAdapterNew adapter = (BrowserRecordAdapterNew) list.getAdapter();
        // The isEmpty check keeps get(0) from throwing while the list is still loading.
        DocsTest.await(() -> !adapter.getData().isEmpty() && "https://example.org/kept".equals(adapter.getData().get(0).webUrl));
    }

    /** A closed link library hears no more from the cloud: a newer link reaches only the open one. */
    @Test
    public void aClosedLinkLibraryIsNoLongerUpdated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBrowserActivityNew.class);
        upload("url", "c1.link", "https://example.org/first");
        // JUnit makes a new instance for each test, so started is empty at this point and this
        // library sits at index 0 when it is removed below.
        RecyclerView closed = start(SmartBrowserActivityNew.class, intent).findViewById(ResourceIds.recycler_view);
        DocsTest.await(() -> names(((BrowserRecordAdapterNew) closed.getAdapter()).getData()).contains("c1.link"));
        started.remove(0).pause().stop().destroy();

        // The second link is uploaded only after the first library is closed, so only a library
        // that still listens could receive it.
        upload("url", "c2.link", "https://example.org/second");
        RecyclerView open = start(SmartBrowserActivityNew.class, intent).findViewById(ResourceIds.recycler_view);
        DocsTest.await(() -> names(((BrowserRecordAdapterNew) open.getAdapter()).getData()).contains("c2.link"));
        // Running the looper once more lets any late update reach the closed library's adapter
        // before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(names(((BrowserRecordAdapterNew) closed.getAdapter()).getData()).contains("c2.link"));
    }

    /** A link on the clipboard is offered once: the offer records it, and a recorded one is not offered again. */
    @Test
    public void aSeenClipboardLinkIsNotOfferedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SuperSpUtils.putString(context, "CLIP_RECORD_START_WEB_URL", "https://example.org/seen");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.org/seen"));
        SmartBrowserActivityNew library = start(SmartBrowserActivityNew.class, new Intent(context, SmartBrowserActivityNew.class));
        // Advances the main looper clock by 200 ms, so a delayed offer would have started by now;
        // none may have.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(library).getNextStartedActivity());

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.org/new"));
        // A different clipboard link, followed by a new intent delivered to the same activity
        // instance through its controller, must start the clipboard dialog with that link in
        // webUrl.
        started.get(0).newIntent(new Intent(context, SmartBrowserActivityNew.class));
        Intent offer = shadowOf(library).getNextStartedActivity();
        assertEquals(SmartBrowserClipboardDialogActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("https://example.org/new", offer.getStringExtra("webUrl"));
    }

    /** A shared link goes to the system chooser as text, with the app's own receiver left out. */
    @Test
    public void shareLinkOpensChooserWithoutOwnReceiver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SmartShareHelper.shareWeb(activity, "http://example.com/a");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser as EXTRA_INTENT and carries the URL as
        // EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));
        // The first excluded component must be the app's own IntentActivity, so the app is not
        // offered as a share target.
        Parcelable[] excluded = chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS);
        assertEquals(IntentActivity.class.getName(), ((ComponentName) excluded[0]).getClassName());
    }
}
