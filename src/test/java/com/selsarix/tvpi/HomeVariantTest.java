/*
 * Hosts the W52, simple and dongle home fragments in a bare FragmentActivity, waits for their
 * lists from the ApiServer, connects to the TvServer and checks that the connected TV's name
 * appears. Other tests cover the content library's view after a back-stack pop, and the W52 home's
 * clipboard check. That check is driven by UserAgreementEvent through consent, login and an offer
 * dialog to a bind or a dongle setup. The remaining tests cover a recent-documents row's EventBus
 * registration and the shared-space adapter's blocks. Servers come from DocsTest.SERVERS as a
 * class rule. tearDown waits for background requests, destroys the host, and then always
 * disconnects and signs out.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selsarix.publib.utils.SpUtil;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.module.homepager.SmartScreenDongleFragment;
import com.selsarix.tvpi.module.homepager.SmartScreenSimpleFragment;
import com.selsarix.tvpi.module.homepager.SmartScreenW52Fragment;
import com.selsarix.tvpi.module.homepager.adapter.recent.RecentDocumentAdapter;
import com.selsarix.tvpi.module.homepager.main.ContentLibFragment;
import com.selsarix.tvpi.module.homepager.main.vy21m4.adapter.SharedSpaceAdapter;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.util.ClipboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.config.ResourceIds;
import app.storage.RecentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The W52 and dongle homes, each hosted in a plain activity: their lists from the API stand-in, a
 * connect to the stand-in TV, and the W52 home's clipboard bind behind consent and login; and the
 * shared-space home's blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVariantTest {
    /**
     * Set by host, or by a test that builds its own activity. It is destroyed in tearDown unless a
     * test already did that and set it to null.
     */
    private ActivityController<FragmentActivity> controller;

    /**
     * Reuses DocsTest's static servers for the whole class, which also sets the base URL property
     * that logIn reads.
     */
    @ClassRule
    public static final ExternalResource SERVERS = DocsTest.SERVERS;

    @After
    public void tearDown() throws Exception {
        try {
            // The homes' requests on HomeIOThread answer while their screen is still there.
            CountDownLatch done = new CountDownLatch(1);
            // The ten-second bound turns a stuck queue into a failed test instead of a hang.
            HomeIOThread.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // So do the user-info refreshes that a home signed in starts, whose answer signs the
            // user in again: OkHttp names the thread after the call until its callback returns (an
            // open websocket's reader, an earlier test's terminal, stays).
            DocsTest.await(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().startsWith("OkHttp http")
                    && Arrays.stream(t.getValue()).noneMatch(frame -> frame.getClassName().endsWith("RealWebSocket"))));
            // Idling runs the main-thread callbacks those requests posted, before the host is
            // destroyed.
            ShadowLooper.idleMainLooper();
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } finally {
            // Runs in finally, so the next test starts disconnected and signed out even when a
            // wait above failed.
            SSConnectManager.getInstance().disconnect();
            LoginManager2.getInstance().setSelsarixUserInfo(null);
        }
    }

    private FragmentActivity host(Fragment fragment) {
        // commitNow adds the fragment synchronously, so its view is in the hierarchy when host
        // returns and tests can look up ids at once.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    /** Signs in as the API stand-in's test user. */
    static void logIn() throws Exception {
        // Makes a blocking call to the login endpoint at the published base URL and parses the
        // JSON body with fastjson into the user that LoginManager2 then holds. It must run after
        // the servers have started, since the URL comes from that property.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("tvpi.api.base_url") + "account/v1/login?mobile=13800000001").build()).execute()) {
            LoginManager2.getInstance().setSelsarixUserInfo(JSON.parseObject(r.body().string(), SelsarixUserInfo.class));
        }
    }

    private static String text(View root, int id) {
        // Looks the id up under root only, so a view with the same id elsewhere in the screen is
        // not read.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void w52HomeShowsItsRowsAndNamesTheConnectedTv() throws Exception {
        FragmentActivity host = host(new SmartScreenW52Fragment());
        RecyclerView rows = host.findViewById(R.id.recyclerview);
        // The W52 list shows two rows from the server before any connection.
        DocsTest.await(() -> rows.getAdapter().getItemCount() == 2);
        View toolbar = host.findViewById(R.id.toolbar);

        DocsTest.connectTv();
        // The name and the state icon change after connectTv, so the name is awaited and the icon
        // checked after it.
        DocsTest.await(() -> "客厅电视".equals(text(toolbar, R.id.tvConnectName)));
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.ivConnectState).getVisibility());
    }

    @Test
    public void simpleHomeShowsItsFunctionsAndNamesTheConnectedTv() throws Exception {
        // logIn runs before the fragment is created, so this home starts signed in.
        logIn();
        FragmentActivity host = host(new SmartScreenSimpleFragment());
        DocsTest.await(() -> {
            View functions = host.findViewById(R.id.connectedFunctionView);
            // Until the function view and its pager exist, either lookup can be null, so each is
            // checked.
            ViewPager pages = functions == null ? null : functions.findViewById(R.id.dynamicHeightViewPager);
            return pages != null && pages.getAdapter() != null && pages.getAdapter().getCount() > 0;
        });
        View bar = host.findViewById(R.id.connectInfoBar);

        DocsTest.connectTv();
        // contains rather than equals, so extra text around the name still passes.
        DocsTest.await(() -> text(bar, R.id.tvConnectName).contains("客厅电视"));
    }

    @Test
    public void dongleHomeShowsItsTabsAndFunctionsAndNamesTheConnectedTv() throws Exception {
        // Puts null on the clipboard before the home starts, replacing whatever an earlier test
        // copied.
        ClipboardUtil.copy(RuntimeEnvironment.getApplication(), null);
        FragmentActivity host = host(new SmartScreenDongleFragment());
        // Five tab pages are expected at once; the four header functions appear after the server
        // answers.
        assertEquals(5, ((ViewPager) host.findViewById(R.id.viewPager)).getAdapter().getCount());
        View header = host.findViewById(R.id.headView);
        RecyclerView functions = header.findViewById(R.id.connectHeaderView).findViewById(R.id.recyclerview);
        DocsTest.await(() -> functions.getAdapter().getItemCount() == 4);

        DocsTest.connectTv();
        DocsTest.await(() -> "客厅电视".equals(text(host.findViewById(R.id.connectInfoView), R.id.tv_device_name)));
        // The connect header is visible once the TV is connected.
        assertEquals(View.VISIBLE, header.findViewById(R.id.connectHeaderView).getVisibility());
    }

    /** The content library, put back from the back stack, makes its view again. */
    @Test
    public void contentLibraryComesBackFromTheBackStack() {
        FragmentActivity host = host(new ContentLibFragment());
        // The library is replaced, with that transaction put on the back stack, and
        // executePendingTransactions runs it now. popBackStackImmediate returns true only when
        // there was an entry to pop, and it brings the library back with a new view.
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.getSupportFragmentManager().popBackStackImmediate());
        assertNotNull(host.findViewById(app.res.ResourceIds.recyclerView));
    }

    @Test
    public void w52ClipboardBindWaitsForConsentAndLoginThenBindsTheTv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SpUtil.putBoolean(app, "isAgreeAgreement", false);
        // The copied link carries mode 2 with a bind code and a serial; the current time is
        // appended as t.
        String link = "COOC@@https://s.example/?action=smart_screen&mode=2&bindCode=12345678&sn=SN0001&t=";
        ClipboardUtil.copy(app, link + System.currentTimeMillis());
        FragmentActivity host = host(new SmartScreenW52Fragment());
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the app's activity tracker started for the host
        }

        // No consent: the check leaves the clipboard alone.
        EventBus.getDefault().post(new UserAgreementEvent());
        // Without consent, the clipboard still starts with the link and nothing is started.
        assertTrue(ClipboardUtil.getCopy(app).startsWith("COOC@@"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // Consent, no login: the login screen opens.
        SpUtil.putBoolean(app, "isAgreeAgreement", true);
        // Each posted UserAgreementEvent makes the home run its clipboard check again. Here there
        // is consent but no user, which opens LoginActivity.
        EventBus.getDefault().post(new UserAgreementEvent());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Logged in: the offer names the screen, and accepting it binds the TV.
        logIn();
        // Once signed in, the check shows an offer dialog and empties the clipboard, so the link
        // is read only once. btnR accepts the offer, and the bound TV's lsid is checked.
        EventBus.getDefault().post(new UserAgreementEvent());
        ShadowLooper.idleMainLooper();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("", ClipboardUtil.getCopy(app));
        offer.findViewById(ResourceIds.btnR).performClick();
        DocsTest.await(() -> SSConnectManager.getInstance().isConnected());
        assertEquals("tv-0001", SSConnectManager.getInstance().getDevice().getLsid());
    }

    @Test
    public void w52ClipboardDongleMacOpensTheDongleSetup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location and an enabled GPS provider are set up front, together with consent and
        // login, so the mode 3 link with a MAC reaches its offer dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SpUtil.putBoolean(app, "isAgreeAgreement", true);
        logIn();
        ClipboardUtil.copy(app, "COOC@@action=smart_screen&mode=3&mac=02:00:00:00:00:09&t=" + System.currentTimeMillis());
        FragmentActivity host = host(new SmartScreenW52Fragment());

        EventBus.getDefault().post(new UserAgreementEvent());
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btnR).performClick();
        // Accepting starts the setup with the link's MAC in KEY_MAC.
        Intent setup = shadowOf(host).getNextStartedActivity();
        assertEquals("02:00:00:00:00:09", setup.getStringExtra("KEY_MAC"));
    }

    /** A recent-documents row still shown when its screen closes stops taking transfer events. */
    @Test
    public void recentRowOfAClosedScreenLeavesTheEventBus() {
        FileData doc = new FileData();
        doc.fileId = "f1";
        doc.fileName = "a.pdf";
        doc.suffix = "pdf";
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A plain RecyclerView holding the adapter is the whole content view, so only this row's
        // lifecycle is involved.
        RecyclerView rows = new RecyclerView(controller.get());
        rows.setLayoutManager(new LinearLayoutManager(controller.get()));
        rows.setAdapter(new RecentDocumentAdapter(Arrays.asList(doc)));
        controller.get().setContentView(rows);
        // Idling lets layout bind the single row; after that, its holder is registered on
        // EventBus.
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertTrue(EventBus.getDefault().isRegistered(row));
        // Destroying the activity must unregister the holder. controller is nulled so tearDown
        // does not destroy the activity twice.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(EventBus.getDefault().isRegistered(row));
    }

    @Test
    public void sharedSpaceShowsMyContentTilesAndDropsTheRecentBlockWithoutDocuments() {
        // With no recent documents, the layout_type 2 block is dropped, so the two blocks give one
        // adapter item.
        RecentManager.clearAll();
        SSHomePageBlock mine = new SSHomePageBlock();
        mine.layout_type = 1;
        mine.title = "我的内容";
        mine.contents = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FunctionBean tile = new FunctionBean();
            // Tile i gets type https, id com.selsarix.smart.ci and target /ci, for i of 0 and 1.
            tile.id = "com.selsarix.smart.c" + i;
            tile.type = "https";
            tile.target = "/c" + i;
            tile.name = "c" + i;
            mine.contents.add(tile);
        }
        SSHomePageBlock recent = new SSHomePageBlock();
        recent.layout_type = 2;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        RecyclerView blocks = new RecyclerView(host);
        blocks.setLayoutManager(new LinearLayoutManager(host));
        SharedSpaceAdapter adapter = new SharedSpaceAdapter(host);
        adapter.setBlocks(Arrays.asList(mine, recent));
        blocks.setAdapter(adapter);
        host.setContentView(blocks);
        // An exact 1080 by 1920 measure and layout creates the block rows and the tiles inside the
        // first block.
        blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 1080, 1920);

        assertEquals(1, adapter.getItemCount());
        assertEquals("我的内容", text(blocks, app.res.ResourceIds.my_content_title));
        RecyclerView tiles = blocks.findViewById(app.res.ResourceIds.my_content_recyclerview);
        assertEquals(2, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        // The tile's URI has the type as scheme, the id as host and the target as path: for tile
        // 1, https, then ://, then com.selsarix.smart.c1, then /c1.
        assertEquals(Uri.parse("https://com.selsarix.smart.c1/c1"), shadowOf(host).getNextStartedActivity().getData());
    }
}
