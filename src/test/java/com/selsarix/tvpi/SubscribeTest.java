package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.tvpi.module.contentsub.ContentSubscribeActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.tvpi.module.contentsub.ContentSubscribeNPActivity;
import com.selsarix.tvpi.module.contentsub.ContentSubscribeShareActivity;
import com.selsarix.tvpi.module.contentsub.ContentSubscribeSearchActivity;
import com.selsarix.tvpi.module.contentsub.live.LiveSubscribeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.res.ResourceIds;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    // One server for the class: the repositories keep the base URL of their first request.
    private static ApiServer api;

    @BeforeClass
    public static void startApi() {
        api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * This makes up to 200 polls with 25 ms sleeps, about five seconds in all, idling the main
     * looper after each sleep. If the condition already holds at the start, the looper is not run
     * at all. The final assert fails the test if time runs out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void searchByPasswordOpensTheSubscriptionAndItsShareCodeAndAnUnknownOneSaysSo() throws Exception {
        ContentSubscribeSearchActivity search = Robolectric.buildActivity(ContentSubscribeSearchActivity.class).setup().get();
        EditText input = search.findViewById(ResourceIds.editText);
        TextView hint = search.findViewById(ResourceIds.subTitle);

        // With the input empty, the search sends nothing and only shows a toast with a custom
        // view, so the text is read from that view's toast_tv.
        search.findViewById(ResourceIds.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toast_tv);
        assertEquals("请输入订阅号查找", toast.getText().toString());

        input.setText("000000");
        search.findViewById(ResourceIds.ok_btn).performClick();
        await(() -> "无法找到对应订阅号，请核对口令".contentEquals(hint.getText()));

        input.setText("246810");
        search.findViewById(ResourceIds.ok_btn).performClick();
        // The one-element array lets the lambda below store the intent it finds, since a lambda
        // can only capture effectively final locals.
        Intent[] opened = new Intent[1];
        await(() -> {
            Intent next;
            // Every started activity is drained on each poll, because other intents may be queued
            // ahead of the detail page. Only the one that names ContentSubscribeNPActivity is
            // kept.
            while ((next = shadowOf(search).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && ContentSubscribeNPActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });

        // The np detail page shows the subscription, and its share button opens the share QR code.
        ContentSubscribeNPActivity detail = Robolectric.buildActivity(ContentSubscribeNPActivity.class, opened[0]).setup().get();
        TextView title = detail.findViewById(ResourceIds.tv_title);
        await(() -> "家庭相册".contentEquals(title.getText()));
        // Scrolled up, the header collapses under an opaque bar.
        ((AppBarLayout) detail.findViewById(ResourceIds.app_bar_layout)).setExpanded(false, false);
        // Collapsing the header alone does not settle the page, so the main looper runs 100 ms of
        // posted work before the status bar colour is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Color.WHITE, detail.getWindow().getStatusBarColor());
        detail.findViewById(ResourceIds.iv_share).performClick();
        ContentSubscribeShareActivity share = Robolectric.buildActivity(ContentSubscribeShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The QR view's id comes from app.h5.R rather than ResourceIds.
        ImageView qrCode = share.findViewById(app.h5.R.id.qrCode);
        await(() -> qrCode.getDrawable() != null);

        // The live subscription opens its own page on the same detail layout, which lists the
        // seed's channel classes and the first class's channels with their programs.
        SubscribeData live = new SubscribeData();
        live.id = "com.selsarix.smart.live";
        live.sub_id = "1004";
        // The same launch, given this id, starts LiveSubscribeActivity, which is read from the
        // detail page's started intents.
        ContentSubscribeNPActivity.launch(detail, live);
        LiveSubscribeActivity livePage = Robolectric.buildActivity(LiveSubscribeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView liveTitle = livePage.findViewById(ResourceIds.tv_title);
        await(() -> "电视直播".contentEquals(liveTitle.getText()));
        View root = livePage.getWindow().getDecorView();
        // One channel name is awaited, and the other names are then asserted directly, on the
        // expectation that they are bound together with it.
        await(() -> LegacyHomeTest.shows(root, "新闻二台"));
        assertTrue(LegacyHomeTest.shows(root, "新闻一台"));
        assertTrue(LegacyHomeTest.shows(root, "午间新闻"));
        assertTrue(LegacyHomeTest.shows(root, "体育"));
    }

    @Test
    public void detailPageLoadsBySubIdExtraAndByShareLink() throws Exception {
        Intent byExtra = new Intent().putExtra("sub_id", "1002");
        ContentSubscribeActivity page = Robolectric.buildActivity(ContentSubscribeActivity.class, byExtra).setup().get();
        TextView title = page.findViewById(ResourceIds.tv_title);
        await(() -> "天气".contentEquals(title.getText()));

        // First the manifest must route this link to ContentSubscribeActivity; then the page built
        // from it must load sub_id 1003 from the query.
        Intent byLink = new Intent(Intent.ACTION_VIEW, Uri.parse("np://subscribe/index?sub_id=1003"));
        assertEquals(ContentSubscribeActivity.class.getName(),
                page.getPackageManager().resolveActivity(byLink, 0).activityInfo.name);
        ContentSubscribeActivity linked = Robolectric.buildActivity(ContentSubscribeActivity.class, byLink).setup().get();
        TextView linkedTitle = linked.findViewById(ResourceIds.tv_title);
        await(() -> "家庭相册".contentEquals(linkedTitle.getText()));
    }

    @Test
    public void sharedWebSubscriptionFadesItsSubscribeButtonsAsItScrolls() throws Exception {
        SubscribeData web = new SubscribeData();
        web.type = "https";
        web.sub_id = "1005";
        ContentSubscribeActivity.launch(RuntimeEnvironment.getApplication(), web);
        // The launch was given the application as its context, so the started intent is recorded
        // on the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContentSubscribeActivity page = Robolectric.buildActivity(ContentSubscribeActivity.class, opened).setup().get();
        TextView title = page.findViewById(ResourceIds.tv_title);
        await(() -> "投屏指南".contentEquals(title.getText()));

        // A first scroll fades the large subscribe button; full collapse shows the bar's.
        AppBarLayout bar = page.findViewById(ResourceIds.app_bar_layout);
        AppBarLayout.Behavior scroll = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // A nested pre-scroll of 1 px with a touch gesture moves the bar only slightly, which is
        // enough to drop the large button's background alpha below 255.
        scroll.onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, page.findViewById(ResourceIds.web_view),
                0, 1, new int[2], ViewCompat.TYPE_TOUCH);
        assertTrue(page.findViewById(ResourceIds.tv_subscribe).getBackground().getAlpha() < 255);
        bar.setExpanded(false, false);
        // The collapse is carried out without animation, and idling the looper lets the listeners
        // show the bar's button at full alpha.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(255, page.findViewById(ResourceIds.tv_bar_subscribe).getBackground().getAlpha());
    }
}
