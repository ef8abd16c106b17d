/*
 * Drives a home screen that shows the connection state of a selected device, a header cover image,
 * a function grid and a list of play methods, and keeps the status bar readable over that cover.
 * Connection callbacks, bus events, broadcast receivers and lifecycle hooks all feed into one
 * path: they update mDevice and curDeviceType, push a DeviceConnectState to three views through
 * setUIStatus, and reload the function list only when the device type changes. The presenter
 * fetches the lists and inspects the clipboard, and it answers through the view methods. Lifecycle
 * calls start and stop a repeating history-connect task and register and release the callbacks and
 * receivers.
 */
package com.selsarix.tvpi.module.homepager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selsarix.publib.base.GlideApp;
import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.publib.views.SDialog;
import app.ble.client.BleClientManager;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.smartscreen.connect.callback.ConnectCallbackImpl;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.LoginRepository;
import com.selsarix.smartscreen.utils.NetworkUtils;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvp.BaseMvpFragment;
import com.selsarix.tvpi.base.mvp.inject.InjectPresenter;
import com.selsarix.tvpi.broadcast.NetWorkStateReceiver;
import com.selsarix.tvpi.broadcast.WiFiApStateReceiver;
import com.selsarix.tvpi.event.NetworkEvent;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpi.module.connection.WifiConnectTipActivity;
import com.selsarix.tvpi.module.mine.adapter.PlayMethodAdapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenSimpleContract;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenSimplePresenter;
import com.selsarix.tvpi.module.homepager.view.SmartScreenConnectInfoBar;
import com.selsarix.tvpi.module.homepager.view.SmartScreenFunctionView;
import com.selsarix.tvpi.module.homepager.view.SmartScreenToolBar;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.login.provider.ProviderClient;
import com.selsarix.tvpi.util.GlobalFlags;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpi.view.PullDownRefreshHeader;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;
import com.selsarix.tvpilib.R;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

/**
 * Acts as the view side of the presenter contract; the presenter sends lists and clipboard results
 * back through setFunctionList, setPlayMethodList and handleClipboard.
 */
public class SmartScreenSimpleFragment extends BaseMvpFragment implements SmartScreenSimpleContract.ISmartScreenSimpleView {
    private static final String TAG = SmartScreenSimpleFragment.class.getSimpleName();

    private SmartRefreshLayout smartRefreshLayout;
    private SmartScreenToolBar toolBar;
    private SmartScreenConnectInfoBar connectInfoBar;
    private SmartScreenFunctionView connectedFunctionView;
    private PlayMethodAdapter playTypeAdapter;
    private ImageView ivHeaderCover;
    /**
     * Holds the device currently shown in the info bar; it is set by selection, a connect event or
     * an offline report, and cleared when that device is unbound.
     */
    private Device mDevice;
    /**
     * Holds the running sum of vertical scroll deltas from the list, in pixels, and drives the
     * toolbar fade and the status bar mode.
     */
    private int scrollY;
    private NetWorkStateReceiver netWorkStateReceiver;
    private WiFiApStateReceiver wifiApStateReceiver;
    /**
     * Set by setDefaultHeaderImageView and setStatusBarByBitmap, and read by setStatusBarByScroll
     * so that a small scroll can restore the mode chosen for the cover.
     */
    private boolean isHeaderImageNeedDarkMode;//头部封面背景图片，状态bar是否需要黑色字体
    private final static int REQUEST_ENABLE_BT = 0;

    private volatile String curDeviceType = null;//用于保存当前连接成功的设备类型，不能用mDevice对象，有些属性没值或者一直在变
    /**
     * Holds the type the function list was last requested for; refreshFunctionList compares
     * against it so the same type is not fetched twice.
     */
    private volatile String lastDeviceType = null;

    @InjectPresenter
    private SmartScreenSimplePresenter presenter;

    /**
     * Set in onConnecting; submitAutoConnectTime measures from it, and while it is still 0 the
     * reported duration is the seconds since the epoch.
     */
    private long connectTime;//设备连接时间

