/*
 * Drives the home screen that shows the chosen TV, a draggable bottom-sheet list of functions,
 * apps, contacts and recommended videos, and shortcut buttons for casting and control. The
 * presenter loads list data and hands it back through the view setters into one adapter. A
 * connection callback registered with the shared connection manager updates mDevice and pushes a
 * DeviceState to the three header layouts through setUIStatus. While the page is resumed, a
 * repeating main-thread task retries the remembered connection every ten seconds, and most taps
 * check connection, same Wi-Fi or login before opening a screen or the connect dialog.
 */
package com.selsarix.tvpi.module.homepager.newmainpage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.publib.views.SDialog;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.ConnectCallbackImpl;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.app.TvAppModel;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;
import com.selsarix.smartscreen.data.movie.VideoRecommendListModel;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.LoginRepository;
import com.selsarix.smartscreen.utils.NetworkUtils;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvp.BaseMvpFragment;
import com.selsarix.tvpi.base.mvp.inject.InjectPresenter;
import com.selsarix.tvpi.module.app.AppHomeActivity;
import com.selsarix.tvpi.module.connection.ConnectDialogFragment2;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.homepager.adapter.FunctionAdapter;
import com.selsarix.tvpi.module.homepager.adapter.SmartScreenAdapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceState;
import com.selsarix.tvpi.module.homepager.adapter.bean.HeaderFunctionBean;
import com.selsarix.tvpi.module.homepager.cotroller.MirrorScreenController;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenContract;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenPresenter;
import com.selsarix.tvpi.module.homepager.view.ConnectionInfoLayout;
import com.selsarix.tvpi.module.homepager.view.CustomBottomSheetBehavior;
import com.selsarix.tvpi.module.live.LiveActivity;
import com.selsarix.tvpi.module.local.LocalActivity;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.newmovie.MovieHomeActivity;
import com.selsarix.tvpi.module.remote.RemoteActivity;
import com.selsarix.tvpi.module.reversescreen.ReverseScreenActivity;
import com.selsarix.tvpi.module.screenshot.ScreenShotActivity;
import com.selsarix.tvpi.module.videocall.ContactsListActivity;
import com.selsarix.tvpi.module.videocall.HomeMonitorActivity;
import com.selsarix.tvpi.util.NotchUtil;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.veldatia.skymirror.sdk.capture.MirManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;
import veldatia.channel.iot.ss.session.Session;

/**
 * Implements the view side of the contract, so the presenter delivers results through the set...
 * methods and the loading hooks; each of them only forwards to the adapter or to the base
 * fragment's loading UI.
 */
public class SmartScreenNewFragment extends BaseMvpFragment implements SmartScreenContract.ISmartScreenView {

    private static final String TAG = SmartScreenNewFragment.class.getSimpleName();

    /**
     * The three header layouts always receive the same DeviceState in setUIStatus;
     * connectionInfoLayout also shows the TV nickname.
     */
    private ConnectionInfoLayout connectionInfoLayout;
    private ReverseScreenNewLayout reverseScreenLayout;
    private ShortcutCommandNewLayout shortcutCommandLayout;

    /**
     * Wraps the list in a bottom sheet whose peek height, anchor and the list's own height are
     * measured from the header layouts after they are placed.
     */
    private CustomBottomSheetBehavior<RecyclerView> sheetBehavior;
    private SmartScreenAdapter smartScreenAdapter;

