package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selsarix.runtime.ActivityTrackerProxy;
import com.selsarix.runtime.SmartLifeCycleEvent;
import com.selsarix.tvpi.module.guide.GuideActivity;
import com.selsarix.veldatia.virtualinput.H5KeepAliveService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.res.ResourceIds;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer api;

    @Before
    public void startApi() {
        api = ApiServer.start(0);
        // This is set before any activity is built, so the app's first request already goes to
        // this server.
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
    }

    @After
    public void stopApi() {
        api.stop();
    }

    @Test
    public void firstStartShowsGuideThenMainAndLaterStartsGoStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        guide.findViewById(ResourceIds.tv_start_new).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from getComponent,
        // so the check holds whether the intent names its class or only matches a manifest filter.
        assertEquals(Main2Activity.class.getName(),
                guide.getPackageManager().resolveActivity(toMain, 0).activityInfo.name);
        assertTrue(guide.isFinishing());
        Robolectric.buildActivity(Main2Activity.class, toMain).setup();

        // This splash runs in the same test as the first, so it sees what the first pass left
        // behind, and it must go straight to Main2Activity and finish.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /** An op that the keep-alive service reports resumed runs until it reports it paused. */
    @Test
    public void opRunsFromItsResumeToItsPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<H5KeepAliveService> keepAlive = Robolectric.buildService(H5KeepAliveService.class).create();
        Intent bind = new Intent("selsarix.intent.action.virtualinput.keep_alive").setPackage(app.getPackageName());
        // Robolectric hands a bound connection no binder of its own, so the service's binder is
        // registered for this action and package; a bind with this intent then receives it once
        // the main looper idles.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(app, H5KeepAliveService.class), keepAlive.get().onBind(bind));
        ActivityTrackerProxy tracker = new ActivityTrackerProxy(app, true);
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.getDefault().post(opEvent("resume"));
        DocsTest.await(tracker::isOpRunning);
        EventBus.getDefault().post(opEvent("pause"));
        DocsTest.await(() -> !tracker.isOpRunning());
        keepAlive.destroy();
    }

    private static SmartLifeCycleEvent opEvent(String life) {
        // Both events come from this helper, so the resume and the pause carry the same class name
        // and hash code.
        SmartLifeCycleEvent event = new SmartLifeCycleEvent();
        event.life = life;
        event.clsName = "op.Screen";
        event.hashCode = 7;
        return event;
    }
}