    /**
     * Polls for reconnection to history devices: each run tries a connect only while the network
     * is available, then re-posts itself to run again 10 seconds later, so the chain continues
     * until removeTask is called.
     */
    private Runnable connectHistoryRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "connectHistoryRunnable run");
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                SSConnectManager.getInstance().connectHistory();
            }
            HomeIOThread.execute(10000L, this);
        }
    };

    /**
     * Runs on the UI thread, posted from onResume, so the presenter checks the clipboard each time
     * the screen comes back.
     */
    private Runnable clipboardRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "clipboardRunnable run");
            presenter.checkClipboard();
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_smart_screen_simple;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every lookup below goes through getView(), so nothing is wired when the view is not yet
        // created and all view fields stay null.
        if (getView() == null) {
            return;
        }
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        toolBar = getView().findViewById(R.id.toolbar);

        RecyclerView recyclerView = getView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonVerticalItemDecoration(
                           DimensUtils.dp2Px(getContext(), 0),
                           DimensUtils.dp2Px(getContext(), 20),
                           DimensUtils.dp2Px(getContext(), 20)));
        playTypeAdapter = new PlayMethodAdapter();
        recyclerView.setAdapter(playTypeAdapter);

        // The header is inflated against the RecyclerView for its layout params but not attached,
        // then added as an adapter header, so the cover, info bar and function view scroll with
        // the list.
        View header = getLayoutInflater().inflate(R.layout.header_simple_smart_screen, recyclerView, false);
        ivHeaderCover = header.findViewById(R.id.ivWelcome);
        connectInfoBar = header.findViewById(R.id.connectInfoBar);
        connectedFunctionView = header.findViewById(R.id.connectedFunctionView);
        playTypeAdapter.addHeaderView(header);

        // SmartScreenConnectInfoBar置于最上层
        connectInfoBar.bringToFront();

        //background color
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Worked example: on a screen where 200dp is 600px, scrollY 150 gives 150 / 600 =
                // 0.25, and any scrollY of 600 or more keeps parentScroll at 1. Float division
                // avoids truncation to 0.
                scrollY += dy;
                float maxDis = DimensUtils.dp2Px(getContext(), 200);
                float parentScroll = 1;
                if (scrollY < maxDis) {
                    parentScroll = scrollY / maxDis;
                }
                //ToolBar background color
                toolBar.setParentScroll(parentScroll);
                setStatusBarByScroll(parentScroll);
            }
        });

        smartRefreshLayout.setRefreshHeader(new PullDownRefreshHeader(getActivity()));
        smartRefreshLayout.setEnableLoadMore(false);
        // A pull-to-refresh calls the presenter directly, which bypasses the type-change guard in
        // refreshFunctionList, so both lists are always reloaded. The spinner stops in
        // setFunctionList and setPlayMethodList.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getPlayMethodList(curDeviceType);
                presenter.getFunctionList(curDeviceType);
            }
        });
        // With curDeviceType still null, this turns it into "default" and requests that function
        // list once, because lastDeviceType is null at this point.
        refreshFunctionList();

        // 设置默认封面
        setDefaultHeaderImageView();
    }


    @Override
    protected void initData() {
        // The connect callback is registered before any list request, so connection events that
        // arrive from here on reach the UI; it is removed again in onDestroy.
        SSConnectManager.getInstance().addConnectCallback(connectCallback);

        presenter.getPlayMethodList(curDeviceType);

        EventBus.getDefault().register(this);

        //网络变化
        netWorkStateReceiver = new NetWorkStateReceiver();
        //热点变化
        wifiApStateReceiver = new WiFiApStateReceiver();

        if (getActivity() != null) {
            //注册网络状态监听广播
            IntentFilter filter = new IntentFilter();
            // The network receiver listens for connectivity changes; onEvent(NetworkEvent)
            // re-evaluates the device UI when the bus delivers that event.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(netWorkStateReceiver, filter);

            //注册热点开关监听广播
            IntentFilter apFilter = new IntentFilter();
            // The hotspot state action is given as a raw string rather than a framework constant.
            apFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            getActivity().registerReceiver(wifiApStateReceiver, apFilter);
        }

        //同步用户信息
        updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the token for a logged-in user, checks the clipboard after 500 ms,
        // starts the history poll after 1 s and redraws the device state from the manager's
        // current list.
        getTpToken();
        HomeUIThread.execute(500L, clipboardRunnable);
        HomeIOThread.execute(1000L, connectHistoryRunnable);
        //更新已安装的设备UI
        updateDeviceInfoUI(SSConnectManager.getInstance().getDevices());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the history poll while the screen is not visible, and onResume restarts it.
        HomeIOThread.removeTask(connectHistoryRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the toolbar and info bar, stops the poll and detaches the connect callback, bus
        // subscription and both receivers, undoing initData. The receivers are unregistered only
        // when the activity is still attached.
        destroyView();
        HomeIOThread.removeTask(connectHistoryRunnable);
        SSConnectManager.getInstance().removeConnectCallback(connectCallback);
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(netWorkStateReceiver);
            getActivity().unregisterReceiver(wifiApStateReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + requestCode + data);
        // 用于蓝牙配网Activity的返回，表示已开启蓝牙
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.getInstance().showGlobalShort("蓝牙已开启");
                BleClientManager.instance(getActivity()).startScan();
            } else {
                ToastUtils.getInstance().showGlobalShort("需使用蓝牙，才能连接酷开共享屏");
            }
        }
    }

    @Override
    public void showLoadingDialog() { }

    @Override
    public void dismissLoadingDialog() { }

    @Override
    public void setFunctionList(List<FunctionBean> functionList) {
        connectedFunctionView.setFunctionList(functionList);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void setPlayMethodList(List<PlayMethodBean> playMethodList) {
        // Each list callback ends the refresh spinner on its own, so whichever of the two lists
        // arrives first stops it.
        playTypeAdapter.setList(playMethodList);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void handleClipboard(String mode, Map<String,String> extras) {
        // Fine location permission is requested before any dialog is shown; if it is denied, only
        // a toast appears. Modes other than "2" and "3" do nothing even after the permission is
        // granted.
        PermissionsUtil.getInstance().requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                if ("2".equals(mode)) {
                    //弹出绑定框
                    String bindTips = "";
                    // Builds the device label from the optional mn and sn extras: mn "A1" and sn
                    // "B2" give "A1 B2", only sn gives "B2", and only mn gives "A1 " with a
                    // trailing space. The generic message is used only when both are empty.
                    String mn = extras.get("mn");
                    if (!TextUtils.isEmpty(mn)) {
                        bindTips += mn + " ";
                    }
                    String sn = extras.get("sn");
                    if (!TextUtils.isEmpty(sn)) {
                        bindTips += sn;
                    }
                    String message = "发现共享屏，是否立即连接？";
                    if (!TextUtils.isEmpty(bindTips)) {
                        message = "发现【" + bindTips + "】共享屏，是否立即连接？";
                    }
                    SDialog dialog = new SDialog(getActivity(), message,
                            "暂不连接", "立即连接", new SDialog.SDialog2Listener() {
                        @Override
                        public void onClick(boolean isCancel, View v) {
                            if (!isCancel) {
                                String bindCode = extras.get("bindCode");
                                // Only the confirm button binds, using the bindCode from the
                                // clipboard extras; handleBind may send the user to login first.
                                handleBind(bindCode);
                            }
                        }
                    });
                    dialog.show();
                } else if ("3".equals(mode)) {
                    //弹出Dongle配网框
                    SDialog dialog = new SDialog(getActivity(), "是否给共享屏配网","", "立即配网", new SDialog.SDialog2Listener() {
                        @Override
                        public void onClick(boolean isCancel, View v) {
                            if (!isCancel) {
                                // For mode "3", the mac extra is passed to the dongle network
                                // setup screen.
                                DongleActivity.start(getActivity(), extras.get("mac"));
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

    /**
     * 根据网络返回事件，刷新页面UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvent event) {
        Log.d(TAG, "onEvent: 收到网络变化");
        //更新已安装的设备UI
        updateDeviceInfoUI(SSConnectManager.getInstance().getDevices());
    }

    /**
     * 用户同意协议
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAgreementEvent event) {
        Log.d(TAG, "onEvent: 用户同意协议");
        // Repeats the clipboard check once the agreement is accepted.
        presenter.checkClipboard();
    }

    /**
     * Maps the connection manager's callbacks onto the UI state; most paths go through
     * handleConnectEvnet or setUIStatus and compare devices by lsid.
     */
    private ConnectCallbackImpl connectCallback = new ConnectCallbackImpl() {
        @Override
        public void onConnecting() {
            Log.d(TAG, "connectCallback onConnecting");
            // Shows the connecting state and stamps connectTime, which submitAutoConnectTime later
            // measures against.
            setUIStatus(DeviceConnectState.STATE_CONNECTING);
            connectTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(ConnectEvent connectEvent) {
            Log.d(TAG, "connectCallback onSuccess: " + connectEvent);
            handleConnectEvnet(connectEvent);
            // After a successful connect, showConnectWifiDialog may suggest joining the device's
            // Wi-Fi.
            showConnectWifiDialog();
        }

        @Override
        public void onFailure(ConnectEvent connectEvent) {
            if (connectEvent == null) {
                return;
            }
            Log.d(TAG, "connectCallback onFailure");
            setUIStatus(DeviceConnectState.STATE_UNCONNECT);
        }

        @Override
        public void onCheckConnect(ConnectEvent connectEvent) {
            Log.d(TAG, "connectCallback onCheckConnect: " + connectEvent);
            handleConnectEvnet(connectEvent);
        }

        @Override
        public void onHistorySuccess(ConnectEvent connectEvent) {
            Log.d(TAG, "connectCallback onHistorySuccess: " + connectEvent);
            handleConnectEvnet(connectEvent);
            // Both history outcomes report the elapsed auto-connect time; a failure does not
            // change the UI state.
            submitAutoConnectTime();
        }

        @Override
        public void onHistoryFailure(ConnectEvent connectEvent) {
            Log.d(TAG, "onHistoryFailure: ");
            submitAutoConnectTime();
        }

        //选中电视机
        @Override
        public void onDeviceSelected(ConnectEvent connectEvent) {
            Log.d(TAG, "connectCallback onDeviceSelected");
            if (connectEvent == null) {
                return;
            }
            Log.d(TAG, "选中电视机，更新电视机名称: " + connectEvent);
            // Selecting a device shows its name but leaves the state unconnected until a session
            // for its lsid connects.
            mDevice = connectEvent.device;
            connectInfoBar.setDeviceName(mDevice);
            setUIStatus(DeviceConnectState.STATE_UNCONNECT);
        }

        //解绑
        @Override
        public void onUnbind(UnbindEvent unbindEvent) {
            Log.d(TAG, "connectCallback onUnbind");
            if (unbindEvent == null || !unbindEvent.isUnbinded) {
                return;
            }
            Log.d(TAG, "onUnbind: " + unbindEvent.lsid);
            List<Device> deviceList = SSConnectManager.getInstance().getDevices();

            // Unbinding the shown device resets the cover and clears mDevice, then shows the
            // unconnected or no-device state depending on whether any devices remain. Unbinding
            // another device changes the UI only when the list has become empty.
            if (mDevice != null && mDevice.getLsid().equals(unbindEvent.lsid)) {
                setDefaultHeaderImageView();
                Log.d(TAG, "onUnbind: 解绑的是当前选择的设备");
                mDevice = null;
                if (deviceList != null && deviceList.size() > 0) {
                    setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                } else {
                    setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                }
            } else {
                Log.d(TAG, "onUnbind: 解绑的不是当前选择的设备");
                if (deviceList == null || deviceList.size() == 0) {
                    setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                }
            }
        }

        //设备已连接
        @Override
        public void onSessionConnect(Session session) {
            Log.d(TAG, "connectCallback onSessionConnect");
            if (session == null || mDevice == null) {
                return;
            }
            // A session counts as this screen's connection only when its id equals the shown
            // device's lsid.
            if (session.getId().equals(mDevice.getLsid())) {
                Log.d(TAG, "onSessionConnect: 当前设备已连接");
                setUIStatus(DeviceConnectState.STATE_CONNECTED);
            }
        }

        //设备已断开连接
        @Override
        public void onSessionDisconnect(Session session) {
            Log.d(TAG, "connectCallback onSessionDisconnect ");
            List<Device> devices = SSConnectManager.getInstance().getDevices();
            // When there are no devices left, or the manager returns no list while a session is
            // reported, the no-device state is shown and the method returns early, leaving
            // curDeviceType unchanged.
            if ((session != null && devices == null)
                    || (devices != null && devices.size() < 1)) {
                Log.d(TAG, "onSessionDisconnect size : " + (devices == null ? 0 : devices.size()));
                setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                return;
            }

            if (session != null && mDevice != null && session.getId().equals(mDevice.getLsid())) {
                Log.d(TAG, "onSessionDisconnect: 当前设备已断开连接");
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                setDefaultHeaderImageView();
            }
            // Clearing the type makes refreshFunctionList switch to "default", which reloads the
            // function list only if a real type was loaded before.
            curDeviceType = null;
            refreshFunctionList();
        }

        //设备列表更新
        @Override
        public void onDeviceReflushUpdate(List<Device> deviceList) {
            Log.d(TAG, "onDeviceReflushUpdate: ");
            updateDeviceInfoUI(deviceList);
        }

        //设备离线
        @Override
        public void onDeviceOffLine(Device device) {
            Log.d(TAG, "onDeviceOffLine: " + device.toString());
            if (device == null || mDevice == null) {
                return;
            }
            //若是当前设备，则断开连接
            if (device.getLsid().equals(mDevice.getLsid())) {
                Log.d(TAG, "onDeviceOffLine: 当前设备已离线，断开连接");
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                mDevice = device;
            }
        }

        //设备上线
        @Override
        public void onDeviceOnLine(Device d) {
            Log.d(TAG, "onDeviceOnLine: " + d.toString());
        }

        @Override
        public void sseLoginSuccess() {
            Log.d(TAG,"sseLoginSuccess: ");
            // Removing the pending run before posting again leaves a single polling chain that
            // starts from this run, instead of a second chain running beside the first.
            HomeIOThread.removeTask(connectHistoryRunnable);
            HomeIOThread.execute(connectHistoryRunnable);
        }
    };


    private void handleBind(String bindCode) {
        //需要登录
        if (!UserInfoCenter.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        // The bind is attempted only while the channel is connected; otherwise it is only logged
        // and the user sees nothing.
        if (SSConnectManager.getInstance().isConnectedChannel()) {
            SSConnectManager.getInstance().bind(bindCode, new BindCallback() {
                @Override
                public void onSuccess(String bindCode, Device device) {
                    Log.d(TAG, "onSuccess: bindCode = " + bindCode + "   device = " + device);
                    ToastUtils.getInstance().showGlobalShort("正在连接");
                }

                @Override
                public void onFail(String bindCode, String errorCode, String msg) {
                    Log.d(TAG, "onFail: bindCode = " + bindCode + " errorType = " + errorCode + " msg = " + msg);
                    ToastUtils.getInstance().showGlobalShort("绑定失败：" + msg);
                }
            });
        } else {
            Log.d(TAG, "handleBind: channel 初始化失败");
        }
    }

    /**
     * 处理连接相关事件
     */
    private void handleConnectEvnet(ConnectEvent connectEvent) {
        if (connectEvent == null) {
            return;
        }
        Log.d(TAG, "handleConnectEvnet: " + connectEvent);
        // A connected event that carries a device updates the shown device, state, type and cover
        // together. Any other event only clears the type, and the function list is refreshed
        // either way.
        if (connectEvent.isConnected && connectEvent.device != null) {
            mDevice = connectEvent.device;
            connectInfoBar.setDeviceName(mDevice);
            setUIStatus(DeviceConnectState.STATE_CONNECTED);
            // The type comes from the device object only at the moment of connection, which is
            // what curDeviceType keeps.
            curDeviceType = mDevice.getZpRegisterType();
            setHeaderImageView(connectEvent.device.getMerchantCoverPhoto());
        } else {
            curDeviceType = null;
        }
        refreshFunctionList();
    }

    /**
     * Fetches the function list only when the type actually changes. For example, null becomes
     * "default", and the list is fetched if lastDeviceType was "tv"; a later null becomes
     * "default" again and is skipped.
     */
    private void refreshFunctionList() {
        Log.d(TAG, "refreshFunctionList, curDeviceType="+ curDeviceType +", lastDeviceType=" + lastDeviceType);
        if (TextUtils.isEmpty(curDeviceType)) {
            curDeviceType = "default";
        }
        if(!TextUtils.equals(lastDeviceType, curDeviceType)){
            lastDeviceType = curDeviceType;
            presenter.getFunctionList(curDeviceType);
        }
    }

    //更新已安装的设备UI
    private void updateDeviceInfoUI(List<Device> devices) {
        Log.d(TAG, "updateDeviceInfoUI: ");
        // There are three outcomes: no devices gives the no-device state; devices without a live
        // connection give unconnected; a live connection gives connected only if its device is in
        // the list, and otherwise it is dropped.
        if (devices != null && devices.size() > 0) {
            Log.d(TAG, "updateDeviceInfoUI: 有设备");
            if (SSConnectManager.getInstance().isConnected()) {
                boolean containsDevice = false;
                // 判断设备是否在移动端
                for (int i = 0; i < devices.size(); i++) {
                    // Matching relies on Device.equals against the manager's connected device; the
                    // loop keeps going after a match, and the result is the same.
                    if (devices.get(i).equals(SSConnectManager.getInstance().getDevice())) {
                        containsDevice = true;
                    }
                }
                Log.d(TAG, "updateDeviceInfoUI: containsDevice = " + containsDevice);
                if (containsDevice) {
                    setUIStatus(DeviceConnectState.STATE_CONNECTED);
                } else {
                    // 设备不在移动端直接移除并断开
                    SSConnectManager.getInstance().disconnect();
                    SSConnectManager.getInstance().saveHistoryDevice(null);
                    setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                }
            } else {
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
        } else {
            Log.d(TAG, "updateDeviceInfoUI: 没有设备");
            setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
        }
    }

    /**
     * 刷新UI
     */
    private void setUIStatus(DeviceConnectState state) {
        Log.d(TAG, "setUIStatus: " + state);
        // All three views always receive the same state, so they stay in step.
        toolBar.setConnectState(state);
        connectInfoBar.setConnectState(state);
        connectedFunctionView.setConnectState(state);
    }

    private void destroyView() {
        toolBar.destroy();
        connectInfoBar.destroy();
    }

    private void checkBleDevice(List<Device> deviceList) {
        try {
            for (Device device : deviceList) {
                if (device.isTempDevice()) {
                    Log.d(TAG,"checkBleDevice: 有临时设备，开启蓝牙");
                    if (isBleEnabled()) {
                        BleClientManager.instance(getActivity()).startScan();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "checkBleDevice: " + e.toString());
        }
    }

    //如果没有开启蓝牙，请求开启蓝牙
    private boolean isBleEnabled() {
        Log.d(TAG, "isBleEnabled: =======");
        boolean isEnable = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!isEnable) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        return isEnable;
    }

    private void getTpToken() {
        if (!UserInfoCenter.getInstance().isLogin()) {
            return;
        }
        Repository.get(LoginRepository.class).getTpToken(UserInfoCenter.getInstance().getAccessToken())
                .setCallback(new BaseRepositoryCallback<TpTokenInfo>(20122) {
                    @Override
                    public void onSuccess(TpTokenInfo tpTokenInfo) {
                        super.onSuccess(tpTokenInfo);
                        Log.d(TAG, "onSuccess: tp_token received");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                    }
                });
    }

    private void updateUserInfo() {
        if (!UserInfoCenter.getInstance().isLogin()) {
            return;
        }
        String accessToken = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(LoginRepository.class).getSelsarixUserInfo(accessToken).setCallback(
                new BaseRepositoryCallback<SelsarixUserInfo>(20122) {
                    @Override
                    public void onSuccess(SelsarixUserInfo userInfo) {
                        super.onSuccess(userInfo);
                        Log.d(TAG, "syncLoginData: accessToken received");
                        Log.d(TAG, "syncLoginData: userInfo = " + userInfo);
                        // If the server returns an empty token or the literal string "null", the
                        // token used for the request is put back, so the saved record always
                        // carries a usable token.
                        if (TextUtils.isEmpty(userInfo.access_token) || "null".equalsIgnoreCase(userInfo.access_token)) {
                            userInfo.access_token = accessToken;
                        }
                        // The user info is stored twice: as Gson JSON through the provider client
                        // under the access token, and as an object in the login repository.
                        ProviderClient.getClient().saveInfo(accessToken, new Gson().toJson(userInfo));//保存登录信息
                        //保存用户信息
                        Repository.get(LoginRepository.class).saveSelsarixUserInfo(userInfo);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                    }
                }
        );
    }

    /**
     * 判断是否显示连接同WiFi环境的设备
     */
    private void showConnectWifiDialog() {
        // Nothing is shown while GlobalFlags.enabled is set or the fragment is detached.
        if(GlobalFlags.enabled){
            Log.d(TAG, "showConnectWifiDialog: app is background");
            return;
        }

        if(getActivity() == null){
            return;
        }
        // 非临时设备不提示
        if(mDevice != null && !mDevice.isTempDevice()){
            return;
        }
        //判断是否同WiFi
        if (SSConnectManager.getInstance().isSameWifi()) {
            return;
        }

        WifiConnectTipActivity.start(getActivity(), "连接共享屏 Wi-Fi 可获得最佳体验，是否一键连接？");
    }

    private void setHeaderImageView(String imageUrl) {
        Log.d(TAG,"setHeaderImageView url:" + imageUrl);
        // An empty URL leaves the current cover in place, so a device without a cover keeps the
        // default image.
        if(getActivity() == null || TextUtils.isEmpty(imageUrl)){
            return;
        }

        GlideApp.with(getActivity()).asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is applied first; the status bar mode then follows from the
                        // palette, which is computed asynchronously.
                        ivHeaderCover.setImageBitmap(bitmap);
                        setStatusBarByBitmap(bitmap);
                    }
                });
    }

    private void setDefaultHeaderImageView() {
        Log.d(TAG, "setDefaultHeaderImageView");
        if(getActivity() == null){
            return;
        }
        // 系统默认主题，设置白色状态栏 + 黑色字体
        StatusBarHelper.setStatusBarDarkMode(getActivity());
        ivHeaderCover.setImageResource(R.drawable.bg_welcome);
        // Marks the default cover as needing dark mode, so scrolling back near the top restores
        // it.
        isHeaderImageNeedDarkMode = true;
    }

    private void setStatusBarByBitmap(Bitmap bitmap) {
        if (getActivity() == null || bitmap == null) {
            return;
        }

        Palette.Builder builder = new Palette.Builder(bitmap);
        // The palette is built off the main thread; the activity is checked again in the callback
        // because the fragment may have been detached in the meantime.
        builder.generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                if (getActivity() == null || palette == null) {
                    return;
                }
                int defaultColor = getResources().getColor(R.color.white);
                // White is the fallback when the palette finds no dominant color, which leads to
                // light mode.
                int dominantColor = palette.getDominantColor(defaultColor);
                double luminance = ColorUtils.calculateLuminance(dominantColor);
                // Luminance runs from 0 to 1: a dominant color of 0.5 or more selects light mode,
                // and anything darker selects dark mode and sets the flag that
                // setStatusBarByScroll reads.
                if (luminance >= 0.5) {
                    StatusBarHelper.setStatusBarLightMode(getActivity());
                    isHeaderImageNeedDarkMode = false;
                } else {
                    StatusBarHelper.setStatusBarDarkMode(getActivity());
                    isHeaderImageNeedDarkMode = true;
                }
            }
        });
    }

    private void setStatusBarByScroll(float parentScroll) {
        // 从封面背景色，滚动到白色
        if (parentScroll > 0.5) {
            StatusBarHelper.setStatusBarLightMode(getActivity());
        } else if (parentScroll > 0.01 && isHeaderImageNeedDarkMode) { // 0为初始值
            StatusBarHelper.setStatusBarDarkMode(getActivity());
        }
    }

    private void submitAutoConnectTime() {
        try {
            long nowTime = System.currentTimeMillis();
            // Elapsed milliseconds become seconds with one decimal: 12345 ms becomes 12.345 and is
            // formatted as "12.3".
            float ms = nowTime - connectTime;
            ms /= 1000;
            DecimalFormat df = new DecimalFormat("0.0");
            String duration = df.format(ms);
            Log.d(TAG, "submitAutoConnectTime: " + duration);

            LogParams params = LogParams.create();
            params.put("duration", duration);
            // The duration is sent as a string parameter of the auto-load-time event; any
            // exception is only printed, so reporting never interrupts the callback.
            LogSubmit.event("connect_device_auto_load_time", params.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
