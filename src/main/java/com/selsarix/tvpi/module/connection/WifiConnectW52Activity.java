/*
 * Walks the user through joining the phone to the same Wi-Fi network as the connected screen
 * device, using the SSID and password taken from the device session's extras. onCreate requires a
 * logged-in user and a live device connection, then reads the optional force-type extra, starts
 * listening for hotspot state, loads the credentials and builds the bottom-sheet view. Each
 * onResume runs checkPermission, which turns Wi-Fi on and checks location services and the
 * fine-location permission before updateConnectState picks a WifiConnectState. That state, kept in
 * connectState, sets the labels and decides what the single action button does. A connection
 * attempt listens for network and supplicant broadcasts under a 10-second timeout, and the outcome
 * is reported through LogSubmit events.
 */
package com.selsarix.tvpi.module.connection;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.publib.views.SDialog;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.base.UnVirtualInputable;
import com.selsarix.tvpi.module.connection.manager.GpsUtil;
import com.selsarix.tvpi.module.connection.manager.WifiUtil;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.IntentUtils;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.DecimalFormat;
import java.util.Map;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

/**
 * App连接wifi页面
 */

public class WifiConnectW52Activity extends BaseActivity implements UnVirtualInputable {

    private static final String TAG = WifiConnectW52Activity.class.getSimpleName();
    /**
     * Exact keys looked up in the session's extras map for the device-side Wi-Fi name and
     * password.
     */
    private static final String KEY_WIFI_SSID = "ssid";
    private static final String KEY_WIFI_PASSWORD = "password";
    /**
     * Intent extra key for the force type; when it is absent, networkForceType stays null and the
     * checkPushValid checks in updateConnectState are skipped.
     */
    private static final String KEY_NETWORK_FORCE_TYPE = "networkForceType";

    public static void start(Context context) {
        Intent intent = new Intent(context, WifiConnectW52Activity.class);
        context.startActivity(intent);
    }

    /**
     * When the force type is non-empty, updateConnectState passes it to checkPushValid, and a
     * result of 4 stops an already-matching SSID from being shown as ConnectSuccess.
     */
    public static void start(Context context, String networkForceType) {
        Intent intent = new Intent(context, WifiConnectW52Activity.class);
        intent.putExtra(KEY_NETWORK_FORCE_TYPE, networkForceType);
        context.startActivity(intent);
    }

    private ImageView btClose;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivConnectState;
    private ProgressBar progressBar;
    private Button btConnect;

    private Context context;
    private String wifiSsid;
    private String wifiPassword;
    private String networkForceType;

    /**
     * Set only by WIFI_AP_STATE_CHANGED broadcasts. When true, a failed Wi-Fi enable shows
     * UnOpenWifi instead of closing the screen, and the UnOpenWifi button opens Wi-Fi settings
     * instead of showing a toast.
     */
    private boolean isOpenWifiAp;

    /**
     * One receiver instance is shared by all three register methods, so a single
     * unregisterReceiver call stops every action it was listening for.
     */
    private WifiBroadcastReceiver wifiBroadcastReceiver;
    /**
     * Main-looper handler that carries the connection timeout; it is nulled in onDestroy, so later
     * post and remove calls become no-ops.
     */
    private Handler handler;

    /**
     * UI state machine: updateUIByConnectState maps each value to its texts and drawables, and the
     * button listener in initView maps each value to an action.
     */
    private enum WifiConnectState {
        TvUnSupportConnect,     //TV端不支持写入WIFI到设备，无法直接连接
        PhoneUnSupportConnect,  //手机不支持来声请指定wifi， 无法直接连接
        UnOpenWifi,             //手机未开启Wi-Fi
        UnConnect,              //未连接wifi
        Connecting,             //正在连接wifi
        ConnectSuccess,         //连接成功
        ConnectFailed,          //连接失败
    }

    /**
     * Stays null until the first updateUIByConnectState call; the unchanged-state check there
     * compares against it.
     */
    private WifiConnectState connectState;

