/*
 * Checks, under Robolectric, that remote-control screens deliver input to a TV or to a BLE
 * receiver. Before each test, a loopback server socket stands in for the TV and the singleton
 * connection manager connects to it. Tests then read the newline-delimited messages that the phone
 * sends, or write messages that the phone receives. BLE tests instead inspect the list of payloads
 * that the BLE client manager recorded. Tests that talk to the TV block on `readLine` for up to
 * five seconds, so a message that is never sent fails the test by timeout rather than hanging it.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpi.module.remote.RemoteActivity;
import com.selsarix.tvpi.module.vr.VROpenGLActivity;
import com.selsarix.veldatia.virtualinput.module.activity.VirtualRemoteControllerActivity;
import com.selsarix.veldatia.virtualinput.module.control.live.LiveVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.fragment.RLiveFragment;
import com.selsarix.veldatia.virtualinput.module.view.VirtualInputControlViewManager;
import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.client.BleClientManager;
import app.resources.ViewIds;
import core.common.messaging.MessageDispatcher;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    /**
     * Port 0 lets the system pick a free port, which is then passed to the session so parallel or
     * repeated runs do not clash.
     */
    private ServerSocket tv;
    /**
     * Reads what the phone wrote; each message is one line, and reads time out after five seconds.
     */
    private BufferedReader fromPhone;
    /**
     * Created with autoflush, so each `println` reaches the phone at once without an explicit
     * flush.
     */
    private java.io.PrintWriter toPhone;

    /** A TV on loopback that the connection manager connects to; it reads what the phone sends. */
    @Before
    public void connectTv() throws Exception {
        // The backlog is 1 because only the connection manager connects, and binding to loopback
        // keeps the socket off external interfaces.
        tv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Makes `accept` throw a `SocketTimeoutException` after five seconds instead of blocking
        // the test forever if the manager never connects.
        tv.setSoTimeout(5000);
        Map<String, String> extras = new HashMap<>();
        // These session extras tell the manager which host and port to open its stream to, here
        // the socket just created.
        extras.put("stream-local", "127.0.0.1");
        extras.put("stream-local-port", String.valueOf(tv.getLocalPort()));
        SSConnectManager.getInstance().connect(new Device<>("tv-1", null, Session.Builder.create("tv-1", extras)));
        Socket socket = tv.accept();
        socket.setSoTimeout(5000);
        fromPhone = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        toPhone = new java.io.PrintWriter(new java.io.OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        // The socket can be accepted before the manager marks itself connected, so this polls
        // every 10 ms for up to five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!SSConnectManager.getInstance().isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Runs any main-thread callbacks the connection posted, so screens built afterwards see
        // the connected state.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void disconnectTv() throws Exception {
        // The manager is a process-wide singleton, so it is disconnected to let the next test's
        // `connect` start from a fresh state.
        SSConnectManager.getInstance().disconnect();
        tv.close();
    }

    /** The next message the TV gets: its target client and its content. */
    private IMMessage nextMessage() throws Exception {
        // Blocks until the phone writes a full line or the five-second read timeout throws.
        return IMMessage.Builder.decode(fromPhone.readLine());
    }

    /**
     * The message content is itself a JSON string; fields such as `param` hold a further JSON
     * string that callers parse again.
     */
    private static JSONObject content(IMMessage message) {
        return JSON.parseObject(message.getContent());
    }

    @Test
    public void remoteKeyReachesTv() throws Exception {
        // The two clicks must arrive in click order, since the first message read is checked as
        // the power key and the second as volume up.
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        remote.findViewById(com.selsarix.tvpilib.R.id.remote_power).performClick();
        remote.findViewById(com.selsarix.tvpilib.R.id.remote_volume_up).performClick();

        JSONObject power = content(nextMessage());
        assertEquals("key-event", power.getString("cmd"));
        // 26 is Android's `KEYCODE_POWER` value, and 24 below is `KEYCODE_VOLUME_UP`.
        assertEquals(26, JSON.parseObject(power.getString("param")).getIntValue("code"));
        assertEquals(24, JSON.parseObject(content(nextMessage()).getString("param")).getIntValue("code"));
    }

    @Test
    public void wifiProStartFromTvOpensTheBleRemoteFromTheDongleSetup() throws Exception {
        ActivityController<DongleActivity> setup = Robolectric.buildActivity(DongleActivity.class,
                new Intent().putExtra("KEY_MAC", "AA:BB:CC:DD:EE:FF")).setup();
        DongleActivity host = setup.get();
        // This writes a broadcast that the phone reads from its socket on a connection thread, so
        // the resulting activity start only appears after main-looper work runs.
        toPhone.println(IMMessage.Builder.createBroadcastTextMessage(null,
                com.selsarix.smartscreen.connect.service.handler.ClientMsgHandler.CLIENT_IOT, "ss-clientID-mobile",
                "{\"proto\":\"wifi_pro_start\"}").encode());
        Intent start = null;
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms, idling the main looper each time, until the remote is started or five
        // seconds pass.
        while (start == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            start = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(VirtualRemoteControllerActivity.class.getName(), start.getComponent().getClassName());
        // The MAC passed to the dongle setup screen is expected to reach the remote under the
        // extra key `mac_address`.
        assertEquals("AA:BB:CC:DD:EE:FF", start.getStringExtra("mac_address"));
        // Destroying the activity releases whatever it registered during setup before the TV is
        // disconnected.
        setup.destroy();
    }

    @Test
    public void wifiProStartOpensBleRemoteWhoseTouchpadSendsABatch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageDispatcher.getInstance(host).addListener(
                new com.selsarix.veldatia.virtualinput.state.WifiProStartHandler(host, "AA:BB:CC:DD:EE:FF"));
        // Nothing idles the looper between this dispatch and the check, so the handler is expected
        // to start the remote during `dispatch` itself.
        MessageDispatcher.getInstance(host).dispatch("wifi_pro_start", "{\"proto\":\"wifi_pro_start\"}");
        Intent start = shadowOf(host).getNextStartedActivity();
        assertEquals(VirtualRemoteControllerActivity.class.getName(), start.getComponent().getClassName());

        VirtualRemoteControllerActivity remote = openBleRemote(start);

        ViewGroup pad = remote.findViewById(ViewIds.layout_sensor_container);
        // The first child of the sensor container is the view that takes touchpad input.
        View touchView = pad.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        touchView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 140, 100, 0));
        touchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 180, 100, 0));

        // A batch is sent once its points span 50 ms of real time, so on a slow machine the move ends the first batch.
        com.alibaba.fastjson.JSONArray points = new com.alibaba.fastjson.JSONArray();
        // Points from every motion batch are joined in send order, so the checks hold whether the
        // gesture went out as one batch or was split across two.
        for (String sent : BleClientManager.instance(remote).sent()) {
            JSONObject batch = JSON.parseObject(sent);
            if ("mouse-motion-event".equals(batch.getString("cmd"))) {
                points.addAll(batch.getJSONArray("display"));
            }
        }
        // Index 0 is the press at (100,100) and index 1 is the move to x = 140; the lift at 180
        // may be in either batch.
        assertEquals(MotionEvent.ACTION_DOWN, points.getJSONObject(0).getIntValue("action"));
        assertEquals(MotionEvent.ACTION_MOVE, points.getJSONObject(1).getIntValue("action"));
        assertEquals(140, points.getJSONObject(1).getIntValue("x"));
    }

    /** A lift after a move that already went out as a batch still reaches the receiver, so the pointer is released. */
    @Test
    public void bleTouchpadLiftAfterASentBatchIsSent() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VirtualRemoteControllerActivity.class)
                .putExtra("mac_address", "AA:BB:CC:DD:EE:FF");
        VirtualRemoteControllerActivity remote = openBleRemote(start);
        View touchView = ((ViewGroup) remote.findViewById(ViewIds.layout_sensor_container)).getChildAt(0);

        long down = SystemClock.uptimeMillis();
        touchView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Sleeping 60 ms, longer than the 50 ms batch span, makes the move close a batch, so the
        // lift has to leave in a later one.
        Thread.sleep(60);
        touchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_MOVE, 140, 100, 0));
        touchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, 140, 100, 0));

        // Keeps only the last motion batch, because the lift must be the final point the receiver
        // gets.
        com.alibaba.fastjson.JSONArray last = null;
        for (String sent : BleClientManager.instance(remote).sent()) {
            JSONObject batch = JSON.parseObject(sent);
            if ("mouse-motion-event".equals(batch.getString("cmd"))) {
                last = batch.getJSONArray("display");
            }
        }
        assertEquals(MotionEvent.ACTION_UP, last.getJSONObject(last.size() - 1).getIntValue("action"));
    }

    /**
     * Grants both location permissions and turns the default Bluetooth adapter on before setup, so
     * the remote finds both in place when it is created.
     */
    private static VirtualRemoteControllerActivity openBleRemote(Intent start) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return Robolectric.buildActivity(VirtualRemoteControllerActivity.class, start).setup().get();
    }

    @Test
    public void bleDpadThatIsWiderThanTallSendsTheTouchedDirection() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VirtualRemoteControllerActivity.class)
                .putExtra("mac_address", "AA:BB:CC:DD:EE:FF");
        VirtualRemoteControllerActivity remote = openBleRemote(start);
        View dpad = remote.findViewById(ViewIds.iv_direction);
        // With a 200×180 layout the centre is (100, 90), so a touch at (100, 20) is 70 px above
        // the centre with no sideways offset, which must map to up even though the pad is wider
        // than it is tall.
        dpad.layout(0, 0, 200, 180);

        long down = SystemClock.uptimeMillis();
        dpad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 20, 0));

        // Only the last recorded payload is checked, since a press is expected to send its key at
        // once.
        List<String> sent = BleClientManager.instance(remote).sent();
        JSONObject key = JSON.parseObject(sent.get(sent.size() - 1));
        assertEquals("key-event", key.getString("cmd"));
        assertEquals(android.view.KeyEvent.KEYCODE_DPAD_UP, key.getIntValue("code"));
    }

    @Test
    public void tvStateChangeShowsTheMatchingControl() {
        VirtualInputControlViewManager manager = new VirtualInputControlViewManager();
        // Selecting input 7 as the live input is expected to succeed before a state change can
        // pick the live control.
        assertTrue(manager.onRemoteInputChanged(7, new IVirtualInput(7, "LIVE", "live", "", "", "")));
        // `values` is a JSON string inside the JSON state, so the media title is escaped twice
        // here.
        manager.onStateChanged("{\"type\":\"media\",\"version\":\"1\",\"values\":\"{\\\"mediaTitle\\\":\\\"News\\\"}\"}");

        assertTrue(manager.getCurControl() instanceof LiveVirtualInputControl);
        // The control's view is built against a real host activity, so it must be non-null for a
        // live control.
        assertNotNull(manager.getView(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        // The displayed name is a fixed prefix followed by the media title from the state's
        // `values`.
        assertEquals("正在直播: News", ((LiveVirtualInputControl) manager.getCurControl()).getName());
    }

    @Test
    public void liveRemoteSwipeSendsDpadToTv() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RLiveFragment live = new RLiveFragment();
        // `commitNow` attaches the fragment synchronously, so its view exists for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();

        View above = live.getView().findViewById(ViewIds.above_part);
        long down = SystemClock.uptimeMillis();
        // This swipe moves 200 px toward the top of the screen over 100 ms; the TV is expected to
        // get a single key message with code 20.
        above.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 300, 0));
        above.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 50, 100, 0));

        IMMessage key = nextMessage();
        assertEquals(20, JSON.parseObject(content(key).getString("param")).getIntValue("code"));
    }

    @Test
    public void gyroscopeReadingOfVrScreenReachesItsSensorServer() throws Exception {
        // Robolectric's sensor manager starts empty, so the gyroscope is registered before the VR
        // screen looks it up during setup.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowSensors.addSensor(gyroscope);

        Robolectric.buildActivity(VROpenGLActivity.class).setup();
        // Both readings share timestamp 1, and the first message the TV reads must already carry
        // 0.5, so the all-zero first reading produces no message ahead of it.
        float[][] readings = {{0f, 0f, 0f}, {0.5f, 0f, 0f}};
        for (float[] values : readings) {
            shadowSensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(values).setTimestamp(1).build());
        }

        IMMessage message = nextMessage();
        // The message is addressed to the TV's VR sensor server, and its command names the sending
        // client as `client-sensor-vr`.
        assertEquals("sensor-server-vr", message.getClientTarget());
        JSONObject cmd = content(message);
        assertEquals("sensor-event", cmd.getString("cmd"));
        assertEquals("client-sensor-vr", cmd.getString("cid"));
        assertEquals(0.5f, JSON.parseObject(cmd.getString("content")).getJSONArray("values").getFloatValue(0), 0.001f);
    }

    /** After the VR screen is paused and resumed, turning the phone still reaches the TV's sensor server. */
    @Test
    public void gyroscopeReadingOfVrScreenReachesItsSensorServerAfterResume() throws Exception {
        ShadowSensorManager shadowSensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowSensors.addSensor(gyroscope);

        // The pause and resume must leave a sensor listener registered; if none is listening after
        // resume, nothing is sent and `nextMessage` times out.
        Robolectric.buildActivity(VROpenGLActivity.class).setup().pause().resume();
        for (float[] values : new float[][]{{0f, 0f, 0f}, {0.5f, 0f, 0f}}) {
            shadowSensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(values).setTimestamp(1).build());
        }

        JSONObject cmd = content(nextMessage());
        assertEquals("sensor-event", cmd.getString("cmd"));
        assertEquals(0.5f, JSON.parseObject(cmd.getString("content")).getJSONArray("values").getFloatValue(0), 0.001f);
    }
}
