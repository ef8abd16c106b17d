package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selsarix.publib.utils.SpUtil;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.module.homepager.SmartScreenDongleFragment;
import com.selsarix.tvpi.module.homepager.SmartScreenW52Fragment;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.util.ClipboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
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

/**
 * The W52 and dongle homes, each hosted in a plain activity: their lists from the API stand-in, a
 * connect to the stand-in TV, and the W52 home's clipboard bind behind consent and login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVariantTest {
    private ActivityController<FragmentActivity> controller;

    @BeforeClass
    public static void startServers() {
        DocsTest.startServers();
    }

    @AfterClass
    public static void stopServers() {
        DocsTest.stopServers();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SSConnectManager.getInstance().disconnect();
        LoginManager2.getInstance().setSelsarixUserInfo(null);
    }

    private FragmentActivity host(Fragment fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    private static void logIn() throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("tvpi.api.base_url") + "account/v1/login?mobile=13800000001").build()).execute()) {
            LoginManager2.getInstance().setSelsarixUserInfo(JSON.parseObject(r.body().string(), SelsarixUserInfo.class));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void w52HomeShowsItsRowsAndNamesTheConnectedTv() throws Exception {
        FragmentActivity host = host(new SmartScreenW52Fragment());
        RecyclerView rows = host.findViewById(R.id.recyclerview);
        DocsTest.await(() -> rows.getAdapter().getItemCount() == 2);
        View toolbar = host.findViewById(R.id.toolbar);

        DocsTest.connectTv();
        DocsTest.await(() -> "客厅电视".equals(text(toolbar, R.id.tvConnectName)));
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.ivConnectState).getVisibility());
    }

    @Test
    public void dongleHomeShowsItsTabsAndFunctionsAndNamesTheConnectedTv() throws Exception {
        ClipboardUtil.copy(RuntimeEnvironment.getApplication(), null);
        FragmentActivity host = host(new SmartScreenDongleFragment());
        assertEquals(5, ((ViewPager) host.findViewById(R.id.viewPager)).getAdapter().getCount());
        View header = host.findViewById(R.id.headView);
        RecyclerView functions = header.findViewById(R.id.connectHeaderView).findViewById(R.id.recyclerview);
        DocsTest.await(() -> functions.getAdapter().getItemCount() == 4);

        DocsTest.connectTv();
        DocsTest.await(() -> "客厅电视".equals(text(host.findViewById(R.id.connectInfoView), R.id.tv_device_name)));
        assertEquals(View.VISIBLE, header.findViewById(R.id.connectHeaderView).getVisibility());
    }

    @Test
    public void w52ClipboardBindWaitsForConsentAndLoginThenBindsTheTv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SpUtil.putBoolean(app, "isAgreeAgreement", false);
        String link = "COOC@@https://s.example/?action=smart_screen&mode=2&bindCode=12345678&sn=SN0001&t=";
        ClipboardUtil.copy(app, link + System.currentTimeMillis());
        FragmentActivity host = host(new SmartScreenW52Fragment());
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the app's activity tracker started for the host
        }

        // No consent: the check leaves the clipboard alone.
        EventBus.getDefault().post(new UserAgreementEvent());
        assertTrue(ClipboardUtil.getCopy(app).startsWith("COOC@@"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // Consent, no login: the login screen opens.
        SpUtil.putBoolean(app, "isAgreeAgreement", true);
        EventBus.getDefault().post(new UserAgreementEvent());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Logged in: the offer names the screen, and accepting it binds the TV.
        logIn();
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
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SpUtil.putBoolean(app, "isAgreeAgreement", true);
        logIn();
        ClipboardUtil.copy(app, "COOC@@action=smart_screen&mode=3&mac=02:00:00:00:00:09&t=" + System.currentTimeMillis());
        FragmentActivity host = host(new SmartScreenW52Fragment());

        EventBus.getDefault().post(new UserAgreementEvent());
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btnR).performClick();
        Intent setup = shadowOf(host).getNextStartedActivity();
        assertEquals("02:00:00:00:00:09", setup.getStringExtra("KEY_MAC"));
    }
}
