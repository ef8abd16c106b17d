/*
 * Exercises Main2Activity and the screens it opens: the consent dialog and its preference, the
 * home tab's rows and tabs, the collected-library tiles, the PC guide, applet launches, and a tool
 * icon with no tool behind it. Each test gets its own ApiServer, started in @Before with its base
 * URL published as a system property. Every Main2Activity built through start is destroyed in
 * @After. The test instance is registered on EventBus, so UserAgreementEvents posted by the app
 * land in agreements.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.applet.AppLauncher;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.module.homepager.view.PcGuideDialogActivity;
import com.selsarix.tvpi.module.cloud.album.list.ImageActivity;
import com.selsarix.tvpi.module.cloud.album.list.VideoActivity;
import com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew;
import com.selsarix.tvpi.module.web.SmartBrowserActivityNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.res.ResourceIds;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Started per test, unlike DocsTest's class-wide server, so each test talks to a fresh server.
     */
    private ApiServer api;
    /**
     * Filled by onAgreement in posting order. It is empty at each test's start because JUnit makes
     * a new instance per test.
     */
    private final List<UserAgreementEvent> agreements = new ArrayList<>();

    @Before
    public void startApi() {
        api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        EventBus.getDefault().register(this);
    }

    /**
     * Holds every activity start built, so stopApi can take each one through pause, stop and
     * destroy.
     */
    private final List<org.robolectric.android.controller.ActivityController<Main2Activity>> started = new ArrayList<>();

    private Main2Activity start() {
        started.add(Robolectric.buildActivity(Main2Activity.class).setup());
        return started.get(started.size() - 1).get();
    }

    @After
    public void stopApi() {
        for (org.robolectric.android.controller.ActivityController<Main2Activity> c : started) {
            c.pause().stop().destroy();
        }
        // Unregistering keeps this instance from receiving events posted after its test ends.
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    @Subscribe
    public void onAgreement(UserAgreementEvent event) {
        agreements.add(event);
    }

    @Test
    public void consentIsAskedUntilAcceptedAndDeclineClosesTheApp() {
        Main2Activity declined = start();
        // Declining finishes the activity and leaves the consent flag false.
        agreementDialog(declined).getView().findViewById(ResourceIds.bt_cancel).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(PrefsUtil.getBoolean(declined, "isAgreeAgreement", false));

        Main2Activity main = start();
        agreementDialog(main).getView().findViewById(ResourceIds.bt_agree).performClick();
        // Idling runs the work posted on agree before the flag and the event count are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(PrefsUtil.getBoolean(main, "isAgreeAgreement", false));
        assertEquals(1, agreements.size());
        assertTrue(agreements.get(0).isAgree);

        Main2Activity again = start();
        // The flag stored during the second start is still set in the third, so no consent dialog
        // is added.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog"));
    }

    @Test
    public void homeTabShowsTheServersRows() throws Exception {
        Main2Activity main = start();
        // The rows come from the API server, so the test waits until the home's list has an
        // adapter with at least one item.
        DocsTest.await(() -> {
            RecyclerView rows = main.findViewById(ResourceIds.recyclerView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        androidx.viewpager2.widget.ViewPager2 tabs = main.findViewById(ResourceIds.viewpager2);
        assertEquals(2, tabs.getAdapter().getItemCount());
    }

    @Test
    public void collectGuideLibrariesOpen() {
        // Each library screen is set up without extras; the only check is that it does not finish.
        assertFalse(Robolectric.buildActivity(com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(com.selsarix.tvpi.module.web.SmartBrowserActivityNew.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(com.selsarix.tvpi.module.cloud.album.list.ImageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pcGuideOpensTheBannerPageAndCloses() {
        // show starts the guide from the application context, so the intent is read from the
        // application's shadow.
        PcGuideDialogActivity.Companion.show(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PcGuideDialogActivity guide = Robolectric.buildActivity(PcGuideDialogActivity.class, opened).setup().get();
        // tvLookOver opens a page whose data URI contains the banner web path, then finishes the
        // guide.
        guide.findViewById(app.res.R.id.tvLookOver).performClick();
        assertTrue(shadowOf(guide).getNextStartedActivity().getDataString().contains("/banner/#/web"));
        assertTrue(guide.isFinishing());
    }

    /** The screen in this app that an intent started from here resolves to. */
    private static String screenOf(Intent started) {
        // Resolving through the package manager turns both explicit and implicit intents into the
        // activity class they would start. MATCH_DEFAULT_ONLY limits matches to activities with
        // the default category.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
    }

    @Test
    public void appletLinksOpenTheirLibraries() throws Exception {
        // The home tab's "my collection" tiles: document, picture, video, link, as the collect guide opens them.
        Main2Activity main = start();
        DocsTest.await(() -> {
            RecyclerView tiles = main.findViewById(R.id.collectedRecyclerView);
            // Four tiles are expected once bound. Clicking them in order must start the screen at
            // the same index of screens.
            return tiles != null && tiles.getChildCount() == 4;
        });
        RecyclerView tiles = main.findViewById(R.id.collectedRecyclerView);
        Class<?>[] screens = {DocumentMainActivityNew.class, ImageActivity.class, VideoActivity.class, SmartBrowserActivityNew.class};
        for (int i = 0; i < screens.length; i++) {
            tiles.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), screenOf(shadowOf(main).getNextStartedActivity()));
        }

        // A library's album button.
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The album button on the video library opens the picture library.
        videos.findViewById(ResourceIds.album_applet).performClick();
        assertEquals(ImageActivity.class.getName(), screenOf(shadowOf(videos).getNextStartedActivity()));

        // A built-in applet started by id.
        FunctionBean myVideo = new FunctionBean();
        // With this id, type np and target index, launchFunction starts the video library from the
        // application context and returns true.
        myVideo.id = "com.selsarix.smart.myvideo";
        myVideo.type = "np";
        myVideo.target = "index";
        assertTrue(AppLauncher.launchFunction(myVideo));
        assertEquals(VideoActivity.class.getName(), screenOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /** The server gives the tools row two tools: tapping its third icon opens nothing and the home stays. */
    @Test
    public void aToolIconPastTheServersToolsOpensNothing() throws Exception {
        Main2Activity main = start();
        RecyclerView rows = main.findViewById(ResourceIds.recyclerView);
        DocsTest.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The tools row is the last row; scrolling to it binds it, so tooView exists.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        DocsTest.await(() -> main.findViewById(ResourceIds.tooView) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home started on its own
        }

        // No started intent and an unfinished activity show that the click was ignored.
        main.findViewById(ResourceIds.tooView).findViewById(ResourceIds.image2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    private static DialogFragment agreementDialog(Main2Activity activity) {
        // The dialog fragment is shown through an asynchronous commit, so the looper is idled
        // before the lookup. The lookup returns null when no dialog was added.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog");
    }
}
