package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selsarix.tvpi.module.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ResourceIds;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer api;

    @Before
    public void startApi() {
        api = ApiServer.start(0);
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
        assertEquals(Main2Activity.class.getName(),
                guide.getPackageManager().resolveActivity(toMain, 0).activityInfo.name);
        assertTrue(guide.isFinishing());
        Robolectric.buildActivity(Main2Activity.class, toMain).setup();

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
