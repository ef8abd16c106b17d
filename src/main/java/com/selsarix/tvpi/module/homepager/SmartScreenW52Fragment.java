/*
 * Home-page fragment that shows the selected smart screen's connection state in a toolbar, plus a
 * list of smart-screen entries that depends on the connected device's register type. Callbacks
 * from the connection manager, EventBus events and two broadcast receivers update mDevice,
 * curDeviceType and the toolbar. refreshSmartScreenList observes the view model's list again only
 * when the type changes. While the fragment is resumed, a task that reschedules itself asks the
 * manager every ten seconds to reconnect the history device. The clipboard is checked after each
 * resume and after the user accepts the agreement, and a marked text can open a bind or
 * network-setup dialog once location permission is granted.
 */
package com.selsarix.tvpi.module.homepager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.publib.views.SDialog;
import app.ble.client.BleClientManager;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.smartscreen.connect.callback.ConnectCallbackImpl;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;
import com.selsarix.smartscreen.utils.NetworkUtils;
import com.selsarix.publib.utils.SpUtil;
import com.selsarix.tvpi.base.mvvm.BaseViewModelFragment;
import com.selsarix.tvpi.broadcast.NetWorkStateReceiver;
import com.selsarix.tvpi.broadcast.WiFiApStateReceiver;
import com.selsarix.tvpi.event.NetworkEvent;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpi.module.connection.WifiConnectW52Activity;
import com.selsarix.tvpi.module.homepager.adapter.SmartScreenW52Adapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenWrapBean;
import com.selsarix.tvpi.module.homepager.view.SmartScreenW52ToolBar;
import com.selsarix.tvpi.module.homepager.viewmodel.SmartScreenViewModel;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.GlobalFlags;
import com.selsarix.tvpi.util.ClipboardUtil;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;
import com.selsarix.tvpilib.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

public class SmartScreenW52Fragment extends BaseViewModelFragment<SmartScreenViewModel> {

    /**
     * Request code matched in onActivityResult for the Bluetooth prompt; a granted result starts a
     * BLE scan.
     */
    private static final int REQUEST_ENABLE_BT = 0;
    private static final String TAG = SmartScreenW52Fragment.class.getSimpleName();
    /**
     * Device the UI treats as selected, or null until one is selected or connected. Its lsid is
     * compared with session and device ids in the callbacks, so a stale value makes those
     * callbacks ignore the real device.
     */
    private Device mDevice;
    private SmartScreenW52ToolBar toolBar;
    private RecyclerView recyclerView;
    private SmartScreenW52Adapter adapter;
    private NetWorkStateReceiver netWorkStateReceiver;
    private WiFiApStateReceiver wifiApStateReceiver;

    /**
     * Register type of the connected device, or null when there is none; null and empty both fall
     * back to "default" in refreshSmartScreenList.
     */
    private volatile String curDeviceType = null;
    /**
     * Type whose list is currently observed. Setting it to null forces the next refresh to
     * subscribe again.
     */
    private volatile String lastDeviceType = null;

    /**
     * Login state for clipboard handling. 0 means no login was started for the clipboard text; 1
     * means LoginActivity was opened and the next check decides what to do.
     */
    private int clipBoardStep = 0;

