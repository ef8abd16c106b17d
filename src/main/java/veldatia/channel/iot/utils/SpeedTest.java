/*
 * Measures LAN throughput to a TV on an IO thread and reports each round and the end to CallBack
 * on the UI thread. open starts test, which runs one TCP session; speed turns the bytes and the
 * elapsed time into a rounded figure.
 */
package veldatia.channel.iot.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;

/**
 * LAN speed test to the TV: sends ROUNDS blocks of the given size over TCP to the TV's speed-test
 * port (PORT, or the system property tvpi.tv.speed_port), the TV answers each block with the
 * number of bytes it got. Speed is in MB per second; a block the TV does not answer in full counts
 * as lost. The callbacks run on the main thread.
 */
public class SpeedTest {

    private static final String TAG = "SpeedTest";
    public static final int PORT = 56799;
    private static final int ROUNDS = 50;
    private static final int TIMEOUT_MS = 5000;
    private static final String UNIT = "MB";

    private final String ip;
    private final int blockSize;
    private final CallBack callBack;

    public interface CallBack {
        void curSpeed(float speed, String unit);

        void onFinished(float speed, String unit);

        void onProgress(float progress, String unit);

        void lossRate(String rate);
    }

    public SpeedTest(String ip, int blockSize, CallBack callBack) {
        this.ip = ip;
        this.blockSize = blockSize;
        this.callBack = callBack;
    }

    public void open() {
        ThreadManager.getInstance().ioThread(new Runnable() {
            @Override
            public void run() {
                test();
            }
        });
    }

    private void test() {
        int port = Integer.getInteger("tvpi.tv.speed_port", PORT);
        byte[] block = new byte[blockSize];
        // lost starts at ROUNDS and falls by one for each block the TV confirms, so rounds never
        // reached after a failure also count as lost. For example, 40 confirmed out of 50 gives 10
        // * 100 / 50 = 20%.
        int lost = ROUNDS;
        long bytes = 0;
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            for (int i = 1; i <= ROUNDS; i++) {
                // Each round sends the length as a 4-byte big-endian int, then the block, and then
                // waits for the TV's count. A reply other than blockSize marks that round as lost
                // but does not end the test.
                out.writeInt(blockSize);
                out.write(block);
                out.flush();
                if (in.readInt() == blockSize) {
                    lost--;
                    bytes += blockSize;
                }
                // Speed covers the whole time since start, so it is the average so far, not the
                // speed of this block.
                final float speed = speed(bytes, start);
                final float progress = i * 100f / ROUNDS;
                ThreadManager.getInstance().uiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.curSpeed(speed, UNIT);
                        callBack.onProgress(progress, "%");
                    }
                });
            }
        } catch (Exception e) {
            // A connect failure, a timeout or a closed socket ends the rounds early. The finish
            // report below still runs with what was counted.
            Log.w(TAG, "speed test to " + ip + ":" + port + " failed: " + e);
        }
        final float speed = speed(bytes, start);
        final String rate = (lost * 100 / ROUNDS) + "%";
        ThreadManager.getInstance().uiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFinished(speed, UNIT);
                callBack.lossRate(rate);
            }
        });
    }

    private static float speed(long bytes, long start) {
        // The floor of 1 ms avoids dividing by zero. For example, 50 blocks of 1,048,576 bytes in
        // 2,000 ms give 52,428,800 * 1000 / 2000 / 1,048,576 = 25.00.
        long ms = Math.max(1, System.currentTimeMillis() - start);
        float mbPerSecond = bytes * 1000f / ms / (1024 * 1024);
        return Float.parseFloat(String.format(Locale.US, "%.2f", mbPerSecond));
    }
}
