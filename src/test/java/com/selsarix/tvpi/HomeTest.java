package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.module.homepager.view.PcGuideDialogActivity;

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

    private ApiServer api;
    private final List<UserAgreementEvent> agreements = new ArrayList<>();

    @Before
    public void startApi() {
        api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        EventBus.getDefault().register(this);
    }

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
        agreementDialog(declined).getView().findViewById(ResourceIds.bt_cancel).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(PrefsUtil.getBoolean(declined, "isAgreeAgreement", false));

        Main2Activity main = start();
        agreementDialog(main).getView().findViewById(ResourceIds.bt_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(PrefsUtil.getBoolean(main, "isAgreeAgreement", false));
        assertEquals(1, agreements.size());
        assertTrue(agreements.get(0).isAgree);

        Main2Activity again = start();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog"));
    }

    @Test
    public void homeTabShowsTheServersRows() throws Exception {
        Main2Activity main = start();
        DocsTest.await(() -> {
            RecyclerView rows = main.findViewById(ResourceIds.recyclerView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        androidx.viewpager2.widget.ViewPager2 tabs = main.findViewById(ResourceIds.viewpager2);
        assertEquals(2, tabs.getAdapter().getItemCount());
    }

    @Test
    public void collectGuideLibrariesOpen() {
        assertFalse(Robolectric.buildActivity(com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(com.selsarix.tvpi.module.web.SmartBrowserActivityNew.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(com.selsarix.tvpi.module.cloud.album.list.ImageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pcGuideOpensTheBannerPageAndCloses() {
        PcGuideDialogActivity.Companion.show(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PcGuideDialogActivity guide = Robolectric.buildActivity(PcGuideDialogActivity.class, opened).setup().get();
        guide.findViewById(app.res.R.id.tvLookOver).performClick();
        assertTrue(shadowOf(guide).getNextStartedActivity().getDataString().contains("/banner/#/web"));
        assertTrue(guide.isFinishing());
    }

    private static DialogFragment agreementDialog(Main2Activity activity) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog");
    }
}