    private final Runnable connectHistoryRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "connectHistoryRunnable run");
            // A history reconnect is only requested while the network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                SSConnectManager.getInstance().connectHistory();
            }
            // The task reschedules itself ten seconds later on every run, even when the network
            // was down. The loop therefore continues until removeTask runs in onPause, onDestroy
            // or sseLoginSuccess.
            HomeIOThread.execute(10 * 1000, this);
        }
    };

    private final Runnable clipboardRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "clipboardRunnable run");
            // Posted with a half-second delay from onResume, so the clipboard is read again each
            // time the fragment returns, including after LoginActivity closes.
            checkClipboard();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smartscreen_w52, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback and EventBus registration are undone in onDestroyView.
        SSConnectManager.getInstance().addConnectCallback(connectCallback);
        EventBus.getDefault().register(this);

        netWorkStateReceiver = new NetWorkStateReceiver();
        wifiApStateReceiver = new WiFiApStateReceiver();
        // Receivers are only registered with an attached activity; onDestroyView unregisters under
        // the same check.
        if (getActivity() != null) {// 注册广播接收者
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(netWorkStateReceiver, netFilter);
            IntentFilter wifiApFilter = new IntentFilter();
            wifiApFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            getActivity().registerReceiver(wifiApStateReceiver, wifiApFilter);
        }
        initView();
        // A new view has a new adapter and view lifecycle, so the list is observed again.
        lastDeviceType = null;
        refreshSmartScreenList();
        viewModel.syncLoginData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests a token, starts the reconnect loop after one second, checks the
        // clipboard after half a second, and syncs the toolbar with the manager's current device
        // list.
        viewModel.getTpToken();
        HomeIOThread.execute(1000, connectHistoryRunnable);
        HomeUIThread.execute(500, clipboardRunnable);
        updateDeviceInfoUI(SSConnectManager.getInstance().getDevices());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the loop here pairs with its start in onResume, so no reconnect attempts run
        // while the fragment is paused.
        HomeIOThread.removeTask(connectHistoryRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SSConnectManager.getInstance().removeConnectCallback(connectCallback);
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(netWorkStateReceiver);
            getActivity().unregisterReceiver(wifiApStateReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tasks are removed again when the fragment is destroyed.
        HomeIOThread.removeTask(connectHistoryRunnable);
        HomeIOThread.removeTask(clipboardRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + resultCode + data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.getInstance().showGlobalShort("蓝牙已开启");
                //开启成功，开始扫描
                BleClientManager.instance(getActivity()).startScan();
            } else {
                ToastUtils.getInstance().showGlobalShort("需使用蓝牙，才能连接酷开共享屏");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvent msg) {
        Log.d(TAG, "onEvent: 收到网络变化");
        updateDeviceInfoUI(SSConnectManager.getInstance().getDevices());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAgreementEvent msg) {
        Log.d(TAG, "onEvent: 用户同意协议");
        // Accepting the agreement satisfies the agreement check in checkClipboard, so the
        // clipboard is checked again right away instead of waiting for the next resume.
        checkClipboard();
    }

    private void initView() {
        // Returns early when there is no view. setUIStatus relies on the toolBar assigned here.
        if (getView() == null) return;
        toolBar = getView().findViewById(R.id.toolbar);
        recyclerView = getView().findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Vertical list spacing uses 30 dp and 60 dp, converted to pixels for the current screen
        // density.
        CommonVerticalItemDecoration decor = new CommonVerticalItemDecoration(0,
                DimensUtils.dp2Px(getContext(), 30f),
                DimensUtils.dp2Px(getContext(), 60f));
        recyclerView.addItemDecoration(decor);
        adapter = new SmartScreenW52Adapter();
        recyclerView.setAdapter(adapter);
    }

    private void refreshSmartScreenList() {
        Log.d(TAG, "getSmartScreenList, curDeviceType=" + curDeviceType + ", lastDeviceType=" + lastDeviceType);
        // With no connected type, the "default" list is used.
        if (TextUtils.isEmpty(curDeviceType)) {
            curDeviceType = "default";
        }
        // The fragment observes again only when the type differs from the last observed one. For
        // example, after a disconnect sets curDeviceType to null, it becomes "default"; if
        // "default" is already observed, nothing is done. A device with another register type
        // switches the list.
        if (!TextUtils.equals(lastDeviceType, curDeviceType)) {
            lastDeviceType = curDeviceType;
            // The observer is bound to the view lifecycle owner, so it stops receiving updates
            // when the view is destroyed.
            viewModel.getSmartScreenList(curDeviceType).observe(getViewLifecycleOwner(), smartScreenListObserver);
        }
    }

    private final Observer<List<SmartScreenWrapBean>> smartScreenListObserver = new Observer<List<SmartScreenWrapBean>>() {
        @Override
        public void onChanged(List<SmartScreenWrapBean> smartScreenWrapBeans) {
            Log.d(TAG, "onChanged: " + smartScreenWrapBeans);
            // A null list is ignored, and the adapter keeps what it last showed.
            if (smartScreenWrapBeans != null) {
                adapter.setList(smartScreenWrapBeans);
            }
        }
    };

    private final ConnectCallbackImpl connectCallback = new ConnectCallbackImpl() {

        @Override
        public void onConnecting() {
            Log.d(TAG, "connectCallback onConnecting");
            setUIStatus(DeviceConnectState.STATE_CONNECTING);
        }

        @Override
        public void onHistoryConnecting() {
            super.onHistoryConnecting();
            Log.d(TAG, "onHistoryConnecting: onHistoryConnecting");
            // Start time read by submitAutoConnectTime, which runs after onHistorySuccess or
            // onHistoryFailure.
            connectTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(ConnectEvent event) {
            Log.d(TAG, "connectCallback onSuccess: " + event);
            handleConnectEvent(event);
            // Only a successful non-history connection may lead to the Wi-Fi prompt;
            // onHistorySuccess and onCheckConnect skip it.
            showConnectWifiDialog();
        }

        @Override
        public void onFailure(ConnectEvent event) {
            // A null failure event leaves the toolbar unchanged.
            if (event != null) {
                Log.d(TAG, "connectCallback onFailure");
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
        }

        @Override
        public void onCheckConnect(ConnectEvent event) {
            Log.d(TAG, "connectCallback onCheckConnect: " + event);
            // Same handling as onSuccess, but without the Wi-Fi prompt.
            handleConnectEvent(event);
        }

        @Override
        public void onHistorySuccess(ConnectEvent event) {
            Log.d(TAG, "connectCallback onHistorySuccess: " + event);
            handleConnectEvent(event);
            submitAutoConnectTime();
        }

        @Override
        public void onHistoryFailure(ConnectEvent event) {
            Log.d(TAG, "onHistoryFailure: ");
            submitAutoConnectTime();
        }

        @Override
        public void onDeviceSelected(ConnectEvent event) {
            Log.d(TAG, "connectCallback onDeviceSelected");
            if (event != null) {
                Log.d(TAG, "选中电视机，更新电视机名称: " + event);
                // Selecting a device only records it and shows it as not connected. The connected
                // state comes later from onSessionConnect or a connect event.
                mDevice = event.device;
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
        }

        @Override
        public void onUnbind(UnbindEvent event) {
            Log.d(TAG, "connectCallback onUnbind");
            // Only a completed unbind changes anything.
            if (event != null && event.isUnbinded) {
                Log.d(TAG, "onUnbind: " + event.lsid);
                List<Device> devices = SSConnectManager.getInstance().getDevices();

                // 如果解绑的设备是当前选择的设备
                if ((mDevice != null) && mDevice.getLsid().equals(event.lsid)) {
                    Log.d(TAG, "onUnbind: 解绑的是当前选择的设备");
                    mDevice = null;
                    if (devices != null && devices.size() > 0) {
                        setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                    } else {
                        setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                    }
                } else {//如果解绑的不是当前选择的设备，仅在没有设备时更新ui
                    Log.d(TAG, "onUnbind: 解绑的不是当前选择的设备");
                    // An unbound device that was not selected changes the toolbar only when no
                    // devices remain.
                    if (devices == null || devices.size() == 0) {
                        setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                    }
                }
            }
        }

        @Override
        public void onSessionConnect(Session session) {
            Log.d(TAG, "connectCallback onSessionConnect");
            // The state changes only for the session whose id equals the selected device's lsid;
            // sessions of other devices are ignored.
            if (session != null && mDevice != null && session.getId().equals(mDevice.getLsid())) {
                Log.d(TAG, "onSessionConnect: 当前设备已连接");
                setUIStatus(DeviceConnectState.STATE_CONNECTED);
            }
        }

        @Override
        public void onSessionDisconnect(Session session) {
            Log.d(TAG, "connectCallback onSessionDisconnect ");

            List<Device> devices = SSConnectManager.getInstance().getDevices();
            // An empty or null list shows the no-device state and returns before the list refresh,
            // so the observed type stays as it was.
            if (devices == null || devices.size() < 1) {
                Log.d(TAG, "onSessionDisconnect size : " + (devices == null ? 0 : devices.size()));
                setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                return;
            } else if (session != null && mDevice != null && session.getId().equals(mDevice.getLsid())) {
                Log.d(TAG, "onSessionDisconnect: 当前设备已断开连接");
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
            // Clearing the type makes refreshSmartScreenList fall back to "default", switching the
            // list away from a device-specific type unless "default" is already observed.
            curDeviceType = null;
            refreshSmartScreenList();
        }

        @Override
        public void onDeviceReflushUpdate(List<Device> devices) {
            Log.d(TAG, "onDeviceReflushUpdate: ");
            updateDeviceInfoUI(devices);
        }

        @Override
        public void onDeviceOffLine(Device device) {
            Log.d(TAG, "onDeviceOffLine: " + device);
            // Devices are matched by lsid. The toolbar shows unconnected, and mDevice is replaced
            // by the reported instance so later comparisons use it.
            if (device != null && mDevice != null && device.getLsid().equals(mDevice.getLsid())) {
                Log.d(TAG, "onDeviceOffLine: 当前设备已离线，断开连接");
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                mDevice = device;
            }
        }

        @Override
        public void onDeviceOnLine(Device device) {
            Log.d(TAG, "onDeviceOnLine: " + device.toString());
        }

        @Override
        public void sseLoginSuccess() {
            Log.d(TAG, "sseLoginSuccess: ");
            // The pending run is removed before the task runs at once, so after login the chain
            // restarts immediately instead of waiting up to ten seconds.
            HomeIOThread.removeTask(connectHistoryRunnable);
            HomeIOThread.execute(connectHistoryRunnable);
        }
    };

    /**
     * A connected event that carries a device selects that device, shows it as connected and takes
     * its register type. Any other non-null event clears the type so the list falls back to
     * "default"; a null event changes nothing.
     */
    private void handleConnectEvent(ConnectEvent event) {
        if (event != null) {
            Log.d(TAG, "handleConnectEvent: " + event);
            if (event.isConnected && event.device != null) {
                mDevice = event.device;
                setUIStatus(DeviceConnectState.STATE_CONNECTED);
                curDeviceType = mDevice.getZpRegisterType();
            } else {
                curDeviceType = null;
            }
            refreshSmartScreenList();
        }
    }

    private void updateDeviceInfoUI(List<Device> devices) {
        Log.d(TAG, "updateDeviceInfoUI: ");
        // Nothing is updated until the manager's channel is connected, so an early resume or
        // network event leaves the toolbar as it was.
        if (!SSConnectManager.getInstance().isConnectedChannel()) {
            Log.d(TAG, "updateDeviceInfoUI: service not bind, return !!!");
            return;
        }

        if ((devices != null) && (devices.size() > 0)) {
            Log.d(TAG, "updateDeviceInfoUI: 有设备");

            // The saved history device is compared by equals with each listed device. If it is
            // missing from the list, it is cleared, and if it is also the current connection, that
            // connection is closed first.
            Device hDevice = SSConnectManager.getInstance().getHistoryDevice();
            if (hDevice != null) {
                boolean contains = false;
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).equals(hDevice)) {
                        contains = true;
                    }
                }
                if (!contains) {
                    Log.d(TAG, "updateDeviceInfoUI: 设备列表没有历史设备，清空历史设备");
                    if (hDevice.equals(SSConnectManager.getInstance().getDevice())) {
                        SSConnectManager.getInstance().disconnect();
                    }
                    SSConnectManager.getInstance().saveHistoryDevice(null);
                }
            }

            // The toolbar shows connected only when the manager reports a connection and its
            // current device appears in the list; in every other case it shows unconnected.
            if (SSConnectManager.getInstance().isConnected()) {
                boolean containsDevice = false;
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).equals(SSConnectManager.getInstance().getDevice())) {
                        containsDevice = true;
                    }
                }
                Log.d(TAG, "updateDeviceInfoUI: containsDevice = " + containsDevice);
                if (containsDevice) {
                    setUIStatus(DeviceConnectState.STATE_CONNECTED);
                } else {
                    setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                }
            } else {
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
        } else {
            Log.d(TAG, "updateDeviceInfoUI: 没有设备");
            setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);

            // With no devices at all, any history device is cleared the same way without a list
            // check.
            Device hDevice = SSConnectManager.getInstance().getHistoryDevice();
            if (hDevice != null) {
                Log.d(TAG, "updateDeviceInfoUI: 设备列表没有历史设备，清空历史设备");
                if (hDevice.equals(SSConnectManager.getInstance().getDevice())) {
                    SSConnectManager.getInstance().disconnect();
                }
                SSConnectManager.getInstance().saveHistoryDevice(null);
            }
        }
    }

    private void setUIStatus(DeviceConnectState state) {
        Log.d(TAG, "setUIStatus: " + state);
        // Every state change goes only to the toolbar; the list is refreshed separately through
        // refreshSmartScreenList.
        toolBar.setConnectState(state);
    }

    private void showConnectWifiDialog() {
        // No prompt is shown while GlobalFlags.enabled is true.
        if (GlobalFlags.enabled) {
            Log.d(TAG, "showConnectWifiDialog: app is background");
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // A local copy reads the field once. The prompt opens only when no device is selected or
        // the selected one is a temporary device, and isSameWifi returns false.
        Device mDevice = this.mDevice;

        if (mDevice != null && !mDevice.isTempDevice()) {
            return;
        }

        if (SSConnectManager.getInstance().isSameWifi()) {
            return;
        }

        WifiConnectW52Activity.start(getActivity());
    }

    /**
     * 判断剪切板上是否有地址
     * 1、是否是同意用户协议
     * 2、当前是否连接设备
     * 3、是否有剪切板消息
     * 4、是否是酷开协议
     * 5、根据 mode 判断是配网、绑定
     */
    public void checkClipboard() {
        // Checks run in order and each one can end the method: the context must exist, the
        // agreement must be accepted, and there must be no connection. Then comes the clipboard
        // text, the marker, login, time and action.
        if (getContext() == null) {
            return;
        }
        if (!SpUtil.getBoolean(getContext(), "isAgreeAgreement", false)) {
            Log.d(TAG, "checkClipboard: 用户未同意用户协议，取消弹窗");
            return;
        }
        if (SSConnectManager.getInstance().isConnected()) {
            Log.d(TAG, "checkClipboard: 已经连上设备");
            return;
        }

        //获取剪切板上的数据
        String s = ClipboardUtil.getCopy(getContext());
        Log.d(TAG, "checkClipboard: s = " + s);

        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Text without the "COOC@@" marker is ignored and left in the clipboard.
        if (!s.contains("COOC@@")) {
            return;
        }

        //检测到是酷开协议了，判断登录状态
        if (!UserInfoCenter.getInstance().isLogin()) {
            //先去登录，登录完，写入一个变量，再次check，
            if (clipBoardStep == 0) {
                Log.d(TAG, "checkClipboard: 去登录");
                LoginActivity.start(getContext());
                clipBoardStep = 1;
            } else if (clipBoardStep == 1) {
                //登录回来，再次检测，此时还是未登录，登录失败，或者其他原因，
                Log.d(TAG, "checkClipboard: 从登录回来，清空数据");
                clipBoardStep = 0;
                ClipboardUtil.copy(getContext(), null);
            }
            return;
        }
        // A logged-in check always resets the login step, so a later clipboard text starts from
        // the first step.
        clipBoardStep = 0;
        Log.d(TAG, "checkClipboard: " + s);
        // The marker is removed before the rest is parsed into a key-value map.
        s = s.replace("COOC@@", "");

        Map<String, String> map = ClipboardUtil.getURLRequest(s);

        //判断时间是否合法
        try {
            // "t" must parse as a long and pass isAvaliableTime. A parse failure, or any other
            // exception in this block, ends the check and leaves the clipboard unchanged.
            String t = map.get("t");
            if (TextUtils.isEmpty(t) || !ClipboardUtil.isAvaliableTime(Long.parseLong(t))) {
                Log.d(TAG, "checkClipboard: 时间非法");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "checkClipboard: 时间非法 = " + e.getMessage());
            return;
        }

        //判断是否是共享屏类型
        String action = map.get("action");
        // Only the action "smart_screen" goes on to the mode handling.
        if (TextUtils.isEmpty(action) || !action.equals("smart_screen")) {
            return;
        }

        //根据 mode 判断是配网、绑定
        String mode = map.get("mode");

        // handleClipboard only starts a permission request, so the clipboard is cleared below
        // before the user answers. The same text will not prompt again, whether or not a dialog is
        // confirmed or the mode is recognised.
        handleClipboard(mode, map);

        if (getView() != null) {
            ClipboardUtil.copy(getView().getContext(), null);
        }
    }

    public void handleClipboard(String mode, Map<String, String> map) {
        // Both modes run only after ACCESS_FINE_LOCATION is granted; a denial shows a toast and
        // nothing else.
        PermissionsUtil.getInstance().requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // In mode "2", the prompt names the device from "mn" and "sn". For example, mn
                // "A1" and sn "B2" give "A1 B2", only sn gives "B2", only mn gives "A1 " with a
                // trailing space, and neither gives the generic text. When the listener reports
                // false, "bindCode" is passed to handleBind.
                if ("2".equals(mode)) {//绑定
                    String msg = "";
                    String mn = map.get("mn");
                    if (!TextUtils.isEmpty(mn)) {
                        msg += (mn + " ");
                    }
                    String sn = map.get("sn");
                    if (!TextUtils.isEmpty(sn)) {
                        msg += sn;
                    }
                    String showMsg;
                    if (!TextUtils.isEmpty(msg)) {
                        showMsg = "发现【" + msg + "】共享屏，是否立即连接？";
                    } else {
                        showMsg = "发现共享屏，是否立即连接？";
                    }
                    SDialog dialog = new SDialog(getActivity(), showMsg, "暂不连接", "立即连接", new SDialog.SDialog2Listener() {
                        @Override
                        public void onClick(boolean b, View view) {
                            if (!b) {
                                handleBind(map.get("bindCode"));
                            }
                        }
                    });
                    dialog.show();
                } else if ("3".equals(mode)) {//配网
                    String msg = "是否给共享屏配网";
                    SDialog dialog = new SDialog(getActivity(), msg, "", "立即配网", new SDialog.SDialog2Listener() {
                        @Override
                        public void onClick(boolean b, View view) {
                            if (!b) {
                                String mac = map.get("mac");
                                DongleActivity.start(getActivity(), mac);
                            }
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.getInstance().showGlobalShort("需要获取位置信息权限才能读取Wi-Fi");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void handleBind(String bindCode) {
        // When not logged in, the bind code is not kept; checkClipboard has already cleared the
        // clipboard text it came from.
        if (!UserInfoCenter.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        // Binding needs a connected channel; otherwise the failure is only logged. Success only
        // shows a toast, and the toolbar then follows the connection callbacks.
        if (SSConnectManager.getInstance().isConnectedChannel()) {
            SSConnectManager.getInstance().bind(bindCode, new BindCallback() {
                @Override
                public void onSuccess(String s, Device device) {
                    Log.d(TAG, "onSuccess: bindCode = " + s + "   device = " + device);
                    ToastUtils.getInstance().showGlobalShort("正在连接");
                }

                @Override
                public void onFail(String s, String errorType, String msg) {
                    Log.d(TAG, "onFail: bindCode = " + s + " errorType = " + errorType + " msg = " + msg);
                    ToastUtils.getInstance().showGlobalShort("绑定失败：" + msg);
                }
            });
        } else {
            Log.d(TAG, "handleBind: channel 初始化失败");
        }
    }

    /**
     * Set in onHistoryConnecting and 0 before that, in which case the elapsed time is clamped to
     * the cap below.
     */
    private long connectTime;

    private void submitAutoConnectTime() {
        try {
            DecimalFormat nbf = new DecimalFormat("0.0");
            // The elapsed time is capped at 10000 ms and formatted as seconds with one decimal.
            // For example, 3456 ms gives 3.456, which is sent as "3.5", and 12000 ms is sent as
            // "10.0".
            long l = System.currentTimeMillis() - connectTime;
            if (l > 10000) l = 10000;
            String millis = nbf.format(l / 1000f);
            Log.d(TAG, "submitAutoConnectTime: " + millis);
            LogParams logParams = LogParams.create();
            logParams.put("duration", millis);
            LogSubmit.event("connect_device_auto_load_time", logParams.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
