/*
 * Runs a three-stage network check against the connected TV from one button: one ping to the
 * session's stream-local address, a timed download of a fixed remote file, and then a LAN speed
 * test to the same local address. A click clears the result rows and goes through the storage
 * permission request, and only the grant callback starts the tests. Before any test runs, a
 * network check and a push-validity status decide whether to show the connect dialog, warn about a
 * different Wi-Fi, or proceed. The download's completion, success or failure, goes to
 * refreshCloudUI, which chains into the LAN test, and the LAN result switches the button back to
 * its retest label. The fields isChecking, mStartTime and mLanSpeed are shared across these
 * stages, and mStartTime is reset before each timed stage so each elapsed time covers only that
 * stage.
 */
package com.selsarix.tvpi.module.mine.lab.networktest;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsarix.publib.base.BaseAppletActivity;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.veldatia.virtualinput.iot.GlobalIOT;
import com.selsarix.tvpi.module.connection.ConnectDialogFragment2;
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

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.TVDeviceInfo;
import veldatia.channel.iot.utils.SpeedTest;

public class NetworkTestActivity3 extends BaseAppletActivity {
    private static final String TAG = "NetworkTestActivity2";
    /**
     * Fixed remote file whose download time gives the cloud speed; its file name, taken from the
     * path, is also the save name passed to the downloader.
     */
    private static final String TEST_URL = "https://cdn.example/iotpanel/530f99a28cb1a2b16e7120ce864df55f.pptx";
    /**
     * Created by the first startTest and reused afterwards; a later run cancels the running
     * download first, and onDestroy cancels it and drops the reference.
     */
    private NetworkTestDownloader mDownloader = null;
    /**
     * Start of whichever stage is being timed: startTest sets it before the download and
     * startTestDongle sets it again before the LAN test.
     */
    private long mStartTime = 0;

    /**
     * Button labels; refreshBtnText compares against these exact strings to switch isChecking and
     * the button alpha, and the retest label also decides whether a HOME key goes to the TV before
     * a new run.
     */
    private static final String TXT_TEST_ING = "检测中";
    private static final String TXT_TEST_AGAIN = "重测";
    /**
     * Platform line separator, used to rejoin the ping output lines.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");
    private View mStartTestBtn;
    private TextView mBtnText;

    private TextView tvLocalResult, tvCloudResult, tvPingResult, tvNetSpeedTip;
    private TextView tvLocalTip, tvCloudTip, tvPingTip;
    private ProgressBar localProgress, cloudProgress, pingProgress;
    private ImageView imgLocalResult, imgCloudResult, imgPingResult;

    private View mResultLayout;

    private TextView mDeviceName;
    private TextView mDeviceActiveId;
    /**
     * True from startTest until the LAN result sets the retest label; while it is true, button
     * clicks only show a toast.
     */
    private boolean isChecking = false;

