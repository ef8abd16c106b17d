/*
 * Exercises binding to a TV by code, the main screen's header, disconnecting, reconnecting to the
 * last device, QR scanning and joining the TV's Wi-Fi, all under Robolectric. A local TV server
 * and API server start once per class, and their addresses reach the app through system
 * properties. Each test ends by disconnecting and clearing the user, so the next one starts
 * unbound and signed out. Waits go through DocsTest.await, and bind results are captured through
 * the callback helper into AtomicReferences.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.tvpi.module.connection.WifiConnectW52Activity;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.login.auth.AuthActivity;
import com.selsarix.tvpi.module.homepager.main.TopStatusBar;
import com.selsarix.tvpi.module.login.LoginManager2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.atomic.AtomicReference;

import app.res.ResourceIds;
import stubserver.ApiServer;
import stubserver.TvServer;
import veldatia.channel.iot.ss.device.Device;

/**
 * Bind, header, disconnect and history reconnect against the stand-in TV, from the main screen
 * and the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private static ApiServer api;
    private static TvServer tv;

    @BeforeClass
    public static void startServers() {
        tv = TvServer.start(0);
        // The TV port property is set before any test touches the connect manager.
        System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        tv.stop();
    }

    @After
    public void disconnect() {
        SSConnectManager.getInstance().disconnect();
        LoginManager2.getInstance().setSelsarixUserInfo(null);
    }

    @Test
    public void goodCodeConnectsAndHeaderShowsTheTv() throws Exception {
        org.robolectric.android.controller.ActivityController<Main2Activity> started = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity main = started.get();
        AtomicReference<Device> bound = new AtomicReference<>();
        // The callback fills bound on success; failures are not recorded here.
        SSConnectManager.getInstance().bind("12345678", callback(bound, null));
        // Waits for both the callback's device and the manager's connected state, since each is
        // checked separately.
        DocsTest.await(() -> bound.get() != null && SSConnectManager.getInstance().isConnected());
        // The TV server's device identifies itself with lsid tv-0001.
        assertEquals("tv-0001", bound.get().getLsid());
        TopStatusBar header = main.findViewById(ResourceIds.top_bar);
        // The header shows the TV's name once the connection reaches it.
        DocsTest.await(() -> "客厅电视".equals(((TextView) header.findViewById(ResourceIds.tvConnectName)).getText().toString()));

        // The header's disconnect closes the channel, and a later history reconnect waits for the user.
        header.findViewById(ResourceIds.tvDisconnect).performClick();
        // The disconnect click takes effect at once, with no idling in between.
        assertFalse(SSConnectManager.getInstance().isConnected());
        SSConnectManager.getInstance().connectHistory();
        // After a disconnect the user asked for, connectHistory must not reconnect.
        assertFalse(SSConnectManager.getInstance().isConnected());
        started.pause().stop().destroy();
    }

    @Test
    public void wrongCodeReportsTheFailure() throws Exception {
        AtomicReference<String> failed = new AtomicReference<>();
        // This code is refused; only the error code from onFail is kept.
        SSConnectManager.getInstance().bind("00000000", callback(null, failed));
        DocsTest.await(() -> failed.get() != null);
        assertFalse(SSConnectManager.getInstance().isConnected());
        // A failed bind leaves no connected device behind.
        assertNull(SSConnectManager.getInstance().getConnectedDevice());
    }

    @Test
    public void historyDeviceReconnects() throws Exception {
        SSConnectManager.getInstance().bind("12345678", null);
        // The channel thread marks the device connected just before it saves it as history.
        DocsTest.await(() -> SSConnectManager.getInstance().isConnected() && SSConnectManager.getInstance().getHistoryLsid() != null);
        assertNotNull(SSConnectManager.getInstance().getHistoryLsid());
        // A drop that the user did not ask for.
        SSConnectManager.getInstance().disconnect();
        // Unlike the header click, this direct disconnect still leaves the history device for the
        // next start to reconnect to.
        assertFalse(SSConnectManager.getInstance().isConnected());

        // A later start of the main screen reconnects to it.
        org.robolectric.android.controller.ActivityController<Main2Activity> started = Robolectric.buildActivity(Main2Activity.class).setup();
        // Starting the main screen alone must bring the connection back.
        DocsTest.await(() -> SSConnectManager.getInstance().isConnected());
        assertTrue("tv-0001".equals(SSConnectManager.getInstance().getConnectedDevice().getLsid()));
        started.pause().stop().destroy();
    }

    @Test
    public void scannedLoginOpensItsConfirmationAndABindCodeStillBinds() throws Exception {
        String login = "https://qr.example/login?m=auth&id=qr42";
        // The login URL is scanned; the scanner must finish and start the confirmation screen with
        // the URL as its url extra.
        ScanActivity2 scanner = Robolectric.buildActivity(ScanActivity2.class).setup().get();
        scan(scanner, login);
        DocsTest.await(scanner::isFinishing);
        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from its component.
        assertEquals(AuthActivity.class.getName(), scanner.getPackageManager().resolveActivity(confirm, 0).activityInfo.name);
        assertEquals(login, confirm.getStringExtra("url"));

        ScanActivity2 binder = Robolectric.buildActivity(ScanActivity2.class).setup().get();
        // A plain eight-digit code on a second scanner is taken as a bind code.
        scan(binder, "12345678");
        DocsTest.await(() -> SSConnectManager.getInstance().isConnected());
        DocsTest.await(binder::isFinishing);
    }

    /** The camera's next preview frame shows a QR code of text. */
    private static void scan(ScanActivity2 scanner, String text) throws Exception {
        // The frame uses a YUV 4:2:0 layout: 240 × 240 = 57,600 luma bytes followed by half as
        // many chroma bytes, 86,400 in all.
        int width = 240, height = 240;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark QR modules become luma 0 and light ones 255; the chroma bytes stay 0.
                frame[y * width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size matches the frame so that the camera handed to the scanner reports the
        // same dimensions as the bytes.
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        scanner.onPreviewFrame(frame, camera);
        camera.release();
    }

    @Test
    public void sameWifiScreenJoinsTheTvsWifi() throws Exception {
        // HomeVariantTest.logIn signs a user in before the bind.
        HomeVariantTest.logIn();
        SSConnectManager.getInstance().bind("12345678", null);
        DocsTest.await(() -> SSConnectManager.getInstance().isConnected());
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front so that no permission request interrupts the screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiConnectW52Activity screen = Robolectric.buildActivity(WifiConnectW52Activity.class).setup().get();
        Button connect = screen.findViewById(R.id.btConnect);
        // The button shows its connect label before any click.
        assertEquals("一键连接", connect.getText().toString());
        connect.performClick();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // The first configured network must be the TV's Wi-Fi; Android keeps a text SSID wrapped
        // in double quotes.
        assertEquals("\"HomeWifi\"", wifi.getConfiguredNetworks().get(0).SSID);

        // The phone joins the TV's network, as the system reports it.
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("HomeWifi");
        shadowOf(wifi).setConnectionInfo(joined);
        // Announces the joined Wi-Fi the way the system does: a network state change carrying
        // connected Wi-Fi info.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // Runs the receivers the broadcast reached before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        // After the broadcast, the title changes to its success text.
        assertEquals("连接成功", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // A second click on the same button closes the screen.
        connect.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Either reference may be null; onSuccess keeps the device, and onFail keeps only the error
     * code.
     */
    private static BindCallback callback(AtomicReference<Device> bound, AtomicReference<String> failed) {
        return new BindCallback() {
            @Override
            public void onSuccess(String code, Device device) {
                if (bound != null) bound.set(device);
            }

            @Override
            public void onFail(String code, String errorCode, String msg) {
                if (failed != null) failed.set(errorCode);
            }
        };
    }
}
