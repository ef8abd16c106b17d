/*
 * Runs a two-stage network check between the phone and a connected TV, then shows the speeds and a
 * pass or fail line for each stage. The button requests storage permission, confirms a TV session
 * exists, pings the TV's address and refreshes its name, then downloads a test file over the
 * internet. When the download succeeds, the same file is pushed to the TV over the LAN. The LAN
 * result arrives later as an EventBus ProgressEvent or, after 20 seconds, from a timeout runnable.
 * mStartTime, mFilePath, the two speed fields and isChecking are shared across these callbacks, so
 * the stages must run in this order.
 */
package com.selsarix.tvpi.module.mine.lab.networktest;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.channel.events.ProgressEvent;
import com.selsarix.veldatia.virtualinput.iot.GlobalIOT;
import com.selsarix.tvpi.module.connection.ConnectDialogActivity;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.module.local.document.DocumentUtil;
import com.selsarix.tvpi.util.NetworkUtil;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;
import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.TVDeviceInfo;

/**
 * Screen for the network test; it must stay registered on EventBus for its whole life, because the
 * LAN stage reports only through onEvent.
 */
public class NetworkTestActivity extends BaseActivity {

    private static final String TAG = "NetworkTestActivity";

    /**
     * Joins ping output lines after the first; the first line is appended without a separator.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    private static final String TEST_URL = "https://files.example/iotpanel/530f99a28cb1a2b16e7120ce864df55f.pptx";
    private static final String TXT_NET = "外网";
    private static final String TXT_LAN = "局域网";
    private static final String TXT_TEST_ING = "正在检测...";
    private static final String TXT_TEST_AGAIN = "再测一次";

    private TextView mProgress;
    private TextView mDeviceName;
    private TextView mDeviceActiveId;
    private TextView mDevicePing;
    private TextView mBtnText;
    private TextView mNetResultTips;
    private TextView mLanResultTips;
    private TextView mResultSubTips;
    private View mResultLayout;
    private View mStartTestBtn;

    /**
     * Created lazily on the first test and reused; a second test cancels the running download
     * instead of making a new downloader.
     */
    private NetworkTestDownloader mDownloader = null;
    /**
     * Path of the downloaded test file; set on download success, then used both for the LAN push
     * and for the file size in refreshTips.
     */
    private String mFilePath = "";
    /**
     * Stage start time in milliseconds; set before the download and reset before the LAN push, so
     * each stage's duration is measured on its own.
     */
    private long mStartTime = 0;
    /**
     * Blocks new clicks while a test runs; set true by startTest and refreshBtnText(TXT_TEST_ING),
     * and false by any other button text.
     */
    private boolean isChecking = false;
    /**
     * Measured speeds, in the unit that formatFileSize chose; reset to 0 on each run, so a stage
     * that fails or never runs counts as slow in refreshBtnText.
     */
    private double mNetSpeed = 0.00;
    private double mLanSpeed = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_test);
        EventBus.getDefault().register(this);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Clears leftover downloads from an earlier visit, so the size check only ever sees the
        // file fetched in this run.
        DocumentUtil.deleteFile(new File(DocumentUtil.SAVE_DOC_PATH));
        initTitleBar();
        initTextView();
        initStartTestBtn();

        // Passing false only asks for the storage permissions up front; no test is started from
        // onCreate.
        getPermission(false);
        setDeviceInfo();
    }

    private void initTitleBar() {
        ImageView back = findViewById(R.id.back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTextView() {
        mDeviceName = findViewById(R.id.device_name);
        mDeviceActiveId = findViewById(R.id.device_active_id);

        mResultLayout = findViewById(R.id.test_result_info_layout);

        mDevicePing = findViewById(R.id.device_ping);
        mProgress = findViewById(R.id.progress_txt);
        mNetResultTips = findViewById(R.id.network_result_tips);
        mLanResultTips = findViewById(R.id.lan_result_tips);
        mResultSubTips = findViewById(R.id.result_sub_tips);
    }

    private void initStartTestBtn() {
        mStartTestBtn = findViewById(R.id.btn_start_test);
        mBtnText = findViewById(R.id.btn_text);
        mStartTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks while a run is in progress, so two downloads or LAN pushes never
                // overlap.
                if (isChecking) {
                    ToastUtils.getInstance().showGlobalShort("当前正在检测，请稍后操作");
                    return;
                }
                getPermission(true);
            }
        });
    }

    /**
     * Shows the connected TV's nickname and activation ID, or placeholders when there is no
     * session, device or info. Any exception, such as a failed TVDeviceInfo cast, is only printed,
     * which leaves the previous text in place.
     */
    private void setDeviceInfo() {
        try {
            if (SSConnectManager.getInstance().isConnected()) {
                Device device = SSConnectManager.getInstance().getDevice();
                if (device != null) {
                    if (device.getInfo() != null) {
                        TVDeviceInfo deviceInfo = (TVDeviceInfo) device.getInfo();
                        mDeviceName.setText(deviceInfo.mNickName);
                        mDeviceActiveId.setText("激活ID：" + deviceInfo.activeId);
                    } else {
                        mDeviceName.setText("null");
                        mDeviceActiveId.setText("激活ID：");
                    }
                } else {
                    mDeviceName.setText("null");
                    mDeviceActiveId.setText("激活ID：");
                }
            } else {
                mDeviceName.setText("未连接");
                mDeviceActiveId.setText("激活ID：");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pings the session's "stream-local" address on an IO thread and shows the round-trip time.
     * The raw output is shown instead when no time can be parsed.
     */
    private void pingIp() {
        final String ip = SSConnectManager.getInstance().getConnectSession().getExtra("stream-local");

        mDevicePing.setText("PING " + ip + " ...");
        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                BufferedReader reader = null;
                try {
                    // Sends one echo request with a one-second deadline, so the worker is never
                    // blocked for long by an unreachable TV.
                    process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + ip);
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                            Charset.forName("UTF-8")));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                        break;
                    }
                    while ((line = reader.readLine()) != null) {
                        builder.append(LINE_SEP);
                        builder.append(line);
                    }
                    final String msg = builder.toString();
                    Log.d(TAG, "ping ip---" + msg);

                    String time="";
                    boolean hasTtl = false;
                    String[] split = msg.split(" ");
                    for (String s : split) {
                        if (s.contains("ttl")) {
                            hasTtl = true;
                        }
                        if (s.contains("time=")) {
                            time = s;
                            break;
                        }
                    }

                    // Without a ttl token the reply is not treated as a real echo, and the full
                    // output is displayed instead.
                    final String finalTime = hasTtl ? time : "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(finalTime)){
                                mDevicePing.setText("PING " + ip + " " +finalTime+" ms");
                            }else{
                                mDevicePing.setText(msg);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Destroys the ping process even after an IOException, so no child process
                    // outlives the task.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        });
    }

    /**
     * Requests read and write storage access. When startTest is true and access is granted, it
     * runs the pre-checks and starts a test. A denial is only logged.
     */
    private void getPermission(final boolean startTest) {
        PermissionsUtil.getInstance().requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                Log.i(TAG, "permissionGranted");
                if (startTest) {
                    // Deletes the earlier test file before the new download writes to the same
                    // folder.
                    DocumentUtil.deleteFile(new File(DocumentUtil.SAVE_DOC_PATH));
                    if (NetworkUtil.isNetworkConnected(NetworkTestActivity.this)) {
                        // The code branches on results 1 and 2; any other value proceeds to the
                        // full test.
                        int result = SSConnectManager.getInstance().checkPushValid("FORCE_LAN");
                        // 1: not connected, 2: not on the same wifi
                        if (result == 1) {
                            ConnectDialogActivity.start(NetworkTestActivity.this);
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                            return;
                        } else {
                            // Result 2 still pings and refreshes device info, so the user sees the
                            // TV's reachability before the not-same-wifi toast stops the run.
                            pingIp();
                            setDeviceInfo();

                            if (result == 2) {
                                ToastUtils.getInstance().showGlobalShort(R.string.not_same_wifi_tips);
                                return;
                            }
                            String btnText = mBtnText.getText().toString().trim();
                            // On a repeat run, the TV is first sent to its home screen, presumably
                            // to leave the previously pushed document.
                            if (TXT_TEST_AGAIN.equals(btnText)) {
                                GlobalIOT.iot.sendKeyEvent(KeyEvent.KEYCODE_HOME, 0);
                            }
                            startTest();
                        }
                    } else {
                        ToastUtils.getInstance().showGlobalShort("请先连接网络");
                    }
                }
            }

            @Override
            public void permissionDenied(String[] permission) {
                Log.i(TAG, "permissionDenied: ");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts the internet stage. The download's progress, success and failure callbacks drive the
     * UI, and success is the only route into the LAN stage.
     */
    private void startTest() {
        Log.i(TAG, "startTest download: " + TEST_URL);
        isChecking = true;
        mNetSpeed = 0.00;
        mLanSpeed = 0.00;

        // Cancels any download still running from a previous run before the same downloader is
        // reused.
        if (mDownloader != null) {
            mDownloader.cancel();
        } else {
            mDownloader = new NetworkTestDownloader();
        }

        mNetResultTips.setText("");
        mLanResultTips.setText("");
        // Hides the earlier recommendation line; refreshBtnText shows it again only when a speed
        // is below its threshold.
        mResultSubTips.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);

        refreshProgress("正在检测" + TXT_NET + "：" + 0 + "%");
        refreshBtnText(TXT_TEST_ING);

        mStartTime = System.currentTimeMillis();
        mDownloader.download(TEST_URL, DocumentUtil.getFileNameFromPath(TEST_URL), new NetworkTestDownloader.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                Log.i(TAG, "startTest onDownloadSuccess: " + path);
                mFilePath = path;
                refreshTips(TXT_NET, ResultEnum.SUCCESS);
                startTestDongle();
            }

            @Override
            public void onDownloading(int progress) {
                Log.i(TAG, "startTest onDownloading: " + progress);
                refreshProgress("正在检测" + TXT_NET + "：" + progress + "%");
            }

            @Override
            public void onDownloadFailed(String path, ResultEnum result) {
                Log.i(TAG, "startTest onDownloadFailed: " + result.getMsg());
                // A failed download ends the run here: the LAN stage is skipped and the button is
                // re-enabled.
                refreshTips(TXT_NET, result);
                refreshBtnText(TXT_TEST_AGAIN);
            }
        });
    }


    /**
     * Pushes the downloaded file to the TV's media player client and arms a 20-second timeout. The
     * callback only logs; progress and the final result come through onEvent.
     */
    private void startTestDongle() {
        Log.i(TAG, "startTestDongle: ");
        refreshProgress("正在检测" + TXT_LAN + "：" + 0 + "%");
        // Queued before the send, so the timeout also covers a push whose result event never
        // arrives; onEvent and onDestroy cancel it.
        HomeUIThread.execute(20_000L, mLanTimeoutRunnable);
        mStartTime = System.currentTimeMillis();
        SSConnectManager.getInstance().sendDocMessage(DocumentUtil.getFileNameFromPath(mFilePath), new File(mFilePath), "PPT", "ss-clientID-UniversalMediaPlayer", new IMMessageCallback() {
            @Override
            public void onStart(IMMessage msg) {
                Log.i(TAG, "startTestDongle onStart: ");
            }

            @Override
            public void onProgress(IMMessage msg, int progress) {
                Log.i(TAG, "startTestDongle onProgress: ");
            }

            @Override
            public void onEnd(IMMessage msg, int code, String info) {
                Log.d(TAG, "startTestDongleonEnd: code=" + code + "\n info:" + info);
            }
        });
    }

    /**
     * Fires if no RESULT event comes within 20 seconds. It reports the LAN stage as failed with
     * code -101 and ends the run.
     */
    private Runnable mLanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress.setText("");
            mProgress.setVisibility(View.GONE);
            ResultEnum re = ResultEnum.ERROR_CUSTOM;
            // The code and message are set on the shared ERROR_CUSTOM constant itself, and onEvent
            // writes the same constant with -100.
            re.setCode(-101);
            re.setMsg("等待结果超时");
            refreshTips(TXT_LAN, re);
            refreshBtnText(TXT_TEST_AGAIN);
        }
    };

    /**
     * Receives the TV's transfer events on the main thread. PROGRESS updates the percentage, and
     * RESULT cancels the timeout, records pass or fail and ends the run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        Log.i(TAG, "onEvent: " + event.toString());
        if (event.getType() == IMMessage.TYPE.PROGRESS) {
            refreshProgress("正在检测" + TXT_LAN + "：" + event.getProgress() + "%");
        } else if (event.getType() == IMMessage.TYPE.RESULT) {
            HomeUIThread.removeTask(mLanTimeoutRunnable);
            if (event.isResultSuccess()) {
                refreshTips(TXT_LAN, ResultEnum.SUCCESS);
            } else {
                ResultEnum re = ResultEnum.ERROR_CUSTOM;
                re.setCode(-100);
                re.setMsg(event.getInfo());
                refreshTips(TXT_LAN, re);
            }
            refreshBtnText(TXT_TEST_AGAIN);
        }
    }

    /**
     * Posts through runOnUiThread so that download callbacks can call it from any thread.
     */
    private void refreshProgress(final String progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setText(progress);
            }
        });
    }

    /**
     * Builds the result line for one stage. On success it also computes and stores that stage's
     * speed as size over elapsed time.
     */
    private void refreshTips(final String from, final ResultEnum result) {
        String tips;
        double speed =0.00;
        if (result.equals(ResultEnum.SUCCESS)) {

            String size = "";
            String sizeUnit = "";
            double  time = 0.00;
            try {
                long endTime = System.currentTimeMillis();
                long len = new File(mFilePath).length();
                // For a 5,452,595-byte file, formatFileSize gives a text such as "5.20 MB". If it
                // took 2,600 ms, time is 2.6 and speed is 5.20 / 2.6 = 2.00, shown as "2.00 MB/s
                // 耗时2.60s".
                size = Formatter.formatFileSize(this, len);
                time = (double) (endTime - mStartTime) / 1000;
                speed = DocumentUtil.matchNumber(size) / time;
                sizeUnit = DocumentUtil.matchNonNumber(size);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tips = from + "检测通过（" + String.format("%.2f", speed) + " " + sizeUnit + "/s 耗时" + String.format("%.2f", time) + "s）";
            // Only TXT_NET writes mNetSpeed; every other label is treated as the LAN stage.
            if (from.equals(TXT_NET)){
                mNetSpeed = speed;
            }else {
                mLanSpeed = speed;
            }
        } else {
            tips = from + "检测失败（" + result.getMsg() + "）";
        }

        final  String finalTips = tips;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (from.equals(TXT_NET)) {
                    mNetResultTips.setText(finalTips);
                    if (result.equals(ResultEnum.SUCCESS)){
                        mNetResultTips.setTextColor(Color.parseColor("#73B448"));
                    }else {
                        mNetResultTips.setTextColor(Color.parseColor("#FF5525"));
                    }
                } else {
                    mLanResultTips.setText(finalTips);
                    if (result.equals(ResultEnum.SUCCESS)){
                        mLanResultTips.setTextColor(Color.parseColor("#73B448"));
                    }else {
                        mLanResultTips.setTextColor(Color.parseColor("#FF5525"));
                    }
                    // Only the LAN stage hides the progress text, because it is the last stage;
                    // after the internet stage, startTestDongle replaces it.
                    mProgress.setText("");
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the button label and derives isChecking and the button's dimming from it. On "再测一次" it
     * also decides whether to show the speed recommendation.
     */
    private void refreshBtnText(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnText.setText(str);

                if (TXT_TEST_ING.equals(str)) {
                    isChecking = true;
                    mStartTestBtn.getBackground().setAlpha(125);
                } else {
                    isChecking = false;
                    mStartTestBtn.getBackground().setAlpha(255);
                }

                if (TXT_TEST_AGAIN.equals(str)){
                    // The thresholds are compared with bare numbers in the size unit of each
                    // measurement. For example, net 0.5 and LAN 4.0 shows only the internet hint,
                    // while net 0.5 and LAN 2.0 shows both hints joined by "，".
                    boolean netSpeedLow = mNetSpeed < 1.0;
                    boolean lanSpeedLow = mLanSpeed < 3.0;
                    // If both speeds meet their thresholds, the sub-tip stays hidden, as startTest
                    // left it.
                    if (!netSpeedLow && !lanSpeedLow){
                        return;
                    }

                    StringBuilder builder = new StringBuilder("(推荐");
                    String segment = "";
                    if (netSpeedLow) {
                        builder.append("外网速率不低于1M/s");
                        segment = "，";
                    }
                    if (lanSpeedLow) {
                        builder.append(segment).append("局域网速率不低于3M/s");
                    }
                    builder.append(")");
                    mResultSubTips.setText(builder);
                    mResultSubTips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stops any running download, cancels the pending LAN timeout, unregisters from EventBus and
     * deletes the downloaded test file. Without this, the timeout or events could still update
     * views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownloader != null) {
            mDownloader.cancel();
            mDownloader = null;
        }
        HomeUIThread.removeTask(mLanTimeoutRunnable);
        EventBus.getDefault().unregister(this);
        DocumentUtil.deleteFile(new File(DocumentUtil.SAVE_DOC_PATH));
    }
}
