package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selsarix.tvpi.module.contentsub.ContentSubscribeActivity;
import com.selsarix.tvpi.module.contentsub.ContentSubscribeNPActivity;
import com.selsarix.tvpi.module.contentsub.ContentSubscribeSearchActivity;
import com.selsarix.tvpi.module.contentsub.live.TVLiveChannelPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void searchByPasswordOpensTheSubscriptionAndAnUnknownOneSaysSo() throws Exception {
        ContentSubscribeSearchActivity search = Robolectric.buildActivity(ContentSubscribeSearchActivity.class).setup().get();
        EditText input = search.findViewById(ResourceIds.editText);
        TextView hint = search.findViewById(ResourceIds.subTitle);

        search.findViewById(ResourceIds.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toast_tv);
        assertEquals("请输入订阅号查找", toast.getText().toString());

        input.setText("000000");
        search.findViewById(ResourceIds.ok_btn).performClick();
        await(() -> "无法找到对应订阅号，请核对口令".contentEquals(hint.getText()));

        input.setText("246810");
        search.findViewById(ResourceIds.ok_btn).performClick();
        boolean[] opened = new boolean[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(search).getNextStartedActivity()) != null) {
                opened[0] |= next.getComponent() != null
                        && ContentSubscribeNPActivity.class.getName().equals(next.getComponent().getClassName());
            }
            return opened[0];
        });
    }

    @Test
    public void livePanelListsTheSeedsClassesAndTheFirstClassesChannels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TVLiveChannelPanel panel = new TVLiveChannelPanel(host);
        panel.setSubInfo("1004", "电视直播");
        host.setContentView(panel.getRootView());
        panel.refresh();
        await(() -> LegacyHomeTest.shows(panel.getRootView(), "新闻二台"));
        assertTrue(LegacyHomeTest.shows(panel.getRootView(), "新闻一台"));
        assertTrue(LegacyHomeTest.shows(panel.getRootView(), "午间新闻"));
        assertTrue(LegacyHomeTest.shows(panel.getRootView(), "体育"));
    }

    @Test
    public void detailPageLoadsBySubIdExtraAndByShareLink() throws Exception {
        Intent byExtra = new Intent().putExtra("sub_id", "1002");
        ContentSubscribeActivity page = Robolectric.buildActivity(ContentSubscribeActivity.class, byExtra).setup().get();
        TextView title = page.findViewById(ResourceIds.tv_title);
        await(() -> "天气".contentEquals(title.getText()));

        Intent byLink = new Intent(Intent.ACTION_VIEW, Uri.parse("np://subscribe/index?sub_id=1003"));
        assertEquals(ContentSubscribeActivity.class.getName(),
                page.getPackageManager().resolveActivity(byLink, 0).activityInfo.name);
        ContentSubscribeActivity linked = Robolectric.buildActivity(ContentSubscribeActivity.class, byLink).setup().get();
        TextView linkedTitle = linked.findViewById(ResourceIds.tv_title);
        await(() -> "家庭相册".contentEquals(linkedTitle.getText()));
    }
}
