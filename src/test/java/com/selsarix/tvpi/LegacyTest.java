/*
 * Robolectric tests that open screens from the lab's entry list and drive them: the network test,
 * run against the connected TV's speed port, and the custom mini program list, which gains one
 * entry through its add form and loses it through a long-press menu. openFromLab gives the intent
 * a tapped lab entry starts, so each screen is built from the intent the app itself would use.
 * waitTitle polls a title while running the main looper, because the list screen updates its count
 * asynchronously.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.module.mine.lab.SmartLabActivity2;
import com.selsarix.tvpi.module.mine.lab.TestJumpH5Activity;
import com.selsarix.tvpi.module.mine.lab.diy.DiyLabActivity;
import com.selsarix.tvpi.module.mine.lab.networktest.NetworkTestActivity3;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import app.res.ResourceIds;

/** The lab's network test and custom mini program screens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {

    /**
     * Shares DocsTest's class rule, which the calls on DocsTest.connectTv and DocsTest.tv rely on.
     */
    @ClassRule
    public static final ExternalResource SERVERS = DocsTest.SERVERS;

    /** Taps the lab's entry of that title and gives the screen it starts. */
    private static Intent openFromLab(String title) {
        // A fresh lab activity is built on each call. The entries are the direct children of the
        // content view's first child, and each one is treated as a TextView.
        SmartLabActivity2 lab = Robolectric.buildActivity(SmartLabActivity2.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) lab.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            TextView entry = (TextView) root.getChildAt(i);
            if (title.contentEquals(entry.getText())) {
                entry.performClick();
            }
        }
        // If no entry's text matched, nothing was started and this is null.
        return shadowOf(lab).getNextStartedActivity();
    }

    private static void waitTitle(TextView title, String count) throws InterruptedException {
        // Polls for up to 5 s and then returns without failing, so callers assert on the title
        // afterwards. Idling the main looper on each pass applies title updates posted to the main
        // thread.
        long end = System.currentTimeMillis() + 5000;
        while (!title.getText().toString().contains(count) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void networkTestShowsNoTvConnectedThenStartsWithTheTv() throws Exception {
        Intent intent = openFromLab("网络测试");
        ActivityController<NetworkTestActivity3> controller = Robolectric.buildActivity(NetworkTestActivity3.class, intent).setup();
        NetworkTestActivity3 test = controller.get();
        TextView name = test.findViewById(com.selsarix.tvpilib.R.id.device_name);
        // Before any TV connects, the device name shows the not-connected text.
        assertEquals("未连接", name.getText().toString());

        DocsTest.connectTv();
        // Set after the connect so the LAN speed test goes to the TV server's speed port.
        System.setProperty("tvpi.tv.speed_port", String.valueOf(DocsTest.tv.getSpeedPort()));
        // The storage permissions are granted before the test starts.
        shadowOf(test.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View start = test.findViewById(com.selsarix.tvpilib.R.id.btn_start_test);
        start.performClick();
        // Tapping start updates the name to the connected TV's name.
        assertEquals("客厅电视", name.getText().toString());
        TextView button = test.findViewById(com.selsarix.tvpilib.R.id.btn_text);
        assertEquals("检测中", button.getText().toString());
        // The start button is dimmed to alpha 125 while the test runs, and it returns to 255,
        // fully opaque, when the test ends.
        assertEquals(125, start.getBackground().getAlpha());
        // The cloud download (its host is not reached here) is followed by the LAN speed test
        // against the stand-in TV, which measures the link.
        TextView lan = test.findViewById(com.selsarix.tvpilib.R.id.tv_net_local_result);
        // The test waits for both the button's text to change back and a LAN result with a rate in
        // "/s".
        DocsTest.await(() -> "重测".contentEquals(button.getText()) && lan.getText().toString().contains("/s"));
        assertEquals(255, start.getBackground().getAlpha());
        // The activity is taken through its whole lifecycle, and the shared connection is closed
        // for the next test.
        controller.pause().stop().destroy();
        SSConnectManager.getInstance().disconnect();
    }

    @Test
    public void diyProgramAddedIsListedAndALongPressDeletesIt() throws Exception {
        ActivityController<DiyLabActivity> controller = Robolectric.buildActivity(DiyLabActivity.class, openFromLab("自定义小程序")).setup();
        DiyLabActivity diy = controller.get();
        TextView title = diy.findViewById(ResourceIds.title);
        // The screen must first show its loaded count of zero before an entry is added.
        waitTitle(title, "（0）");
        diy.findViewById(ResourceIds.add_btn).performClick();
        // The add button starts the form screen, which is built from that same intent.
        Intent add = shadowOf(diy).getNextStartedActivity();
        TestJumpH5Activity page = Robolectric.buildActivity(TestJumpH5Activity.class, add).setup().get();
        // The form's children are read by position: 0 is the name, 1 is the URL and 2 is the save
        // button.
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("demo");
        ((EditText) form.getChildAt(1)).setText("https://applet.example/demo");
        form.getChildAt(2).performClick();
        // The 200 ms sleep lets work started by the save button run before the list screen is
        // paused and resumed. waitTitle then polls for the new count.
        Thread.sleep(200);
        controller.pause().resume();
        waitTitle(title, "（1）");
        assertEquals("已添加的自定义小程序（1）个", title.getText().toString());

        // A long press on the row offers the delete menu; its item deletes the row.
        RecyclerView list = diy.findViewById(ResourceIds.diy_function_list);
        // A RecyclerView creates its rows only when it is laid out, so without this measure and
        // layout getChildAt(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the first item, which is the delete
        // entry.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // The adapter drops the row at once, while the title count changes only after the next
        // pause and resume.
        assertEquals(0, list.getAdapter().getItemCount());
        Thread.sleep(200);
        controller.pause().resume();
        waitTitle(title, "（0）");
        assertEquals("已添加的自定义小程序（0）个", title.getText().toString());
    }
}