    /**
     * Created on the first remote-control request and reused afterwards, so its text and listener
     * are fixed at that first creation.
     */
    private Dialog reverserScreenDialog;
    /**
     * Created lazily in showConnectDialog and kept for reuse.
     */
    private ConnectDialogFragment2 connectDialogFragment;
    private MirrorScreenController mirrorScreenController;
    /**
     * The device the header currently stands for; set by the connect, selection and refresh
     * callbacks, cleared when that device is unbound, and preferred over the manager's device in
     * getDeviceActiveId.
     */
    private Device mDevice;
    /**
     * Bound to the main looper, so the reconnect loop and the post-layout sizing task both run on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Asks the manager to reconnect the remembered TV when a network is available, then
     * reschedules itself, so it repeats every 10000 ms until removed in onPause or onDestroy.
     */
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "connectRunnable run");
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                SSConnectManager.getInstance().connectHistory();
            }
            // Reposting happens even when the network check fails, so polling continues until the
            // network returns.
            mHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Filled in by the base fragment's injection; initData and the connect callbacks call it
     * without a null check.
     */
    @InjectPresenter
    private SmartScreenPresenter presenter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_smartscreen_new;
    }

    /**
     * Creates the mirror controller, registers the connection callback that onDestroy removes, and
     * asks for the three lists, whose results come back through the set... methods.
     */
    @Override
    protected void initData() {
        // The fragment passes itself and its listener, so mirror state changes return through
        // mirrorScreenListener and activity results through onActivityResult.
        mirrorScreenController = new MirrorScreenController(this, mirrorScreenListener);
        SSConnectManager.getInstance().addConnectCallback(connectCallback);
        presenter.getFunctionList();
        presenter.getAppList();
        presenter.getRecommendVideoList();
    }

    /**
     * Each resume refreshes the third-party token when logged in, resumes the mirror controller
     * and starts the reconnect loop at once; because onPause removes the loop, polling runs only
     * between resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTpToken();
        mirrorScreenController.resume();
        mHandler.post(connectRunnable);
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Removing only connectRunnable leaves any other posted work, such as the sizing task, in
        // the queue.
        mHandler.removeCallbacks(connectRunnable);
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mirrorScreenController.destroy();
        SSConnectManager.getInstance().removeConnectCallback(connectCallback);
        // Clearing every pending callback stops the reconnect loop and any sizing task before the
        // handler reference is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + resultCode + data);
        // Only request code 1 reaches the mirror controller; every other code, and a null
        // controller, is ignored.
        if (requestCode == 1) {
            // 投屏功能请求码
            if (null != mirrorScreenController) {
                mirrorScreenController.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Looks up the header layouts and list, attaches the bottom sheet, sets the starting no-device
     * state and installs the click handlers; it returns early if the view, context or activity is
     * missing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (getView() == null || getContext() == null)
            return;
        Activity activity = getActivity();
        if (activity == null)
            return;

        StatusBarHelper.setStatusBarDarkMode(activity);

        connectionInfoLayout = getView().findViewById(R.id.connection_info_layout);
        ImageView iv_voice = getView().findViewById(R.id.iv_voice);
        reverseScreenLayout = getView().findViewById(R.id.screen_layout);
        shortcutCommandLayout = getView().findViewById(R.id.shortcut_command_view);
        RecyclerView rvSmartScreen = getView().findViewById(R.id.rv_smart_screen);
        rvSmartScreen.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        smartScreenAdapter = new SmartScreenAdapter(getContext());
        rvSmartScreen.setAdapter(smartScreenAdapter);

        sheetBehavior = CustomBottomSheetBehavior.from(rvSmartScreen);
        sheetBehavior.setHideable(false);
        // First anchor is a fixed estimate of 159 dp plus the status bar; for example if dp2Px
        // gives 477 px and the status bar is 72 px, the anchor is 549 px until the posted task
        // replaces it with a measured value.
        sheetBehavior.setAnchorPoint(DimensUtils.dp2Px(getContext(), 159.0F) + DimensUtils.getStatusBarHeight(getContext()));
        sheetBehavior.setState(3);

        // Starts as if no device is added; connection callbacks switch the state later.
        setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);

        // Posting runs the sizing after the current main-thread work, giving the header layouts a
        // chance to be measured and placed before their positions are read.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sheetBehavior.setPeekHeight(getPeekHeight());
                sheetBehavior.setAnchorPoint(getAnchorHeight());
                // Setting the height through the existing layout params caps the list so its full
                // height fits below the connection info block; see getMaxHeight.
                rvSmartScreen.getLayoutParams().height = getMaxHeight();
            }
        });

        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showGlobalShort("功能开发中...");
            }
        });

        // Shortcut buttons: scanning needs the camera permission, screenshot and local push need a
        // connected TV, and local push also needs the same Wi-Fi.
        shortcutCommandLayout.setShortcutListener(new ShortcutCommandNewLayout.ShortcutListener() {
            @Override
            public void onScanClick() {
                // The scanner opens and the scan event is logged only after the camera permission
                // is granted; refusal shows a toast and nothing else.
                PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {

                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        startActivity(new Intent(getContext(), ScanActivity2.class));
                        MobclickAgent.onEvent(getContext(), "main_page_scan");
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtils.getInstance().showGlobalShort(getResources().getString(R.string.request_camera_permission_tips));
                    }
                }, Manifest.permission.CAMERA);
            }

            // Without a connection the connect dialog and a hint toast appear together; the
            // screenshot screen opens only when connected.
            @Override
            public void onShortcutClick() {
                if (!isConnected()) {
                    showConnectDialog();
                    ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                } else {
                    startActivity(new Intent(getActivity(), ScreenShotActivity.class));
                }
            }

            @Override
            public void onMirrorScreenClick() {
                mirrorScreen();
            }

            @Override
            public void onLocalPushClick() {
                // Checks run in order, so a disconnected TV prompts for connection before the
                // Wi-Fi check is reached.
                if (!isConnected()) {
                    showConnectDialog();
                    ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                } else if (!isSameWifi()) {
                    ToastUtils.getInstance().showGlobalShort(R.string.not_same_wifi_tips);
                } else {
                    startActivity(new Intent(getContext(), LocalActivity.class));
                }
            }
        });

        smartScreenAdapter.setFunctionClickListener(new FunctionAdapter.FunctionClickListener() {
            @Override
            public void onFunctionClick(int id) {
                // Dispatches list function ids 0 to 12; any other id falls through the switch and
                // does nothing.
                switch (id) {
                    case 0: // 电视投屏
                        // The connection and Wi-Fi checks for casting live inside mirrorScreen, as
                        // they do for sendMessage and reverseScreen below.
                        mirrorScreen();
                        break;
                    case 1: // 点播
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_movie");
                        MovieHomeActivity.start(getActivity());
                        break;
                    case 2: // 直播
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_live");
                        startActivity(new Intent(getActivity(), LiveActivity.class));
                        break;
                    case 3: // 应用推送
                        MobclickAgent.onEvent(getActivity(), "main_page_tv_app");
                        AppHomeActivity.start(getContext());
                        break;
                    case 4: // 本地推送
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_local");

                        // Write-storage permission must be granted before the local media screen
                        // opens; refusal only shows a toast.
                        PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {

                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                startActivity(new Intent(getActivity(), LocalActivity.class));
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_permission_refuse));
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case 5: // 可视通话
                        MobclickAgent.onEvent(getActivity(), "main_page_video_call");

                        // The return here ends onFunctionClick, so the contacts screen opens only
                        // for a logged-in user.
                        if (!UserInfoCenter.getInstance().isLogin()) {
                            LoginActivity.start(getActivity());
                            ToastUtils.getInstance().showGlobalShort("未登录");
                            return;
                        }

                        ContactsListActivity.start(getActivity());
                        break;
                    case 6: // 家庭看护
                        MobclickAgent.onEvent(getActivity(), "main_page_home_guard");

                        // Home monitoring first needs a connected TV; then the presenter looks up
                        // the contact tied to the device's active id, and its answer arrives in
                        // setHomeMonitorContacts.
                        if (!isConnected()) {
                            showConnectDialog();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                            return;
                        }
                        String deviceActiveId = getDeviceActiveId();
                        presenter.getCurrContacts(deviceActiveId);
                        break;
                    case 7: // 消息推送
                        sendMessage();
                        break;
                    case 8: // 奇异果
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_movie");
                        MovieHomeActivity.start(getActivity(), "iqiyi");
                        break;
                    case 9: // 腾讯视频
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_movie");
                        MovieHomeActivity.start(getActivity(), "qq");
                        break;
                    case 10: // 远程控制
                        reverseScreen();
                        break;
                    case 11: // 截屏
                        if (!isConnected()) {
                            showConnectDialog();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                        } else {
                            startActivity(new Intent(getActivity(), ScreenShotActivity.class));
                        }
                        break;
                    case 12: // 遥控器
                        if (!isConnected()) {
                            showConnectDialog();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                        } else {
                            startActivity(new Intent(getContext(), RemoteActivity.class));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissLoading();
    }

    /**
     * Each setter only logs and hands its list to the matching adapter update; the adapter decides
     * how each section is shown.
     */
    @Override
    public void setHeaderFunctionList(List<HeaderFunctionBean> headerFunctionBeans) {
        Log.d(TAG, "setHeaderFunctionList: " + headerFunctionBeans);
        smartScreenAdapter.updateHeadFunctionBean(headerFunctionBeans);
    }

    @Override
    public void setContactsList(List<ContactsResp> contactsList) {
        Log.d(TAG, "setContactsList: " + contactsList);
        smartScreenAdapter.updateContactsBean(contactsList);
    }

    @Override
    public void setAppList(List<TvAppModel> appList) {
        Log.d(TAG, "setAppList: " + appList);
        smartScreenAdapter.updateAppBean(appList);
    }

    @Override
    public void setRecommendVideoList(List<VideoRecommendListModel> recommendVideoList) {
        Log.d(TAG, "setRecommendVideoList: " + recommendVideoList);
        smartScreenAdapter.updateRecommendVideoBean(recommendVideoList);
    }

    /**
     * 家庭看护，申请相机和录音权限后跳转家庭看护页面
     */
    @Override
    public void setHomeMonitorContacts(ContactsResp contactsResp) {
        Log.d(TAG, "setHomeMonitorContacts: " + contactsResp);
        // Opening the monitor needs both camera and microphone; once granted, the contact's open
        // id and register code are passed to the monitor screen.
        PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {

            @Override
            public void permissionGranted(@NonNull String[] permission) {
                Log.d(TAG, "permissionGranted: 跳转家庭看护");
                HomeMonitorActivity.start(getContext(), contactsResp.yxOpenId, contactsResp.yxRegisterCode);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_permission_refuse));
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 监听电视连接状态
     */
    private ConnectCallbackImpl connectCallback = new ConnectCallbackImpl() {

        // Every successful manual connection reloads the three lists; if the event reports
        // connected it records the device, shows the nickname when the info is a TV and marks the
        // header online, and the analytics event is sent in every case.
        @Override
        public void onSuccess(ConnectEvent connectEvent) {
            presenter.getFunctionList();
            presenter.getAppList();
            presenter.getRecommendVideoList();

            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onSuccess: " + connectEvent);
                if (connectEvent.isConnected) {
                    Log.d(TAG, "电视连接成功开始刷新截屏 ");
                    mDevice = connectEvent.device;
                    DeviceInfo deviceInfo = connectEvent.device.getInfo();
                    if (deviceInfo != null) {
                        // Only TV info carries a nickname here; other info types leave the shown
                        // name unchanged.
                        switch (deviceInfo.type()) {
                            case TV:
                                TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                                Log.d(TAG, "onSuccess: TVDeviceInfo" + info.mNickName);
                                connectionInfoLayout.setDeviceName(info.mNickName);
                                break;
                            default:
                                break;
                        }
                    }
                    setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
                } else {
                    Log.d(TAG, "connectCallback onSuccess: isConnected false");
                }
            } else {
                Log.d(TAG, "connectCallback onSuccess: connectEvent is null");
            }

            submitEvent("user", "success");
        }

        // A null event leaves the UI state unchanged, but the failure is still recorded.
        @Override
        public void onFailure(ConnectEvent connectEvent) {
            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onFailure");
                setUIStatus(DeviceState.STATE_OFFLINE);
            }

            submitEvent("user", "fail");
        }

        // Check results only update the device and state when connected; a negative check changes
        // nothing, and no lists are reloaded or events sent.
        @Override
        public void onCheckConnect(ConnectEvent connectEvent) {
            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onCheckConnect: " + connectEvent);
                if (connectEvent.isConnected) {
                    Log.d(TAG, "历史电视连接成功开始刷新截屏");
                    mDevice = connectEvent.device;

                    DeviceInfo deviceInfo = null;
                    // With no device the name is kept, yet the state still becomes online.
                    if (connectEvent.device != null) {
                        deviceInfo = connectEvent.device.getInfo();
                    }
                    if (deviceInfo != null) {
                        switch (deviceInfo.type()) {
                            case TV:
                                TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                                connectionInfoLayout.setDeviceName(info.mNickName);
                                break;
                            default:
                                break;
                        }
                    }
                    setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
                }
            }
        }

        // Automatic reconnection to the remembered TV; it follows onSuccess but is tagged auto in
        // analytics.
        @Override
        public void onHistorySuccess(ConnectEvent connectEvent) {
            presenter.getFunctionList();
            presenter.getAppList();
            presenter.getRecommendVideoList();

            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onHistorySuccess: " + connectEvent);
                if (connectEvent.isConnected) {
                    Log.d(TAG, "历史电视连接成功开始刷新截屏");
                    mDevice = connectEvent.device;
                    DeviceInfo deviceInfo = null;
                    if (connectEvent.device != null) {
                        deviceInfo = connectEvent.device.getInfo();
                    }
                    if (deviceInfo != null) {
                        switch (deviceInfo.type()) {
                            case TV:
                                TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                                connectionInfoLayout.setDeviceName(info.mNickName);
                                break;
                            default:
                                break;
                        }
                    }
                    setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
                }
            }

            submitEvent("auto", "success");
        }

        // A failed automatic reconnect only records analytics; the header keeps its current state.
        @Override
        public void onHistoryFailure(ConnectEvent connectEvent) {
            Log.d(TAG, "onHistoryFailure: ");

            submitEvent("auto", "fail");
        }

        // Selecting a device switches the header to it but shows it offline; onSessionConnect
        // later marks it online once a session with its lsid connects.
        @Override
        public void onDeviceSelected(ConnectEvent connectEvent) {
            Log.d(TAG, "connectCallback onDeviceSelected");
            if (connectEvent != null) {
                Log.d(TAG, "选中电视机，更新电视机名称: " + connectEvent);
                mDevice = connectEvent.device;
                DeviceInfo deviceInfo = connectEvent.device.getInfo();
                if (deviceInfo != null) {
                    switch (deviceInfo.type()) {
                        case TV:
                            TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                            connectionInfoLayout.setDeviceName(info.mNickName);
                            Log.d(TAG, "deviceName: " + info.mNickName);
                            break;
                        default:
                            break;
                    }
                }
                setUIStatus(DeviceState.STATE_OFFLINE);
            }
        }

        // When the unbound lsid matches the shown device, the header falls back to another listed
        // device or to no-device; for any other device it only reacts if the list is now empty.
        @Override
        public void onUnbind(UnbindEvent unbindEvent) {
            Log.d(TAG, "connectCallback onUnbind");
            if (unbindEvent != null && unbindEvent.isUnbinded) {
                Log.d(TAG, "onUnbind: " + unbindEvent.lsid);

                // Read before the checks so both branches can test whether any device remains.
                List<Device> devices = SSConnectManager.getInstance().getDevices();

                if (mDevice != null && mDevice.getLsid().equals(unbindEvent.lsid)) {
                    Log.d(TAG, "onUnbind: 解绑的是当前选择的设备");
                    mDevice = null;

                    if (devices == null || devices.size() <= 0) {
                        setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                    } else {
                        DeviceInfo deviceInfo = null;
                        // deviceInfo is overwritten on each match, so the last device in list
                        // order whose lsid differs wins; e.g. for [A, B, C] with B unbound, C is
                        // shown. mDevice stays null; only the name and state change.
                        for (int i = 0; i < devices.size(); i++) {
                            if (!devices.get(i).getLsid().equals(unbindEvent.lsid)) {
                                deviceInfo = devices.get(i).getInfo();
                            }
                        }
                        // If no differing device supplied info, the header shows no-device.
                        if (deviceInfo != null) {

                            switch (deviceInfo.type()) {
                                case TV:
                                    TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                                    Log.d(TAG, "onUnbind mNickName: " + info.mNickName);
                                    connectionInfoLayout.setDeviceName(info.mNickName);
                                    break;
                                default:
                                    break;
                            }

                            setUIStatus(DeviceState.STATE_OFFLINE);
                        } else {
                            setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                        }
                    }
                } else {
                    Log.d(TAG, "onUnbind: 解绑的不是当前选择的设备");
                    if (devices == null || devices.size() == 0) {
                        setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                    }
                }
            }
        }

        // Marks online only when the session id equals the shown device's lsid; sessions of other
        // devices, or no shown device, are ignored.
        @Override
        public void onSessionConnect(Session session) {
            Log.d(TAG, "connectCallback onSessionConnect");
            if (session == null) {
                return;
            }
            if (mDevice == null) {
                return;
            }
            if (session.getId().equals(mDevice.getLsid())) {
                Log.d(TAG, "onSessionConnect: 当前设备已连接");
                setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
            }
        }

        // An empty or null device list wins over all else and shows no-device even for a null
        // session; otherwise only a session matching the shown device turns the header offline.
        @Override
        public void onSessionDisconnect(Session session) {
            Log.d(TAG, "connectCallback onSessionDisconnect ");

            List<Device> devices = SSConnectManager.getInstance().getDevices();
            if (devices == null || devices.size() < 1) {
                Log.d(TAG, "onSessionDisconnect size : " + (devices == null ? 0 : devices.size()));
                setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                return;
            }

            if (session == null) {
                return;
            }
            if (mDevice == null) {
                return;
            }
            if (session.getId().equals(mDevice.getLsid())) {
                Log.d(TAG, "onSessionDisconnect: 当前设备已断开连接");
                setUIStatus(DeviceState.STATE_OFFLINE);
            }
        }

        // A refreshed device list re-derives the shown device and state through
        // updateDeviceInfoUI.
        @Override
        public void onDeviceReflushUpdate(List<Device> devices) {
            Log.d(TAG, "onDeviceReflushUpdate: ");
            updateDeviceInfoUI(devices);
        }
    };

    /**
     * 更新设备的LIST
     */
    private void updateDeviceInfoUI(List<Device> devices) {
        // Picks the device to show by priority: the one whose lsid matches the live session id,
        // else the one matching the remembered history lsid, else the first in the list.
        Log.d(TAG, "updateDeviceInfoUI: ");
        Session connectSession = SSConnectManager.getInstance().getConnectSession();
        String historyLsid = SSConnectManager.getInstance().getHistoryLsid();
        if (devices != null && devices.size() > 0) {
            DeviceInfo deviceInfo = null;
            if (connectSession != null && connectSession.getId() != null) {
                for (Device device : devices) {
                    // If nothing matches, mDevice keeps its previous value and deviceInfo stays
                    // null, so the shown name is unchanged.
                    if (connectSession.getId().equals(device.getLsid())) {
                        mDevice = device;
                        deviceInfo = device.getInfo();
                    }
                }
            } else if (!TextUtils.isEmpty(historyLsid)) {
                for (Device device : devices) {
                    if (historyLsid.equals(device.getLsid())) {
                        mDevice = device;
                        deviceInfo = device.getInfo();
                    }
                }
            } else {
                // Reached only with no session id and an empty history lsid; the first listed
                // device is then shown.
                mDevice = devices.get(0);
                deviceInfo = devices.get(0).getInfo();
            }

            if (deviceInfo != null) {
                switch (deviceInfo.type()) {
                    case TV:
                        TVDeviceInfo tv = (TVDeviceInfo) deviceInfo;
                        connectionInfoLayout.setDeviceName(tv.mNickName);
                        break;
                    default:
                        break;
                }
            }
            // Online versus offline depends only on whether a session exists, not on which device
            // was picked; a null or empty list shows no-device.
            if (connectSession == null) {
                setUIStatus(DeviceState.STATE_OFFLINE);
            } else {
                setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
            }
        } else {
            setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
        }
    }

    /**
     * 根据设备连接状态，更新 UI 展示
     */
    private void setUIStatus(DeviceState deviceState) {
        // Fans one state out to all three header layouts so they stay in step.
        connectionInfoLayout.setDeviceState(deviceState);
        reverseScreenLayout.setDeviceState(deviceState);
        shortcutCommandLayout.setDeviceState(deviceState);
    }

    /**
     * 展示连接弹框
     */
    private void showConnectDialog() {
        // Built once with the host activity, which must be an AppCompatActivity for the cast, and
        // shown only when not already added, so repeated taps do not stack copies.
        if (connectDialogFragment == null) {
            connectDialogFragment = new ConnectDialogFragment2().with((AppCompatActivity) getContext());
        }
        if (!connectDialogFragment.isAdded()) {
            connectDialogFragment.show();
        }
    }

    /**
     * 更新手机投屏状态
     *
     * @param mirroring 能否停止投屏
     */
    private void updateMirrorState(boolean mirroring) {
        // Receives true only from onMirroringScreen; start and stop both pass false.
        shortcutCommandLayout.setMirrorScreenState(mirroring);
    }

    /**
     * Maps the controller's mirror steps onto the shortcut button: start gives false, running
     * gives true, stop gives false.
     */
    private MirrorScreenController.MirrorScreenListener mirrorScreenListener = new MirrorScreenController.MirrorScreenListener() {
        @Override
        public void onStartMirrorScreen() {
            updateMirrorState(false);
        }

        @Override
        public void onMirroringScreen() {
            updateMirrorState(true);
        }

        @Override
        public void onStopMirrorScreen() {
            updateMirrorState(false);
        }
    };


    /**
     * Space from the bottom of the connection info block to the screen bottom, plus notch height;
     * e.g. a 2000 px device with the block at y 100, height 300 and no notch gives 2000 - 100 -
     * 300 = 1600 px. Without an activity it returns MATCH_PARENT.
     */
    private int getMaxHeight() {
        if (getActivity() == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int deviceHeight = DimensUtils.getDeviceHeight(getActivity());

        int notchHeight = 0;
        // Notch height is only queried on Android P and later; earlier versions count it as zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean notchScreen = NotchUtil.isNotchScreen(getActivity().getWindow());
            if (notchScreen) {
                notchHeight = NotchUtil.getNotchHeight(getActivity().getWindow());
            }
        }

        int[] connectionInfoLocation = new int[2];
        connectionInfoLayout.getLocationOnScreen(connectionInfoLocation);

        int maxHeight = deviceHeight - connectionInfoLocation[1] - connectionInfoLayout.getMeasuredHeight() + notchHeight;
        return maxHeight;
    }

    /**
     * Collapsed height is the space below the reverse-screen layout plus notch and an extra 10 dp;
     * e.g. a 2000 px device, layout top 600, height 400, no notch and 10 dp as 30 px gives 2000 -
     * 1000 + 0 + 30 = 1030 px.
     */
    private int getPeekHeight() {
        if (getActivity() == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean notchScreen = NotchUtil.isNotchScreen(getActivity().getWindow());
            if (notchScreen) {
                notchHeight = NotchUtil.getNotchHeight(getActivity().getWindow());
            }
        }

        int deviceHeight = DimensUtils.getDeviceHeight(getActivity());

        int[] reverseScreenLocation = new int[2];
        reverseScreenLayout.getLocationOnScreen(reverseScreenLocation);
        int reverseScreenHeight = reverseScreenLayout.getMeasuredHeight();

        int peekHeight = deviceHeight - (reverseScreenLocation[1] + reverseScreenHeight) + notchHeight + DimensUtils.dp2Px(getContext(), 10.0F);

        Log.d(TAG, "deviceHeight: " + deviceHeight);
        Log.d(TAG, "notchHeight: " + notchHeight);
        Log.d(TAG, "reverseScreenLayout location y:" + reverseScreenLocation[1]);
        Log.d(TAG, "reverseScreenLayout measuredHeight: " + reverseScreenHeight);
        Log.d(TAG, "peekHeight: " + peekHeight);
        return peekHeight;
    }

    /**
     * Anchor equals the reverse-screen layout's top on screen, e.g. 600 px when that layout starts
     * at y 600; without an activity it returns MATCH_PARENT.
     */
    private int getAnchorHeight() {
        if (getActivity() == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int[] reverseScreenLocation = new int[2];
        reverseScreenLayout.getLocationOnScreen(reverseScreenLocation);
        int anchorHeight = reverseScreenLocation[1];
        Log.d(TAG, "anchorHeight: " + anchorHeight);
        return anchorHeight;
    }

    /**
     * Connection and Wi-Fi answers come from the shared manager at the moment of each tap, not
     * from the header state.
     */
    private boolean isConnected() {
        return SSConnectManager.getInstance().isConnected();
    }

    private boolean isSameWifi() {
        return SSConnectManager.getInstance().isSameWifi();
    }

    private String getDeviceActiveId() {
        // Prefers the header's device over the manager's current one; no device or non-TV info
        // returns an empty id.
        Device device = mDevice != null ? mDevice : SSConnectManager.getInstance().getDevice();
        if (device == null) {
            return "";
        }
        DeviceInfo deviceInfo = device.getInfo();
        String activeId = "";
        if (deviceInfo != null) {
            switch (deviceInfo.type()) {
                case TV:
                    TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                    activeId = info.activeId;
                    break;
                default:
                    break;
            }
        }
        return activeId;
    }

    /**
     * Sends one device_connect analytics event whose type is user or auto and whose result is
     * success or fail.
     */
    private void submitEvent(String type, String result) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("type", type);
        eventMap.put("result", result);
        MobclickAgent.onEvent(getActivity(), "device_connect", eventMap);
    }

    private void getTpToken() {
        // Runs only for logged-in users; the response is logged and otherwise left to the base
        // callback.
        if (!UserInfoCenter.getInstance().isLogin()) {
            return;
        }
        Repository.get(LoginRepository.class).getTpToken(UserInfoCenter.getInstance().getAccessToken()).setCallback(new BaseRepositoryCallback<TpTokenInfo>(20122) {

            @Override
            public void onSuccess(TpTokenInfo response) {
                super.onSuccess(response);
                Log.d(TAG, "onSuccess: " + response.tp_token);
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
            }
        });
    }

    /**
     * 远程控制
     */
    private void reverseScreen() {
        MobclickAgent.onEvent(getContext(), "main_page_control_tv");

        // Checks run in order and each ends the method with a toast: connected TV, mirroring not
        // running, TV supports synced screen, same Wi-Fi; only then is the confirm dialog shown.
        if (!isConnected()) {
            showConnectDialog();
            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
            return;
        }
        // 判断是否已经在投屏，屏幕镜像使用过程中，无法进入同屏控制
        if (MirManager.instance().isMirRunning()) {
            ToastUtils.getInstance().showGlobalLong("屏幕镜像使用过程中，无法进入同屏控制");
            return;
        }
        // 当前在电视机支持远程控制的情况下才能直接跳转
        if (!SSConnectManager.getInstance().isSupportSyncScreen()) {
            ToastUtils.getInstance().showGlobalLong("该电视不支持同屏控制功能");
            return;
        }
        // 电视与手机同一网络
        if (!isSameWifi()) {
            ToastUtils.getInstance().showGlobalLong(R.string.not_same_wifi_tips);
            return;
        }

        // Created once, so later calls reuse the same dialog and listener.
        if (reverserScreenDialog == null) {
            reverserScreenDialog = new SDialog(getContext(),
                    "电视画面将实时同步到手机上，您可以触控屏幕反向操作电视",
                    R.string.cancel,
                    R.string.start_at_once,
                    new SDialog.SDialog2Listener() {
                        @Override
                        public void onClick(boolean isLeft, View v) {
                            // Only the right-hand button (isLeft false) opens the reverse screen;
                            // a left tap does nothing here.
                            if (!isLeft) {
                                Intent intent = new Intent(getContext(), ReverseScreenActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
        }
        // Skips showing when detached or when the dialog is already up, so it never opens twice.
        if (null != getContext() && !reverserScreenDialog.isShowing()) {
            reverserScreenDialog.show();
        }
    }

    /**
     * 电视投屏
     */
    private void mirrorScreen() {
        // Requires a connected TV on the same Wi-Fi, then toggles mirroring through the
        // controller, which reports back via mirrorScreenListener.
        MobclickAgent.onEvent(getActivity(), "main_page_cast_phone");
        if (!isConnected()) {
            showConnectDialog();
            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
            return;
        }
        if (!isSameWifi()) {
            ToastUtils.getInstance().showGlobalShort(R.string.not_same_wifi_tips);
            return;
        }

        mirrorScreenController.switchMirrorScreen();
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        MobclickAgent.onEvent(getActivity(), "main_page_message");

        // Login is checked before connection, so a logged-out user goes to login even with no TV
        // connected.
        if (!UserInfoCenter.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
            ToastUtils.getInstance().showGlobalShort("未登录");
            return;
        }

        String userId = null;
        String headUrl = null;
        String nickName = null;
        String token = null;
        // User fields are copied only when the user info has a non-empty open id; otherwise all
        // four extras are sent as null.
        if (UserInfoCenter.getInstance().getSelsarixUserInfo() != null && !TextUtils.isEmpty(UserInfoCenter.getInstance().getSelsarixUserInfo().open_id)) {
            userId = UserInfoCenter.getInstance().getSelsarixUserInfo().open_id;
            headUrl = UserInfoCenter.getInstance().getSelsarixUserInfo().avatar;
            nickName = UserInfoCenter.getInstance().getSelsarixUserInfo().nick_name;
            token = UserInfoCenter.getInstance().getSelsarixUserInfo().access_token;
        }

        if (!isConnected()) {
            showConnectDialog();
            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
            return;
        }

        String activeId = null;
        // Uses the manager's device rather than mDevice, unlike getDeviceActiveId; a missing
        // device or non-TV info leaves activeId null.
        Device device = SSConnectManager.getInstance().getDevice();
        if (device != null) {
            DeviceInfo deviceInfo = device.getInfo();
            if (deviceInfo != null) {
                switch (deviceInfo.type()) {
                    case TV:
                        TVDeviceInfo info = (TVDeviceInfo) deviceInfo;
                        activeId = info.activeId;
                        break;
                    default:
                        break;
                }
            }
        }

        // Starts a screen by implicit action carrying the user and device extras; NEW_TASK lets it
        // start in its own task.
        Intent aboutIntent = new Intent();
        aboutIntent.setAction("com.obbetia.smartsystem.vhome.intent");
        aboutIntent.putExtra("intent_action", "message_list");
        aboutIntent.putExtra("user_id", userId);
        aboutIntent.putExtra("avatar", headUrl);
        aboutIntent.putExtra("nick_name", nickName);
        aboutIntent.putExtra("token", token);
        aboutIntent.putExtra("activeid", activeId);
        aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When nothing handles the action, the error is logged and the tap has no visible effect.
        try {
            getActivity().startActivity(aboutIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "sendMessage: " + e.getMessage());
        }
    }
}