    private double mNetSpeed = 0;
    /**
     * LAN speed of the current run, reset to 0 in startTest so an earlier run's value cannot add
     * the recommended-rate note.
     */
    private double mLanSpeed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_test2);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Deletes the folder at DocumentUtil.SAVE_DOC_PATH on entry; the same deletion runs before
        // each clicked test and in onDestroy.
        DocumentUtil.deleteFile(new File(DocumentUtil.SAVE_DOC_PATH));
        initTitleBar();
        initView();
        initStartTestBtn();
        // Asks for storage permission up front with isClick false, so a grant here only logs and
        // no test starts until the button is pressed.
        getPermission(false);
        setDeviceInfo();
    }

    private void initTitleBar() {
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mDeviceName = findViewById(R.id.device_name);
        mDeviceActiveId = findViewById(R.id.device_active_id);
        mResultLayout = findViewById(R.id.test_result_info_layout);

        tvCloudResult = findViewById(R.id.tv_net_cloud_result);
        tvCloudTip = findViewById(R.id.tv_net_cloud_tip);
        tvLocalResult = findViewById(R.id.tv_net_local_result);
        tvLocalTip = findViewById(R.id.tv_net_local_tip);
        tvPingResult = findViewById(R.id.tv_net_ping_result);
        tvPingTip = findViewById(R.id.tv_net_ping_tip);
        tvNetSpeedTip = findViewById(R.id.tv_net_speed_tip);

        pingProgress = findViewById(R.id.net_ping_progress);
        cloudProgress = findViewById(R.id.net_cloud_progress);
        localProgress = findViewById(R.id.net_local_progress);

        imgPingResult = findViewById(R.id.net_ping_result_img);
        imgCloudResult = findViewById(R.id.net_cloud_img);
        imgLocalResult = findViewById(R.id.net_local_img);
    }

    private void initStartTestBtn() {
        mStartTestBtn = findViewById(R.id.btn_start_test);
        mBtnText = findViewById(R.id.btn_text);
        mStartTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click while a run is active is refused, so two runs cannot overlap on
                // the shared fields.
                if (isChecking) {
                    ToastUtils.getInstance().showGlobalShort("当前正在检测，请稍后操作");
                    return;
                }
                // Hides and empties every result row before the permission request; the rows
                // reappear as each stage starts.
                clearUI();
                getPermission(true);
            }
        });
    }

    private void setDeviceInfo() {
        // The device info is cast to TVDeviceInfo; any exception here, including a failed cast, is
        // caught and printed, and the views keep their previous text.
        try {
            if (SSConnectManager.getInstance().isConnected()) {
                Device device = SSConnectManager.getInstance().getDevice();
                if (device != null) {
                    if (device.getInfo() != null) {
                        TVDeviceInfo deviceInfo = (TVDeviceInfo) device.getInfo();
                        mDeviceName.setText(deviceInfo.mNickName);
                        mDeviceActiveId.setText("激活ID：" + deviceInfo.activeId);
                    } else {
                        // A connected session with no device, or a device with no info, shows the
                        // literal text null and an empty activation ID.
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

    private void pingIp() {
        // The target is the session's stream-local extra, the same address that startTestDongle
        // tests.
        final String ip = SSConnectManager.getInstance().getConnectSession().getExtra("stream-local");

        tvNetSpeedTip.setVisibility(View.VISIBLE);
        pingProgress.setVisibility(View.VISIBLE);
        tvPingTip.setVisibility(View.VISIBLE);
        tvPingResult.setVisibility(View.VISIBLE);
        tvPingResult.setText("PING " + ip + " ...");
        // The ping runs on HomeIOThread so the UI thread does not wait on the process; each result
        // is posted back with runOnUiThread.
        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // String.valueOf turns a null extra into the text "null" instead of throwing
                    // here.
                    String host = String.valueOf(ip);
                    // A host that starts with a dash is refused before exec so ping cannot read it
                    // as an option; the IOException leads to the failure row below.
                    if (host.startsWith("-")) {
                        throw new IOException("invalid host: " + host);
                    }
                    // Arguments are passed as an array, so no shell is involved; -c 1 sends one
                    // packet and -w 1 sets a one-second deadline.
                    Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", host});
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.forName("UTF-8")));
                    StringBuilder stringBuilder = new StringBuilder();
                    // Lines are rejoined with LINE_SEP, with no separator before the first line;
                    // the finally closes the reader and destroys the process even when reading
                    // fails.
                    try {
                        String str = bufferedReader.readLine();
                        if (str != null) {
                            stringBuilder.append(str);
                            while ((str = bufferedReader.readLine()) != null) {
                                stringBuilder.append(LINE_SEP).append(str);
                            }
                        }
                    } finally {
                        bufferedReader.close();
                        process.destroy();
                    }
                    final String result = stringBuilder.toString();
                    Log.d("NetworkTestActivity2", "ping ip---" + result);
                    // Splits on spaces and stops at the first token that contains time=, while
                    // isFind records whether any earlier token contained ttl. For a reply ending
                    // in ttl=64 time=12.3 ms, the kept token is time=12.3, which is shown as PING
                    // <ip> time=12.3 ms.
                    String[] pingMsg = result.split(" ");
                    String finalTime = "";
                    boolean isFind = false;
                    for (String s : pingMsg) {
                        if (s.contains("ttl")) isFind = true;
                        if (s.contains("time=")) {
                            finalTime = s;
                            break;
                        }
                    }

                    // the time is only trusted when a reply line with ttl was seen
                    if (!isFind) finalTime = "";

                    final String finalTime1 = finalTime;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgPingResult.setVisibility(View.VISIBLE);
                            // An empty time, meaning no time= token or no ttl before it, shows the
                            // failure text and error icon; the spinner is hidden in both branches.
                            if (TextUtils.isEmpty(finalTime1)) {
                                tvPingResult.setText("数据返回失败");
                                pingProgress.setVisibility(View.INVISIBLE);
                                imgPingResult.setImageResource(R.drawable.icon_net_sepeed_test_error);
                            } else {
                                tvPingResult.setText("PING " + ip + " " + finalTime1 + " ms");
                                pingProgress.setVisibility(View.INVISIBLE);
                                imgPingResult.setImageResource(R.drawable.icon_net_speed_test_success);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pingProgress.setVisibility(View.INVISIBLE);
                            imgPingResult.setVisibility(View.VISIBLE);
                            tvPingResult.setText("数据返回失败");
                            imgPingResult.setImageResource(R.drawable.icon_net_sepeed_test_error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests both storage permissions; isClick decides whether a grant only logs, as at startup,
     * or runs the test sequence, as after a click.
     */
    private void getPermission(boolean isClick) {
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil.getInstance().requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                Log.i(TAG, "permissionGranted");
                if (isClick) {
                    DocumentUtil.deleteFile(new File(DocumentUtil.SAVE_DOC_PATH));
                    boolean isConnect = NetworkUtil.isNetworkConnected(NetworkTestActivity3.this);
                    if (isConnect) {
                        // Status 1 opens the connect dialog and runs nothing else. Any other
                        // status pings and refreshes the device info; then 2 or 4 only warns about
                        // a different Wi-Fi, and any other value starts the download test.
                        int status = SSConnectManager.getInstance().checkPushValid("FORCE_LAN");
                        if (status == 1) {
                            new ConnectDialogFragment2().with(NetworkTestActivity3.this).show();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                        } else {
                            pingIp();
                            setDeviceInfo();
                            if (status == 2 || status == 4) {
                                ToastUtils.getInstance().showGlobalShort(R.string.not_same_wifi_tips);
                            } else {
                                // If the button already reads retest, so this is a repeat run, a
                                // HOME key event is sent through GlobalIOT.iot before the new
                                // test.
                                if (TXT_TEST_AGAIN.equals(mBtnText.getText().toString().trim()))
                                    GlobalIOT.iot.sendKeyEvent(KeyEvent.KEYCODE_HOME, 0);
                                startTest();
                            }
                        }
                    } else {
                        ToastUtils.getInstance().showGlobalShort("请先连接网络");
                    }
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {
                Log.i(TAG, "permissionDenied: ");
            }
        }, permission);
    }

    /**
     * Shows the cloud row, marks the run as active and downloads TEST_URL; both outcomes end in
     * refreshCloudUI, which starts the LAN stage.
     */
    private void startTest() {
        cloudProgress.setVisibility(View.VISIBLE);
        tvCloudTip.setVisibility(View.VISIBLE);
        tvCloudResult.setVisibility(View.VISIBLE);

        String url = TEST_URL;
        Log.i(TAG, "startTest download: " + url);
        isChecking = true;
        mLanSpeed = 0;
        // An existing downloader is cancelled and reused rather than replaced.
        if (mDownloader != null) {
            mDownloader.cancel();
        } else {
            mDownloader = new NetworkTestDownloader();
        }
        mResultLayout.setVisibility(View.VISIBLE);
        // Sets the testing label, which dims the button; isChecking is already true, so clicks are
        // blocked even before that post runs.
        refreshBtnText(TXT_TEST_ING);
        mStartTime = System.currentTimeMillis();
        mDownloader.download(url, DocumentUtil.getFileNameFromPath(url), new NetworkTestDownloader.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                Log.i(TAG, "startTest onDownloadSuccess: " + filePath);
                long endTime = System.currentTimeMillis();
                File file = new File(filePath);
                String fileSize = Formatter.formatFileSize(NetworkTestActivity3.this, file.length());

                // The cast applies to the millisecond difference before the division, so seconds
                // are truncated: 1250 ms gives 1 s.
                int reslut = (int) (endTime - mStartTime) / 1000;
                // Divides the number in the formatted size, in whatever unit Formatter chose, by
                // elapsed seconds; Math.max keeps a 0 ms run from dividing by zero. If matchNumber
                // yields 2.5 for a size of 2.50 MB taken in 1250 ms, the speed is 2.5 * 1000 /
                // 1250 = 2.00, shown as 2.00 MB/s.
                double speed = DocumentUtil.matchNumber(fileSize) * 1000.0 / Math.max(endTime - mStartTime, 1);
                String unit = DocumentUtil.matchNonNumber(fileSize);
                String resultStr = String.format("%.2f", speed) + " " + unit + "/s " + "耗时" + reslut + "s";
                mNetSpeed = speed;
                refreshCloudUI(resultStr, true);
            }

            @Override
            public void onDownloading(int progress) {
                Log.d(TAG, "onDownloading: " + progress);
            }

            @Override
            public void onDownloadFailed(String filePath, ResultEnum result) {
                Log.i(TAG, "startTest onDownloadFailed: " + result.getMsg());
                refreshCloudUI(result.getMsg(), false);
            }
        });
    }

    /**
     * Runs the LAN test with SpeedTest against the stream-local address; onFinished writes the
     * result and switches the button back to retest, which ends the run.
     */
    private void startTestDongle() {
        Log.i(TAG, "startTestDongle: ");
        tvLocalTip.setVisibility(View.VISIBLE);
        tvLocalResult.setVisibility(View.VISIBLE);
        localProgress.setVisibility(View.VISIBLE);
        mStartTime = System.currentTimeMillis();

        String ip = SSConnectManager.getInstance().getConnectSession().getExtra("stream-local");
        mStartTime = System.currentTimeMillis();
        new SpeedTest(ip, 20480, new SpeedTest.CallBack() {

            @Override
            public void curSpeed(float v, String s) {
                Log.d(TAG, "curSpeed: ");
            }

            @Override
            public void onFinished(float netSpeed, String s) {
                long endTime = System.currentTimeMillis();
                // A speed of 0 counts as failure. Any other speed is shown raw, followed by the
                // unit string from the callback and the whole seconds elapsed since mStartTime was
                // reset above.
                if (netSpeed != 0) {
                    String resultStr = netSpeed + s + "/s " + "耗时" + (int) (endTime - mStartTime) / 1000 + "s";
                    // Stored before refreshBtnText is called, so that method's recommended-rate
                    // check sees this run's value.
                    mLanSpeed = netSpeed;
                    tvLocalResult.setText(resultStr);
                    imgLocalResult.setVisibility(View.VISIBLE);
                    imgLocalResult.setImageResource(R.drawable.icon_net_speed_test_success);
                } else {
                    tvLocalResult.setText("数据返回失败");
                    imgLocalResult.setVisibility(View.VISIBLE);
                    imgLocalResult.setImageResource(R.drawable.icon_net_sepeed_test_error);
                }
                refreshBtnText(TXT_TEST_AGAIN);
            }

            @Override
            public void onProgress(float v, String s) {

            }

            @Override
            public void lossRate(String rate) {
                // Any loss rate other than exactly "0%" marks the LAN row as failed.
                if (!"0%".equals(rate)) {
                    tvLocalResult.setText("数据返回失败");
                    imgLocalResult.setVisibility(View.VISIBLE);
                    imgLocalResult.setImageResource(R.drawable.icon_net_sepeed_test_error);
                }
            }
        }).open();
    }

    /**
     * Posts to the UI thread and sets the label. The testing label sets isChecking and half-dims
     * the background, and the retest label clears isChecking and restores full opacity.
     */
    private void refreshBtnText(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnText.setText(text);
                if (TXT_TEST_ING.equals(text)) {
                    isChecking = true;
                    mStartTestBtn.getBackground().setAlpha(125);//设置Alpha值,范围为0~255,越大越不透明
                }
                if (TXT_TEST_AGAIN.equals(text)) {
                    isChecking = false;
                    mStartTestBtn.getBackground().setAlpha(255);//设置Alpha值,范围为0~255,越大越不透明
                }
                // Only once the run has ended does a LAN speed above 0 and below 3 append the
                // recommended 3 MB/s note, compared on the raw number. For 2.4 the note is added;
                // for 0 or 3 it is not.
                if (mLanSpeed > 0 && mLanSpeed < 3 && !isChecking) {
                    String str = tvLocalResult.getText().toString() + " （推荐速率 3 MB/s）";
                    tvLocalResult.setText(str);
                }
            }
        });
    }

    /**
     * Runs on HomeUIThread: shows the cloud result and icon, hides the spinner, then starts the
     * LAN test, so the two speed stages run one after the other.
     */
    public void refreshCloudUI(final String res, final boolean isSuccess) {
        HomeUIThread.execute(new Runnable() {
            @Override
            public void run() {
                tvCloudResult.setText(res);
                cloudProgress.setVisibility(View.INVISIBLE);
                imgCloudResult.setVisibility(View.VISIBLE);
                if (isSuccess) {
                    imgCloudResult.setImageResource(R.drawable.icon_net_speed_test_success);
                } else {
                    imgCloudResult.setImageResource(R.drawable.icon_net_sepeed_test_error);
                }
                startTestDongle();
            }
        });

    }

    /**
     * Empties and hides every result text, tip, icon and spinner; mResultLayout and the speed tip
     * keep their current visibility.
     */
    private void clearUI() {
        tvLocalResult.setText("");
        tvLocalResult.setVisibility(View.INVISIBLE);
        tvCloudResult.setText("");
        tvCloudResult.setVisibility(View.INVISIBLE);
        tvPingResult.setText("");
        tvPingResult.setVisibility(View.INVISIBLE);
        tvLocalTip.setVisibility(View.INVISIBLE);
        tvCloudTip.setVisibility(View.INVISIBLE);
        tvPingTip.setVisibility(View.INVISIBLE);
        imgLocalResult.setVisibility(View.INVISIBLE);
        imgPingResult.setVisibility(View.INVISIBLE);
        imgCloudResult.setVisibility(View.INVISIBLE);
        localProgress.setVisibility(View.INVISIBLE);
        cloudProgress.setVisibility(View.INVISIBLE);
        pingProgress.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running download and drops the reference, then deletes the saved-document
        // folder, as is also done on entry.
        if (mDownloader != null) {
            mDownloader.cancel();
            mDownloader = null;
        }
        DocumentUtil.deleteFile(new File(DocumentUtil.SAVE_DOC_PATH));
    }
}
