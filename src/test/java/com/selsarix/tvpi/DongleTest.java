/*
 * Walks dongle setup through Robolectric. DongleActivity receives a MAC and an SSID, sends the
 * Wi-Fi settings through the BLE client, and moves between connecting, success, error and timeout
 * fragments; a successful setup ends with the TV connected. The device password screen checks the
 * password with the API, then leads through the Wi-Fi list to DongleActivity. Servers come from
 * DocsTest's static setup, and tearDown resets the login, connection and BLE singletons that every
 * test shares.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpi.module.connection.WifiListActivity;
import com.selsarix.tvpi.module.connection.fragment.ConnectErrorFragment;
import com.selsarix.tvpi.module.connection.fragment.ConnectSuccessFragment;
import com.selsarix.tvpi.module.connection.fragment.ConnectTimeoutFragment;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.share.DevicePasswordManagerActivity;
import com.selsarix.tvpilib.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import app.ble.client.BleClientManager;

/**
 * Dongle setup: the device password is checked, the Wi-Fi settings go to the dongle over BLE, and
 * its serial binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DongleTest {
    /**
     * One MAC is the dongle's address, used both to start the setup and to check the BLE link
     * afterwards.
     */
    private static final String MAC = "02:00:00:00:00:01";
    /**
     * Kept so tearDown can destroy the setup screen that open built.
     */
    private ActivityController<DongleActivity> controller;

    @BeforeClass
    public static void startServers() {
        DocsTest.startServers();
        // The stand-in dongle reaches the network "home"; its serial is the stand-in TV's.
        System.setProperty("dongle.wifi", "home:secret88");
        System.setProperty("dongle.serial", "SN0001");
    }

    @AfterClass
    public static void stopServers() {
        DocsTest.stopServers();
    }

    /**
     * The login, connection and BLE managers are process-wide singletons. Each is reset here, or a
     * later test would start signed in, connected, or holding earlier BLE state.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginManager2.getInstance().setSelsarixUserInfo(null);
        SSConnectManager.getInstance().disconnect();
        BleClientManager.instance(null).release();
    }

    @Test
    public void dongleSetupSucceedsAndBindsBySerial() throws Exception {
        DongleActivity dongle = open("home");
        connect(dongle, "secret88");
        // Idling with a duration advances the looper clock by two seconds and runs the delayed
        // tasks due in that window.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shown(dongle) instanceof ConnectSuccessFragment);
        // The first message written over BLE carries the SSID as a JSON field.
        assertTrue(BleClientManager.instance(dongle).sent().get(0).contains("\"ssid\":\"home\""));
        DocsTest.await(() -> SSConnectManager.getInstance().isConnected());
        // After setup succeeds the TV is connected, and its lsid is checked.
        assertEquals("tv-0001", SSConnectManager.getInstance().getConnectedDevice().getLsid());
    }

    @Test
    public void wrongPasswordFailsAndNoAnswerTimesOut() throws Exception {
        DongleActivity dongle = open("home");
        connect(dongle, "wrong");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shown(dongle) instanceof ConnectErrorFragment);
        // Retry goes back to the form; a network out of the dongle's reach gets no answer.
        shown(dongle).requireView().findViewById(R.id.btConnect).performClick();
        // After Retry the screen is back in its form state, so another connect can start from it.
        ShadowLooper.idleMainLooper();
        assertEquals(DongleActivity.UIState.UnConnect, dongle.getCurrentStatus());
        ((EditText) dongle.findViewById(R.id.etWifiName)).setText("elsewhere");
        connect(dongle, "secret88");
        // The timeout falls between 29 and 30 seconds of looper time. At 29 s the screen still
        // reports Connecting; one more second shows the timeout fragment, with neither the BLE
        // link to MAC nor a TV connection left open.
        ShadowLooper.idleMainLooper(29, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(DongleActivity.UIState.Connecting, dongle.getCurrentStatus());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shown(dongle) instanceof ConnectTimeoutFragment);
        assertFalse(BleClientManager.instance(dongle).isConnected(MAC));
        assertFalse(SSConnectManager.getInstance().isConnected());
    }

    @Test
    public void devicePasswordIsCheckedByTheApiBeforeTheNetworkIsPicked() throws Exception {
        // logIn puts a user into LoginManager2 before the password screen is started.
        HomeVariantTest.logIn();
        // The host only serves as a context for start, so it is built without setup. The started
        // intent is read from its shadow, so the screen gets the same extras as a real launch.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        DevicePasswordManagerActivity.Companion.start(host, "请输入设备密码", MAC, false);
        ActivityController<DevicePasswordManagerActivity> started = Robolectric.buildActivity(
                DevicePasswordManagerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        DevicePasswordManagerActivity check = started.get();
        check.getPasswordInput().setText("654321");
        check.getConfirmButton().performClick();
        // A wrong password keeps the screen open and shows the error tip. The tip is awaited
        // because it changes after the click returns.
        DocsTest.await(() -> "密码错误，请重新输入".equals(check.getTipView().getText().toString()));
        assertFalse(check.isFinishing());

        // Fine location is granted only now, before the second try that leads on to the network
        // list.
        shadowOf(check.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        check.getPasswordInput().setText("123456");
        check.getConfirmButton().performClick();
        DocsTest.await(check::isFinishing);
        // No Wi-Fi and no hotspot on the phone: the setup starts from the list of networks.
        Intent list = shadowOf(check).getNextStartedActivity();
        assertEquals(WifiListActivity.class.getName(), list.getComponent().getClassName());
        started.pause().stop().destroy();

        // A WPA2 capability string makes the network count as protected, which shows up as
        // KEY_HAS_PASSWORD true in the setup intent.
        ScanResult home = new ScanResult();
        home.SSID = "home";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf((WifiManager) check.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(java.util.Collections.singletonList(home));
        ActivityController<WifiListActivity> networks = Robolectric.buildActivity(WifiListActivity.class, list).setup();
        ListView listView = networks.get().findViewById(R.id.wifiListView);
        // Clicking the first row starts DongleActivity with that network's SSID.
        shadowOf(listView).performItemClick(0);
        Intent setup = shadowOf(networks.get()).getNextStartedActivity();
        assertEquals(DongleActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("home", setup.getStringExtra("KEY_WIFI_SSID"));
        assertTrue(setup.getBooleanExtra("KEY_HAS_PASSWORD", false));
        networks.pause().stop().destroy();
    }

    /**
     * Bluetooth is switched on first. DongleActivity is then built from the intent that start
     * produced and stored in controller for tearDown.
     */
    private DongleActivity open(String ssid) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).get();
        DongleActivity.start(host, MAC, ssid, true);
        controller = Robolectric.buildActivity(DongleActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * Every caller goes on from the Connecting state asserted here.
     */
    private static void connect(DongleActivity dongle, String password) {
        ((EditText) dongle.findViewById(R.id.etWifiPassword)).setText(password);
        dongle.findViewById(R.id.tvConnect).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DongleActivity.UIState.Connecting, dongle.getCurrentStatus());
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    private static Fragment shown(DongleActivity dongle) {
        for (Fragment fragment : dongle.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
