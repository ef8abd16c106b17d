/*
 * Robolectric tests that host the old and the new home fragment in a bare FragmentActivity,
 * connect the TV through DocsTest, and check the function grid, the device name and state, the
 * shortcuts that send commands to the TV, a source's movie list and the TV's installed apps. The
 * activity each test builds is kept in controller so tearDown can destroy it. tearDown then
 * disconnects the shared SSConnectManager and drains the TV's queue, so one test's commands never
 * reach the next test. Commands are read back with nextCmd, which skips messages of other names,
 * and nextKey takes the key code out of a key event's JSON param.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.module.app.AppHomeActivity;
import com.selsarix.tvpi.module.homepager.SmartScreenOldFragment;
import com.selsarix.tvpi.module.homepager.newmainpage.SmartScreenNewFragment;
import com.selsarix.tvpi.module.newmovie.MovieHomeActivity;
import com.selsarix.tvpi.module.screenshot.ScreenShotActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The legacy home pages, each hosted in a plain activity: their function grid and a TV connecting. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    /**
     * Set by host and read by tearDown. A test that destroys its activity itself sets this to
     * null, so it is not destroyed a second time.
     */
    private ActivityController<FragmentActivity> controller;

    /**
     * Shares DocsTest's class rule, which the calls on DocsTest.tv and DocsTest.connectTv in these
     * tests rely on.
     */
    @ClassRule
    public static final ExternalResource SERVERS = DocsTest.SERVERS;

    @After
    public void tearDown() throws InterruptedException {
        // Stays null when a test never called host, or when it already destroyed its activity.
        if (controller != null) {
            controller.destroy();
        }
        // SSConnectManager is one instance for the process, so each test must leave it unconnected
        // for the next one.
        SSConnectManager.getInstance().disconnect();
        // next(0) yields null once nothing is queued. Draining here keeps leftover commands from
        // being read by the next test's nextCmd.
        while (DocsTest.tv.next(0) != null) {
            // what a test left at the TV
        }
    }

    /**
     * commitNow attaches the page at once, so its views can be looked up as soon as this returns.
     */
    private FragmentActivity host(Fragment page) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return controller.get();
    }

    /** The names of the function grid's tiles. */
    private static String tiles(FragmentActivity home) {
        // Only item views the grid has already laid out are counted, not the adapter's full size.
        RecyclerView grid = home.findViewById(R.id.rv_function);
        StringBuilder names = new StringBuilder();
        // Each tile's name is followed by one space and trim drops the last one, so tiles A, B and
        // C give "A B C".
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_function_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /** Whether a shown text view under root reads text. */
    static boolean shows(View root, String text) {
        // A gone or invisible view hides its whole subtree, so nothing under it is searched.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView) {
            // The whole text must match, so a partial match gives false. Any TextView subclass,
            // such as a Button, counts.
            return text.contentEquals(((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next command of that name the TV gets; what else it gets before (such as the app list asked for) is passed. */
    private static JsonObject nextCmd(String name) throws InterruptedException {
        while (true) {
            // The message's "content" field is itself a JSON string and is parsed a second time.
            // next waits up to 5000 ms for each message.
            JsonObject cmd = JsonParser.parseString(DocsTest.tv.next(5000).get("content").getAsString()).getAsJsonObject();
            // Commands of other names are dropped, so their order relative to this one is not
            // checked.
            if (name.equals(cmd.get("cmd").getAsString())) {
                return cmd;
            }
        }
    }

    private static int nextKey() throws InterruptedException {
        // The key event's param is one more JSON string, and the code is read from inside it.
        return JsonParser.parseString(nextCmd("key-event").get("param").getAsString()).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void oldHomeShowsItsGridAndOnConnectItsPowerMuteAndScreenshotShortcutsReachTheTv() throws Exception {
        FragmentActivity home = host(new SmartScreenOldFragment());
        // The grid is filled in asynchronously, so the test waits for it before reading the tiles.
        DocsTest.await(() -> home.findViewById(R.id.rv_function) != null);
        // The page shows the first tile as the mirror's while no mirror runs.
        assertEquals("屏幕镜像 影视投屏 TV直播 电视应用 视频通话 家庭看护 家庭圈", tiles(home));
        View power = home.findViewById(R.id.iv_power);
        // Power stays disabled until a TV is connected.
        assertFalse(power.isEnabled());

        DocsTest.connectTv();
        DocsTest.await(power::isEnabled);
        assertEquals("客厅电视", ((TextView) home.findViewById(R.id.tv_device_name)).getText().toString());
        power.performClick();
        home.findViewById(R.id.iv_mute).performClick();
        // The key codes arrive in click order: first the one from the power tap, then the one from
        // mute.
        assertEquals(26, nextKey());
        assertEquals(164, nextKey());
        home.findViewById(R.id.iv_shortcut).performClick();
        // The screenshot shortcut both sends a command to the TV and starts a local screen, and
        // both are checked. nextCmd returns only once the command has arrived.
        nextCmd("screenshot");
        assertEquals(ScreenShotActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A closed page no longer hears the TV connect.
        controller.destroy();
        // Cleared so tearDown does not destroy the activity again. The test has no assertion after
        // this: it passes if reconnecting does not throw on the destroyed page.
        controller = null;
        SSConnectManager.getInstance().disconnect();
        DocsTest.connectTv();
    }

    @Test
    public void aVideoSourcesMovieScreenListsThatSourcesMovies() throws Exception {
        // An empty Fragment is enough to get a running activity from which the movie screen can be
        // started.
        FragmentActivity home = host(new Fragment());
        MovieHomeActivity.start(home, "qq");
        Intent opened = shadowOf(home).getNextStartedActivity();
        // resolveActivity checks that the started intent matches an activity the app declares.
        assertNotNull(opened.resolveActivity(home.getPackageManager()));
        ActivityController<MovieHomeActivity> movies = Robolectric.buildActivity(MovieHomeActivity.class, opened).setup();
        ViewGroup items = movies.get().findViewById(R.id.ll_items);
        // The items are added asynchronously, so the test waits for at least one.
        DocsTest.await(() -> items.getChildCount() > 0);
        assertTrue(shows(items, "海上钢琴师"));
        // A title that is absent from this source's list shows that the list is filtered by
        // source.
        assertFalse(shows(items, "山河故人"));
        movies.destroy();
    }

    @Test
    public void newHomeShowsItsGridAndOnConnectTheTvsName() throws Exception {
        FragmentActivity home = host(new SmartScreenNewFragment());
        DocsTest.await(() -> home.findViewById(R.id.rv_function) != null);
        assertTrue(tiles(home).startsWith("同屏控制 影视投屏"));
        TextView state = home.findViewById(R.id.tv_device_state);
        // The state text stays empty until a TV connects.
        assertEquals("", state.getText().toString());

        DocsTest.connectTv();
        DocsTest.await(() -> "已连接".contentEquals(state.getText()));
        assertEquals("客厅电视", ((TextView) home.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void tvsInstalledAppsShowWithoutItsSystemAppsAndStayForTheAppsScreen() throws Exception {
        FragmentActivity home = host(new SmartScreenNewFragment());
        // On connecting, the home asks the TV's app store for its installed apps.
        DocsTest.connectTv();
        View list = home.findViewById(R.id.rv_smart_screen);
        // The app list arrives only after the connect, so the test waits for it.
        DocsTest.await(() -> shows(list, "影视中心"));
        assertFalse(shows(list, "桌面"));

        ActivityController<AppHomeActivity> apps = Robolectric.buildActivity(AppHomeActivity.class).setup();
        View items = apps.get().findViewById(R.id.ll_items);
        // Checked with no wait, so the apps screen must already hold the list fetched when the
        // home connected.
        assertTrue(shows(items, "影视中心"));
        assertFalse(shows(items, "桌面"));
        apps.destroy();
    }
}