    /**
     * Counts transitions into ConnectFailed and is never reset, so the failure dialog appears on
     * the second failure and on every later one.
     */
    private int connectFailedCount;
    /**
     * Set right after the connect request; submitConnectTime measures the elapsed time from this
     * value.
     */
    private long startConnectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before the login and connection checks, so it exists even when the activity
        // finishes early.
        handler = new Handler(Looper.getMainLooper());

        // On either early exit, setContentView and initView never run, so no views are bound and
        // only the hotspot receiver is skipped too.
        if (!UserInfoCenter.getInstance().isLogin()) {
            ToastUtils.getInstance().showGlobalShort("未登录");
            LoginActivity.start(context);
            finish();
            return;
        }

        if (!SSConnectManager.getInstance().isConnected()) {
            ToastUtils.getInstance().showGlobalShort("请先连接设备");
            finish();
            return;
        }

        StatusBarHelper.translucent(this);
        overridePendingTransition(R.anim.push_bottom_in, 0);
        setContentView(R.layout.activity_wifi_connectw52);
        // Order matters: networkForceType and the credentials must be loaded before initView,
        // because initView calls updateConnectState, which reads them to pick the first state.
        parseIntent();
        registerWifiApStateReceiver();
        initWifiSsidAndPassword();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; parseIntent is not rerun, so networkForceType keeps the
        // value read in onCreate.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Wi-Fi settings, location settings or the
        // permission dialog re-evaluates the state.
        checkPermission();
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation paired with the push_bottom_in enter animation used in onCreate.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        // Cancelling the pending timeout keeps its runnable from touching views or logging a
        // failure after the activity is gone.
        removeTimeoutRunnable();
        handler = null;
        wifiBroadcastReceiver = null;
        networkForceType = null;
    }

    private void parseIntent() {
        if (getIntent() != null && getIntent().hasExtra(KEY_NETWORK_FORCE_TYPE)) {
            networkForceType = IntentUtils.INSTANCE.getStringExtra(getIntent(), KEY_NETWORK_FORCE_TYPE);
            Log.d(TAG, "parseIntent: networkForceType" + networkForceType);
            if (!TextUtils.isEmpty(networkForceType)) {
                // Here the checkPushValid result is only logged; updateConnectState queries it
                // again when deciding the state.
                Log.d(TAG, "parseIntent: checkPushValid" + SSConnectManager.getInstance().checkPushValid(networkForceType));
            }
        }
    }

    private void initWifiSsidAndPassword() {
        Session session = SSConnectManager.getInstance().getTarget();
        if (session == null) {
            Log.d(TAG, "intWifiSsidAndPsd: session is null");
            return;
        }

        // Scans all extras for the two exact keys. If they are missing or the session is null,
        // both fields stay null and updateConnectState chooses TvUnSupportConnect.
        for (Map.Entry<String, String> entry : session.getExtras().entrySet()) {
            if (KEY_WIFI_SSID.equals(entry.getKey())) {
                this.wifiSsid = entry.getValue();
            }
            if (KEY_WIFI_PASSWORD.equals(entry.getKey())) {
                this.wifiPassword = entry.getValue();
            }
        }

        Log.d(TAG, "intWifiSsidAndPsd: wifi ssid:" + wifiSsid);
        // Only whether the password is empty is logged; its value is masked.
        Log.d(TAG, "intWifiSsidAndPsd: wifi password:" + (TextUtils.isEmpty(wifiPassword) ? "empty" : "***"));
    }

    private void initView() {
        View rootView = findViewById(R.id.root);
        btClose = findViewById(R.id.btClose);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        ivConnectState = findViewById(R.id.ivConnectState);
        progressBar = findViewById(R.id.progressBar);
        btConnect = findViewById(R.id.btConnect);

        // Sets connectState before any click can happen, so the switch in the button listener
        // never sees null.
        updateConnectState();

        // Tapping the dimmed root area outside the sheet closes the screen, as does dragging the
        // sheet into the hidden state below.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View contentLayout = findViewById(R.id.contentLayout);
        BottomSheetBehavior.from(contentLayout).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connecting has no case, so taps during an attempt do nothing. For UnOpenWifi
                // without a hotspot, only a toast is shown while checkPermission is already trying
                // to enable Wi-Fi.
                switch (connectState) {
                    case UnOpenWifi:
                        if (isOpenWifiAp) {
                            gotoWifiSettings();
                        } else {
                            ToastUtils.getInstance().showGlobalShort("正在开启Wi-Fi");
                        }
                        break;
                    case ConnectSuccess:
                        finish();
                        break;
                    case TvUnSupportConnect:
                        gotoWifiSettings();
                        break;
                    case PhoneUnSupportConnect:
                        // Copies the password first so the user can paste it in the system Wi-Fi
                        // settings screen.
                        clipWifiPassword();
                        gotoWifiSettings();
                        break;
                    case UnConnect:
                    case ConnectFailed:
                        connectWifi();
                        break;
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: missing credentials, then phone support for connecting
     * programmatically, then Wi-Fi on, then the current SSID. Example: for SSID "X" on a phone
     * without support that is already on "X" with no force type, the result is ConnectSuccess; if
     * checkPushValid returns 4, it is PhoneUnSupportConnect instead. On a phone with support, that
     * same 4 gives UnConnect, so the user can press connect.
     */
    private void updateConnectState() {
        // Falls back to manual connection only when both values are empty; a password without an
        // SSID still continues down the chain.
        if (TextUtils.isEmpty(wifiSsid) && TextUtils.isEmpty(wifiPassword)) {
            updateUIByConnectState(WifiConnectState.TvUnSupportConnect);
        } else if (!WifiUtil.isSupportConnectWifi()) {
            if (WifiUtil.isConnected(this, wifiSsid)) {
                if (!TextUtils.isEmpty(networkForceType) && SSConnectManager.getInstance().checkPushValid(networkForceType) == 4) {
                    updateUIByConnectState(WifiConnectState.PhoneUnSupportConnect);
                } else {
                    updateUIByConnectState(WifiConnectState.ConnectSuccess);
                }
            } else {
                updateUIByConnectState(WifiConnectState.PhoneUnSupportConnect);
            }
        } else if (!WifiUtil.isWifiOpen(context)) {
            updateUIByConnectState(WifiConnectState.UnOpenWifi);
        } else if (WifiUtil.isConnected(this, wifiSsid)) {
            if (!TextUtils.isEmpty(networkForceType) && SSConnectManager.getInstance().checkPushValid(networkForceType) == 4) {
                updateUIByConnectState(WifiConnectState.UnConnect);
            } else {
                updateUIByConnectState(WifiConnectState.ConnectSuccess);
            }
        } else {
            updateUIByConnectState(WifiConnectState.UnConnect);
        }
    }

    /**
     * The two empty branches skip the Wi-Fi, location and permission steps for states where the
     * user must connect manually. Otherwise, control flows from Wi-Fi to location services to the
     * permission, and each passing path ends in updateConnectState.
     */
    private void checkPermission() {
        Log.d(TAG, "check permission");
        if (connectState == WifiConnectState.TvUnSupportConnect) {
        } else if (connectState == WifiConnectState.PhoneUnSupportConnect) {
        } else if (!WifiUtil.isWifiOpen(context)) {
            Log.d(TAG, "go to open wifi");
            // The WIFI_STATE_CHANGED listener is registered before enabling, so the ENABLED
            // broadcast also triggers updateConnectState.
            registerWifiStateReceiver();
            HomeIOThread.execute(new Runnable() {
                @Override
                public void run() {
                    // openWifi runs on the IO thread, and its result is handed back to the UI
                    // thread before any view or state is touched.
                    final boolean isOpenWifi = WifiUtil.openWifi(context);
                    HomeUIThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (isOpenWifi) {
                                Log.d(TAG, "open wifi success");
                                // Re-enters checkPermission so that, with Wi-Fi now reported on,
                                // the flow moves on to the location checks.
                                checkPermission();
                            } else {
                                Log.d(TAG, "open wifi failed");
                                // If the enable fails while the hotspot is on, the user is offered
                                // Wi-Fi settings; otherwise the screen closes.
                                if (isOpenWifiAp) {
                                    updateUIByConnectState(WifiConnectState.UnOpenWifi);
                                } else {
                                    finish();
                                }
                            }
                        }
                    });
                }
            });
        } else {
            Log.d(TAG, "wifi is opened");
            // Reading the connected SSID on recent Android versions needs location services on and
            // location permission. When location is off, the screen opens location settings and
            // closes, so the user has to reopen it.
            if (!GpsUtil.isOpen(context)) {
                Log.d(TAG, "go to open gps");
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                ToastUtils.getInstance().showGlobalShort("需开启定位服务，才能连接酷开共享屏");
                finish();
            } else {
                Log.d(TAG, "gps is opened");
                if (!PermissionsUtil.getInstance().hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Log.d(TAG, "apply location permission");
                    // Both the granted path here and the already-granted path below finish with
                    // updateConnectState; a denial closes the screen.
                    PermissionsUtil.getInstance().requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Log.d(TAG, "permission granted");
                            updateConnectState();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Log.d(TAG, "permission denied");
                            ToastUtils.getInstance().showGlobalShort("需开启访问位置信息，才能连接酷开共享屏");
                            finish();
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    Log.d(TAG, "has location permission");
                    updateConnectState();
                }
            }
        }
    }

    private void connectWifi() {
        // The receiver and timeout are set up before the connect request, so no broadcast is
        // missed. startConnectTime is set afterwards, and the load-time event measures from it.
        registerNetworkReceiver();
        postTimeoutRunnable();
        updateUIByConnectState(WifiConnectState.Connecting);
        WifiUtil.connectWifi(this, wifiSsid, wifiPassword);
        startConnectTime = System.currentTimeMillis();
    }

    private void updateUIByConnectState(WifiConnectState state) {
        // Skipping an unchanged state means repeated failure broadcasts within one attempt count
        // only once toward connectFailedCount. A retry passes through Connecting, so each attempt
        // can add one.
        if (connectState == state) {
            return;
        }
        connectState = state;

        Log.d(TAG, "updateUIByState: " + connectState);

        switch (connectState) {
            case UnOpenWifi:
                tvTitle.setText("WiFi未开启");
                tvSubTitle.setText("WiFi 名称 ：" + wifiSsid);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_blue));
                progressBar.setVisibility(View.INVISIBLE);
                btConnect.setText("开启手机Wi-Fi");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_blue_round_28));
                break;
            case UnConnect:
                tvTitle.setText("连 WiFi 使用共享屏");
                tvSubTitle.setText("WiFi 名称 ：" + wifiSsid);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_blue));
                progressBar.setVisibility(View.INVISIBLE);
                btConnect.setText("一键连接");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_blue_round_28));
                break;
            case Connecting:
                tvTitle.setText("连 WiFi 使用共享屏");
                tvSubTitle.setText("WiFi 名称 ：" + wifiSsid);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_blue));
                progressBar.setVisibility(View.VISIBLE);
                btConnect.setText("连接中...");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_blue_unable_round_28));
                break;
            case ConnectFailed:
                tvTitle.setText("连接失败");
                tvSubTitle.setText("点击按钮尝试重新连接共享屏 WiFi");
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_failed_gray));
                progressBar.setVisibility(View.INVISIBLE);
                btConnect.setText("再试一次");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_gray_round_28));
                // Example: the first failure makes the count 1, so no dialog appears; a failed
                // retry makes it 2 and the dialog shows; a third failure makes it 3 and the dialog
                // shows again.
                connectFailedCount++;
                if (connectFailedCount >= 2) {
                    showWifiConnectFailedDialog();
                }
                break;
            case ConnectSuccess:
                tvTitle.setText("连接成功");
                tvSubTitle.setText("欢迎继续使用共享屏");
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_success_green));
                progressBar.setVisibility(View.INVISIBLE);
                btConnect.setText("完成");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_green_round_28));
                break;
            case TvUnSupportConnect:
                tvTitle.setText("无法获取WiFi信息");
                tvSubTitle.setText("请手动连接和共享屏相同的WiFi");
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_failed_gray));
                progressBar.setVisibility(View.INVISIBLE);
                btConnect.setText("去「设置」连接");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_gray_round_28));
                break;
            case PhoneUnSupportConnect:
                tvTitle.setText("连 WiFi 使用共享屏");
                tvSubTitle.setText("WiFi 名称 ：" + wifiSsid);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.connect_wifi_failed_gray));
                progressBar.setVisibility(View.INVISIBLE);
                btConnect.setText("密码已复制，去「设置」连接");
                btConnect.setBackground(getResources().getDrawable(R.drawable.bg_gray_round_28));
                break;
        }
    }

    private void showWifiConnectFailedDialog() {
        // The listener acts only when isLeft is false, copying the password and opening Wi-Fi
        // settings; the left button does nothing here.
        SDialog dialog = new SDialog(this,
                "Wi-Fi连接失败",
                "密码已复制，去设置里连接",
                R.string.cancel,
                R.string.bt_connect_wifi,
                new SDialog.SDialog2Listener() {
                    @Override
                    public void onClick(boolean isLeft, View v) {
                        if (!isLeft) {
                            clipWifiPassword();
                            gotoWifiSettings();
                        }
                    }
                });
        dialog.show();
    }

    private void gotoWifiSettings() {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    private void clipWifiPassword() {
        // When the password is empty, the clipboard is left untouched.
        if (!TextUtils.isEmpty(wifiPassword)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("password", wifiPassword);
            cmb.setPrimaryClip(data);
        }
    }

    private void postTimeoutRunnable() {
        if (handler != null) {
            // Removing the pending runnable first means a retry restarts the 10 * 1000 ms window
            // instead of leaving two timeouts queued.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 10 * 1000);
        }
    }

    private void removeTimeoutRunnable() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: timeoutRunnable");
            // Unregistering first keeps a late network broadcast from changing the failed state
            // after the timeout. The same call also stops the Wi-Fi and hotspot listening.
            unregisterReceiver();
            updateUIByConnectState(WifiConnectState.ConnectFailed);
            ToastUtils.getInstance().showGlobalLong("连接超时");
            submitConnectResult(false);
        }
    };

    /**
     * The network and supplicant actions are listened for only once an attempt starts via
     * connectWifi. Success, disconnect and supplicant-error handling therefore only run during or
     * after an attempt.
     */
    private void registerNetworkReceiver() {
        if (wifiBroadcastReceiver == null) {
            wifiBroadcastReceiver = new WifiBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(wifiBroadcastReceiver, filter);
    }

    private void registerWifiStateReceiver() {
        if (wifiBroadcastReceiver == null) {
            wifiBroadcastReceiver = new WifiBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiBroadcastReceiver, filter);
    }

    private void registerWifiApStateReceiver() {
        if (wifiBroadcastReceiver == null) {
            wifiBroadcastReceiver = new WifiBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // Given as a literal string because WifiManager does not expose this hotspot action as a
        // public constant.
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        registerReceiver(wifiBroadcastReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example in onDestroy after the timeout has already unregistered it; the catch absorbs
     * this.
     */
    private void unregisterReceiver() {
        if (wifiBroadcastReceiver != null) {
            try {
                unregisterReceiver(wifiBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent);
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            // Read on every broadcast but used here only for logging; the branches below read it
            // again at the point they compare it.
            String connectWifiSsid = WifiUtil.getConnectWifiSsid(context);
            Log.d(TAG, "onReceive: connectWifiSsid:" + connectWifiSsid);

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "onReceive: WIFI_STATE_CHANGED_ACTION");
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED);
                Log.d(TAG, "EXTRA_WIFI_STATE:" + state);
                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    // Only ENABLED re-evaluates the state, which moves the screen out of
                    // UnOpenWifi once Wi-Fi is on.
                    case WifiManager.WIFI_STATE_ENABLED:
                        updateConnectState();
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "onReceive: NETWORK_STATE_CHANGED_ACTION");
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(TAG, "EXTRA_NETWORK_INFO NetworkInfo:" + networkInfo);
                if (networkInfo != null) {
                    NetworkInfo.DetailedState state = networkInfo.getDetailedState();
                    Log.d(TAG, "EXTRA_NETWORK_INFO DetailedState:" + state);
                    if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                        Log.d(TAG, "NetworkInfo.State.CONNECTING");
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        Log.d(TAG, "NetworkInfo.State.CONNECTED");
                        String currentSsid = WifiUtil.getConnectWifiSsid(context);
                        // Success counts only when the phone joins the device's SSID; joining
                        // another network leaves the timeout running, and that timeout can still
                        // fail the attempt.
                        if (currentSsid.equals(wifiSsid)) {
                            updateUIByConnectState(WifiConnectState.ConnectSuccess);
                            removeTimeoutRunnable();
                            submitConnectResult(true);
                        }
                    } else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        Log.d(TAG, "NetworkInfo.State.DISCONNECTED");
                        String currentSsid = WifiUtil.getConnectWifiSsid(context);
                        // A disconnect counts as a failure only when the reported SSID still
                        // equals the target one.
                        if (currentSsid.equals(wifiSsid)) {
                            updateUIByConnectState(WifiConnectState.ConnectFailed);
                            removeTimeoutRunnable();
                            submitConnectResult(false);
                        }
                    }
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "onReceive: SUPPLICANT_STATE_CHANGED_ACTION");
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                String supplicantErrorReason = intent.getStringExtra("supplicantErrorReason");
                SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                Log.d(TAG, "errorCode:" + error);
                Log.d(TAG, "errorReason:" + supplicantErrorReason);
                Log.d(TAG, "newState:" + newState);
                // -1 is the default used when the extra is absent, so any supplicant error code
                // present fails the attempt if the SSID matches.
                if (error != -1) {
                    String currentSsid = WifiUtil.getConnectWifiSsid(context);
                    if (currentSsid.equals(wifiSsid)) {
                        updateUIByConnectState(WifiConnectState.ConnectFailed);
                        removeTimeoutRunnable();
                        submitConnectResult(false);
                    }
                }
            } else if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                Log.d(TAG, "onReceive: WIFI_AP_STATE_CHANGED");
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.d(TAG, "wifi_state:" + state + "(便携式热点的状态为：10---正在关闭；11---已关闭；12---正在开启；13---已开启)");
                // Only 13, which the log text labels as the hotspot being on, sets the flag; every
                // other value clears it.
                isOpenWifiAp = (state == 13);
            }
        }
    }

    /**
     * Missing device or user info is logged as "disconnected" or "not_login" instead of being
     * skipped. A success also sends the duration event.
     */
    private void submitConnectResult(boolean result) {
        Device device = SSConnectManager.getInstance().getDevice();
        SelsarixUserInfo userInfo = UserInfoCenter.getInstance().getSelsarixUserInfo();
        LogParams params = LogParams.create();
        params.put("connect_result", result ? "success" : "fail")
                .put("ss_device_id", device == null ? "disconnected" : device.getLsid())
                .put("ss_device_type", device == null ? "disconnected" : device.getZpRegisterType())
                .put("account", userInfo == null ? "not_login" : userInfo.getOpen_id());
        LogSubmit.event("connect_same_wifi_result", params.getParams());
        if (result) {
            submitConnectTime();
        }
    }

    private void submitConnectTime() {
        Device device = SSConnectManager.getInstance().getDevice();
        SelsarixUserInfo userInfo = UserInfoCenter.getInstance().getSelsarixUserInfo();
        LogParams params = LogParams.create();
        // Elapsed milliseconds are converted to seconds with one decimal, for example 3200 ms
        // becomes 3.2f and is formatted as "3.2".
        params.put("duration", new DecimalFormat("0.0").format((System.currentTimeMillis() - startConnectTime) / 1000f))
                .put("ss_device_id", device == null ? "disconnected" : device.getLsid())
                .put("ss_device_type", device == null ? "disconnected" : device.getZpRegisterType())
                .put("account", userInfo == null ? "not_login" : userInfo.getOpen_id());
        LogSubmit.event("connect_same_wifi_load_time", params.getParams());
    }
}
