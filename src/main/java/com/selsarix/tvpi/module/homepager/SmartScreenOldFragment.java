/*
 * Drives the home screen: a header showing the TV's connection state, and a bottom-sheet list of
 * function tiles, TV apps, recommended videos and contacts that launches feature screens. The
 * presenter loads each list and hands it back through the set* view methods, which pass it to the
 * adapter. Events from the connection manager update the selected device in mDevice and push one
 * DeviceState to the three header layouts through setUIStatus. While the fragment is resumed,
 * connectRunnable retries the history connection every 10 seconds. The mirror controller reports
 * mirroring changes, and these rewrite the first function tile.
 */
package com.selsarix.tvpi.module.homepager;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.publib.utils.ToastUtils;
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
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenHeaderFunctionBean;
import com.selsarix.tvpi.module.homepager.cotroller.MirrorScreenController;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenContract;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenPresenter;
import com.selsarix.tvpi.module.homepager.view.ConnectionInfoLayout;
import com.selsarix.tvpi.module.homepager.view.CustomBottomSheetBehavior;
import com.selsarix.tvpi.module.homepager.view.ReverseScreenLayout;
import com.selsarix.tvpi.module.homepager.view.ShortcutCommandLayout;
import com.selsarix.tvpi.module.live.LiveActivity;
import com.selsarix.tvpi.module.local.LocalActivity;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.newmovie.MovieHomeActivity;
import com.selsarix.tvpi.module.videocall.ContactsListActivity;
import com.selsarix.tvpi.module.videocall.HomeMonitorActivity;
import com.selsarix.tvpi.util.NotchUtil;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;
import veldatia.channel.iot.ss.session.Session;

@Deprecated
public class SmartScreenOldFragment extends BaseMvpFragment implements SmartScreenContract.ISmartScreenView {
    /**
     * Used as the log tag and as the page name for the analytics page start and end calls in
     * onResume and onPause.
     */
    private static final String TAG = SmartScreenOldFragment.class.getSimpleName();
    /**
     * Never assigned in this class, yet initData, the view callbacks and the connect callback all
     * call it, so it must be set before initData runs.
     */
    @InjectPresenter
    private SmartScreenPresenter presenter;

    private ConnectionInfoLayout connectionInfoLayout;
    private ReverseScreenLayout reverseScreenLayout;
    private ShortcutCommandLayout shortcutCommandLayout;
    private SmartScreenAdapter smartScreenAdapter;
    private CustomBottomSheetBehavior<RecyclerView> sheetBehavior;
    /**
     * Created in initData and released in onDestroy. Its listener switches the first function tile
     * between the mirroring and idle looks.
     */
    private MirrorScreenController mirrorScreenController;
    /**
     * Created on the first showConnectDialog call and kept, so later calls reuse the same dialog
     * instance.
     */
    private ConnectDialogFragment2 connectDialogFragment;
    /**
     * The device the header describes. Connect, selection and refresh events set it, and onUnbind
     * clears it when that device is unbound. Session events and getDeviceActiveId compare against
     * it or read from it.
     */
    private Device mDevice;
    /**
     * Bound to the main looper, so posted work touches views on the UI thread. It runs the
     * one-shot sheet setup and the repeating connectRunnable, and is set to null in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int setLayout() {
        return R.layout.fragment_smartscreen;
    }

    @Override
    protected void initData() {
        // The listener field's initializer ran when the fragment was constructed, so it is
        // non-null when passed here.
        mirrorScreenController = new MirrorScreenController(this, mirrorScreenListener);
        // Registered here and removed in onDestroy. The two must stay paired, or the manager keeps
        // calling back into a destroyed fragment.
        SSConnectManager.getInstance().addConnectCallback(connectCallback);
        // First load of every list except contacts, which onResume loads. Results come back
        // asynchronously through setHeaderFunctionList, setAppList and setRecommendVideoList.
        presenter.getFunctionList();
        presenter.getAppList();
        presenter.getRecommendVideoList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh third-party token on every resume. It returns at once when the user is
        // not logged in.
        getTpToken();
        mirrorScreenController.resume();
        // Starts the polling loop. The runnable reposts itself every 10 seconds until onPause
        // removes it.
        mHandler.post(connectRunnable);
        // Contacts are reloaded on each resume, so the list reflects changes made in other
        // screens.
        presenter.getContactsList();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Stops the reconnect loop while the fragment is not visible. Without this, connectHistory
        // would keep firing in the background.
        mHandler.removeCallbacks(connectRunnable);
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mirrorScreenController.destroy();
        SSConnectManager.getInstance().removeConnectCallback(connectCallback);
        // Passing null clears every pending post, including the one-shot sheet setup if it has not
        // run yet.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + requestCode + data);
        // Only request code 1 is forwarded to the mirror controller. Any other code is logged and
        // ignored.
        switch (requestCode) {
            case 1:
                if (mirrorScreenController != null) {
                    mirrorScreenController.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initViews needs the inflated view and a host activity. Without them every field below
        // stays null, and later calls to setUIStatus would fail.
        if(getView() == null || getContext() == null || getActivity() == null) {
            return;
        }
        StatusBarHelper.setStatusBarDarkMode(getActivity());
        connectionInfoLayout = getView().findViewById(R.id.connection_info_layout);
        ImageView ivScan = getView().findViewById(R.id.iv_scan);
        reverseScreenLayout = getView().findViewById(R.id.screen_layout);

        shortcutCommandLayout = getView().findViewById(R.id.shortcut_command_view);

        RecyclerView rvSmartScreen = getView().findViewById(R.id.rv_smart_screen);

        rvSmartScreen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        smartScreenAdapter = new SmartScreenAdapter(getContext());
        rvSmartScreen.setAdapter(smartScreenAdapter);

        int deviceWidth = DimensUtils.getDeviceWidth(getActivity());
        // The cast holds only while the parent of the reverse screen layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reverseScreenLayout.getLayoutParams();
        layoutParams.width = deviceWidth;
        // Keeps a 375:222 aspect. For example, a 1080 px wide screen gives 1080 * 222 / 375 =
        // 639.36, truncated to 639 px.
        layoutParams.height = (int) (deviceWidth * 222f / 375);

        // The recycler view acts as the bottom sheet. Because it is not hideable, at least the
        // peek height always stays on screen.
        sheetBehavior = CustomBottomSheetBehavior.from(rvSmartScreen);
        sheetBehavior.setHideable(false);

        // The header starts in the no-device state until a connect callback or device refresh says
        // otherwise.
        setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);

        // Posted so that it runs after the first layout pass. Until then, getLocationOnScreen and
        // getMeasuredHeight return zeros and all three heights would be wrong.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sheetBehavior.setPeekHeight(getPeekHeight());
                sheetBehavior.setAnchorPoint(getAnchorHeight());
                sheetBehavior.setState(3);
                // The sheet's full height is capped so that, when expanded, it stops just below
                // the connection info layout.
                rvSmartScreen.getLayoutParams().height = getMaxHeight();

            }
        });

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only after camera permission is granted. A denial only shows a
                // toast.
                PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        ScanActivity2.start(getContext());
                        MobclickAgent.onEvent(getContext(), "main_page_scan");
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        ToastUtils.getInstance().showGlobalShort(getResources().getString(R.string.request_camera_permission_tips));
                    }
                }, Manifest.permission.CAMERA);

            }
        });
        // The position is the tile index, so the cases below rely on the presenter listing the
        // function tiles in this fixed order.
        smartScreenAdapter.setFunctionClickListener(new FunctionAdapter.FunctionClickListener() {
            @Override
            public void onFunctionClick(int position) {
                switch (position) {
                    case 0://手机投屏
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_phone");
                        // Mirroring needs both a live TV connection and the phone on the same
                        // Wi-Fi as the TV. Failing the first opens the connect dialog.
                        if (!isConnected()) {
                            showConnectDialog();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                            return;
                        }
                        if (isSameWifi()) {
                            mirrorScreenController.switchMirrorScreen();
                        } else {
                            ToastUtils.getInstance().showGlobalShort(R.string.not_same_wifi_tips);
                        }
                        break;
                    case 1://影视大全
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_movie");
                        startActivity(new Intent(getActivity(), MovieHomeActivity.class));
                        break;
                    case 2://流媒投屏
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_live");
                        startActivity(new Intent(getActivity(), LiveActivity.class));
                        break;
                    case 3://应用投屏
                        MobclickAgent.onEvent(getActivity(), "main_page_tv_app");
                        AppHomeActivity.start(getContext());
                        break;
                    case 4://本地投屏
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_local");
                        // Local casting opens only after storage write permission is granted.
                        PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(String[] permission) {
                                        startActivity(new Intent(getActivity(), LocalActivity.class));
                                    }

                                    @Override
                                    public void permissionDenied(String[] permission) {
                                        ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_permission_refuse));
                                    }
                                },
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case 5://可视对讲
                        MobclickAgent.onEvent(getActivity(), "main_page_video_call");
                        // The video call tile needs a logged-in user. Otherwise it opens the login
                        // screen and stops.
                        if (!UserInfoCenter.getInstance().isLogin()) {
                            LoginActivity.start(getActivity());
                            ToastUtils.getInstance().showGlobalShort("未登录");
                            return;
                        }
                        ContactsListActivity.start(getActivity());
                        break;
                    case 6://家庭看护
                        MobclickAgent.onEvent(getActivity(), "main_page_home_guard");

                        // Home guard needs a connection. The presenter then looks up the contact
                        // for the device's active id and answers through setHomeMonitorContacts.
                        if (!isConnected()) {
                            showConnectDialog();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                            return;
                        }
                        String active_id = getDeviceActiveId();
                        presenter.getCurrContacts(active_id);
                        break;
                    case 7://消息
                        MobclickAgent.onEvent(getActivity(), "main_page_message");

                        if (!UserInfoCenter.getInstance().isLogin()) {
                            LoginActivity.start(getActivity());
                            ToastUtils.getInstance().showGlobalShort("未登录");
                            return;
                        }
                        // These stay null when there is no user info or its open_id is empty, and
                        // they are still sent as extras in that case.
                        String user_id = null;
                        String avatar = null;
                        String nick_name = null;
                        String token = null;
                        if (UserInfoCenter.getInstance().getSelsarixUserInfo() != null && !TextUtils.isEmpty(UserInfoCenter.getInstance().getSelsarixUserInfo().open_id)) {
                            user_id = UserInfoCenter.getInstance().getSelsarixUserInfo().open_id;
                            avatar = UserInfoCenter.getInstance().getSelsarixUserInfo().avatar;

                            nick_name = UserInfoCenter.getInstance().getSelsarixUserInfo().nick_name;
                            token = UserInfoCenter.getInstance().getSelsarixUserInfo().access_token;
                        }
                        // The connection check comes after the user fields are read, so a missing
                        // connection aborts only after login has been confirmed.
                        if (!isConnected()) {
                            showConnectDialog();
                            ToastUtils.getInstance().showGlobalShort(R.string.tip_connected_tv);
                            return;
                        }
                        // Set only when the manager's current device reports a TV info type. Any
                        // other type leaves it null.
                        String activeid = null;
                        Device device = SSConnectManager.getInstance().getDevice();
                        if (device != null) {
                            DeviceInfo info = device.getInfo();
                            if (info != null) {
                                switch (info.type()) {
                                    case TV:
                                        TVDeviceInfo tvinfo = (TVDeviceInfo) info;
                                        activeid = tvinfo.activeId;
                                        break;
                                }
                            }
                        }
                        // Implicit intent that any installed app handling this action can receive,
                        // started in a new task. If no app handles it, ActivityNotFoundException
                        // is caught and logged, and the tap does nothing visible.
                        Intent intent = new Intent();
                        intent.setAction("com.obbetia.smartsystem.vhome.intent");
                        intent.putExtra("intent_action", "message_list");
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("avatar", avatar);
                        intent.putExtra("nick_name", nick_name);
                        intent.putExtra("token", token);
                        intent.putExtra("activeid", activeid);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "message_list: " + e.getMessage());
                        }
                        break;
                    case 8://爱奇艺
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_movie");
                        // Opens the movie home screen with a source key that selects which
                        // provider's catalogue it shows. The next case does the same with a
                        // different key.
                        MovieHomeActivity.start(getActivity(), "iqiyi");
                        break;
                    case 9://腾讯视频
                        MobclickAgent.onEvent(getActivity(), "main_page_cast_movie");
                        MovieHomeActivity.start(getActivity(), "qq");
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

    @Override
    public void setHeaderFunctionList(List<HeaderFunctionBean> headFunctionBeanList) {
        Log.d(TAG, "setHeaderFunctionList: " + headFunctionBeanList);
        // Each set* method logs the list and passes it unchanged to the matching adapter update.
        // None of them guard against a null list.
        smartScreenAdapter.updateHeadFunctionBean(headFunctionBeanList);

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

    @Override
    public void setHomeMonitorContacts(final ContactsResp contacts) {
        Log.d(TAG, "setHomeMonitorContacts: " + contacts);
        PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                Log.d(TAG, "permissionGranted: 跳转家庭看护");
                HomeMonitorActivity.start(getContext(), contacts.yxOpenId, contacts.yxRegisterCode);
            }

            @Override
            public void permissionDenied(String[] permission) {
                ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_permission_refuse));
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Chooses which device to show. It prefers the device whose lsid matches the open session id,
     * then the one matching the stored history lsid, and otherwise the first in the list. When
     * several match, the last match wins. When none match, mDevice keeps its old value and the
     * name is not changed. Example: no session, history lsid "A", devices [B, A] gives mDevice =
     * A.
     */
    private void updateDeviceInfoUI(List<Device> deviceList) {
        Log.d(TAG, "updateDeviceInfoUI: ");
        Session connectSession = SSConnectManager.getInstance().getConnectSession();
        String historyLsid = SSConnectManager.getInstance().getHistoryLsid();
        if (deviceList != null && deviceList.size() > 0) {
            DeviceInfo deviceInfo = null;
            if (connectSession != null && connectSession.getId() != null) {
                for (Device device : deviceList) {
                    if (connectSession.getId().equals(device.getLsid())) {
                        mDevice = device;
                        deviceInfo = device.getInfo();
                    }
                }
            } else if (!TextUtils.isEmpty(historyLsid)) {
                for (Device device : deviceList) {
                    if (historyLsid.equals(device.getLsid())) {
                        mDevice = device;
                        deviceInfo = device.getInfo();
                    }
                }
            } else {
                mDevice = deviceList.get(0);
                deviceInfo = deviceList.get(0).getInfo();
            }
            if (deviceInfo != null) {
                switch (deviceInfo.type()) {
                    case TV:
                        TVDeviceInfo tvDeviceInfo = (TVDeviceInfo) deviceInfo;
                        connectionInfoLayout.setDeviceName(tvDeviceInfo.mNickName);
                        break;
                }
            }
            // The state depends only on whether a session exists, not on whether a matching device
            // was found above. A null or empty list always means no device.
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
     * Fans one state out to the three header layouts. It may be called only after initViews has
     * assigned all three, since none is null-checked.
     */
    private void setUIStatus(DeviceState deviceState) {

        connectionInfoLayout.setDeviceState(deviceState);

        reverseScreenLayout.setDeviceState(deviceState);


        shortcutCommandLayout.setDeviceState(deviceState);

    }

    private void showConnectDialog() {
        if (connectDialogFragment == null) {
            // The host context is cast to AppCompatActivity, so this works only when the fragment
            // sits in such an activity. The isAdded check below keeps repeated taps from showing
            // the dialog twice.
            connectDialogFragment = new ConnectDialogFragment2().with((AppCompatActivity) getContext());
        }
        if (!connectDialogFragment.isAdded()) {
            connectDialogFragment.show();
        }

    }

    /**
     * 镜像开启状态改变
     */
    private void updateMirrorState(boolean isMirrorScreening) {
        // The first entry of the header bean is the mirror tile. Type 1 with the mirroring icon
        // marks it active and type 0 marks it idle. notifyItemChanged(0) assumes the header bean
        // is adapter item 0. Nothing happens before the header list has loaded.
        SmartScreenHeaderFunctionBean smartScreenHeaderFunctionBean = smartScreenAdapter.getHeadFunctionBean();
        if (smartScreenHeaderFunctionBean != null) {
            HeaderFunctionBean headFunctionBean = smartScreenHeaderFunctionBean.functionBeanList.get(0);
            if (isMirrorScreening) {
                headFunctionBean.type = 1;
                headFunctionBean.icon = R.drawable.function_mirroring_screen;
                headFunctionBean.name = "镜像中";
            } else {
                headFunctionBean.type = 0;
                headFunctionBean.icon = R.drawable.function_mirror_screen;
                headFunctionBean.name = "屏幕镜像";
            }

            smartScreenAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Reacts to the connection manager's events. Both success paths reload all four lists before
     * reading the event, so the content matches the newly connected TV.
     */
    private ConnectCallbackImpl connectCallback = new ConnectCallbackImpl() {
        @Override
        public void onSuccess(ConnectEvent connectEvent) {
            presenter.getFunctionList();
            presenter.getAppList();
            presenter.getRecommendVideoList();
            presenter.getContactsList();
            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onSuccess: " + connectEvent);
                // A success event can still report isConnected false. In that case only a log is
                // written and the header is left as it was.
                if (connectEvent.isConnected) {
                    Log.d(TAG, "电视连接成功开始刷新截屏 ");
                    mDevice = connectEvent.device;
                    DeviceInfo deviceInfo = connectEvent.device.getInfo();
                    if (deviceInfo != null) {
                        switch (deviceInfo.type()) {
                            case TV:
                                TVDeviceInfo tvDeviceInfo = (TVDeviceInfo) deviceInfo;
                                Log.d(TAG, "onSuccess: TVDeviceInfo" + tvDeviceInfo.mNickName);
                                connectionInfoLayout.setDeviceName(tvDeviceInfo.mNickName);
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
            // User-started attempts are tagged "user" in the connect analytics, whatever the event
            // held.
            submitEvent("user", "success");
        }

        @Override
        public void onFailure(ConnectEvent connectEvent) {
            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onFailure");
                // The header switches to offline only when an event object is present, but the
                // failure is reported to analytics in every case.
                setUIStatus(DeviceState.STATE_OFFLINE);
            }
            submitEvent("user", "fail");
        }

        @Override
        public void onCheckConnect(ConnectEvent connectEvent) {
            if (connectEvent != null) {
                Log.d(TAG, "connectCallback onCheckConnect: " + connectEvent);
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
                                TVDeviceInfo tvDeviceInfo = (TVDeviceInfo) deviceInfo;
                                connectionInfoLayout.setDeviceName(tvDeviceInfo.mNickName);
                                break;
                        }
                    }

                    setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
                }
            }
        }

        @Override
        public void onHistorySuccess(ConnectEvent connectEvent) {
            presenter.getFunctionList();
            presenter.getAppList();
            presenter.getRecommendVideoList();
            presenter.getContactsList();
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
                                TVDeviceInfo tvDeviceInfo = (TVDeviceInfo) deviceInfo;
                                connectionInfoLayout.setDeviceName(tvDeviceInfo.mNickName);
                                break;
                        }
                    }

                    setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
                }
            }
            submitEvent("auto", "success");
        }

        @Override
        public void onHistoryFailure(ConnectEvent connectEvent) {
            Log.d(TAG, "onHistoryFailure: ");
            submitEvent("auto", "fail");
        }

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
                            TVDeviceInfo tvInfo = (TVDeviceInfo) deviceInfo;
                            connectionInfoLayout.setDeviceName(tvInfo.mNickName);
                            Log.d(TAG, "deviceName: " + tvInfo.mNickName);
                            break;
                    }
                }
                setUIStatus(DeviceState.STATE_OFFLINE);
            }
        }

        @Override
        public void onUnbind(UnbindEvent unbindEvent) {
            Log.d(TAG, "connectCallback onUnbind");
            // If the unbound device was the selected one, the header falls back to the last
            // remaining other device, shown offline, or to no device when none remain. Example:
            // devices [A, B, C] with B unbound shows C's name. When another device is unbound,
            // only an empty list changes the header.
            if (unbindEvent != null && unbindEvent.isUnbinded) {
                Log.d(TAG, "onUnbind: " + unbindEvent.lsid);
                List<Device> devices = SSConnectManager.getInstance().getDevices();
                if (mDevice != null && mDevice.getLsid().equals(unbindEvent.lsid)) {
                    Log.d(TAG, "onUnbind: 解绑的是当前选择的设备");
                    mDevice = null;
                    DeviceInfo deviceInfo = null;
                    // The conditional expression is true only for a non-null, non-empty list.
                    if (devices != null ? devices.size() > 0 : false) {
                        for (int i = 0; i < devices.size(); i++) {
                            if (!devices.get(i).getLsid().equals(unbindEvent.lsid)) {
                                deviceInfo = devices.get(i).getInfo();
                            }
                        }
                        if (deviceInfo != null) {
                            switch (deviceInfo.type()) {
                                case TV:
                                    TVDeviceInfo tvInfo = (TVDeviceInfo) deviceInfo;
                                    Log.d(TAG, "onUnbind mNickName: " + tvInfo.mNickName);
                                    connectionInfoLayout.setDeviceName(tvInfo.mNickName);
                                    break;
                            }

                            setUIStatus(DeviceState.STATE_OFFLINE);
                        } else {
                            setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                        }
                    } else {
                        setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                    }
                } else {
                    Log.d(TAG, "onUnbind: 解绑的不是当前选择的设备");
                    if (devices == null || devices.size() == 0) {
                        setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
                    }
                }
            }
        }

        @Override
        public void onSessionConnect(Session session) {
            Log.d(TAG, "connectCallback onSessionConnect");
            if (session != null && mDevice != null) {
                if (session.getId().equals(mDevice.getLsid())) {
                    Log.d(TAG, "onSessionConnect: 当前设备已连接");

                    setUIStatus(DeviceState.STATE_ONLINE_IMAGE);
                }
            }
        }

        @Override
        public void onSessionDisconnect(Session session) {
            Log.d(TAG, "connectCallback onSessionDisconnect ");
            List<Device> devices = SSConnectManager.getInstance().getDevices();
            if (devices == null || devices.size() < 1) {
                Log.d(TAG, "onSessionDisconnect size : " + (devices == null ? 0 : devices.size()));
                setUIStatus(DeviceState.STATE_NO_ADD_DEVICE);
            } else if (session != null && mDevice != null) {
                if (session.getId().equals(mDevice.getLsid())) {
                    Log.d(TAG, "onSessionDisconnect: 当前设备已断开连接");
                    setUIStatus(DeviceState.STATE_OFFLINE);
                }
            }

        }

        @Override
        public void onDeviceReflushUpdate(List<Device> devices) {
            Log.d(TAG, "onDeviceReflushUpdate: ");
            updateDeviceInfoUI(devices);
        }

    };

    /**
     * Peek height is the space from the bottom of the shortcut layout to the screen bottom, plus
     * the notch height and a 10 dp margin. Example: height 2000, shortcut top 900, shortcut height
     * 300, no notch and 10 dp = 30 px gives 2000 - 1200 + 0 + 30 = 830. It returns -1 when
     * detached.
     */
    private int getPeekHeight() {
        if (getActivity() == null) {
            return -1;
        }
        int navigationBarHeight = 0;
        // Despite its name, navigationBarHeight holds the notch height, which is added only on API
        // 28 or later when the window has a notch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && NotchUtil.isNotchScreen(getActivity().getWindow())) {
            navigationBarHeight = NotchUtil.getNotchHeight(getActivity().getWindow());
        }
        int deviceHeight = DimensUtils.getDeviceHeight(getActivity());
        int shortcutY[] = new int[2];
        shortcutCommandLayout.getLocationOnScreen(shortcutY);
        int shortcutMeasuredHeight = shortcutCommandLayout.getMeasuredHeight();
        int peekHeight = deviceHeight - (shortcutY[1] + shortcutMeasuredHeight) + navigationBarHeight + DimensUtils.dp2Px(getContext(), 10);
        Log.d(TAG, "deviceHeight: " + deviceHeight);
        Log.d(TAG, "notchHeight: " + navigationBarHeight);
        Log.d(TAG, "shortcutCommandLayout location y:" + shortcutY[1]);
        Log.d(TAG, "shortcutCommandLayout measuredHeight: " + shortcutMeasuredHeight);
        Log.d(TAG, "peekHeight: " + peekHeight);
        return peekHeight;
    }

    /**
     * The space from the bottom of the connection info layout to the screen bottom, plus any notch
     * height. Example: height 2000, layout top 200, layout height 150, no notch gives 1650 px.
     */
    private int getMaxHeight() {
        if (getActivity() == null) {
            return -1;
        }
        int deviceHeight = DimensUtils.getDeviceHeight(getActivity());
        int navigationBarHeight = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && NotchUtil.isNotchScreen(getActivity().getWindow())) {
            navigationBarHeight = NotchUtil.getNotchHeight(getActivity().getWindow());
        }

        int[] connectLoc = new int[2];
        connectionInfoLayout.getLocationOnScreen(connectLoc);

        int maxHeight = deviceHeight - connectLoc[1] - connectionInfoLayout.getMeasuredHeight() + navigationBarHeight;

        return maxHeight;
    }

    /**
     * The anchor is the shortcut layout's top y on screen, in pixels. It must be read after
     * layout, as the posted setup in initViews does.
     */
    private int getAnchorHeight() {
        if (getActivity() == null) {
            return -1;
        }
        int shortcutY[] = new int[2];
        shortcutCommandLayout.getLocationOnScreen(shortcutY);
        int anchorHeight = shortcutY[1];
        Log.d(TAG, "anchorHeight: " + anchorHeight);
        return anchorHeight;
    }

    private boolean isConnected() {
        return SSConnectManager.getInstance().isConnected();
    }

    private boolean isSameWifi() {
        return SSConnectManager.getInstance().isSameWifi();
    }

    private String getDeviceActiveId() {
        // Falls back to the manager's current device when no device is selected. It returns an
        // empty string when there is no device or its info is not a TV.
        Device device = mDevice != null ? mDevice : SSConnectManager.getInstance().getDevice();
        if (device == null) {
            return "";
        }
        DeviceInfo deviceInfo = device.getInfo();
        if (deviceInfo != null && deviceInfo.type() == DeviceInfo.TYPE.TV) {
            TVDeviceInfo tvDeviceInfo = (TVDeviceInfo) deviceInfo;
            return tvDeviceInfo.activeId;
        }

        return "";
    }

    /**
     * Both the start and the stop callbacks show the tile as idle. Only onMirroringScreen marks it
     * as mirroring.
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
     * Tries a history reconnect when the network is up and always reschedules itself 10 seconds
     * later, so a lost network only skips that attempt. It is posted in onResume and removed in
     * onPause.
     */
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "connectRunnable run");
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                SSConnectManager.getInstance().connectHistory();
            }
            mHandler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Sends one device_connect analytics event. Its type is "user" or "auto" and its result is
     * "success" or "fail", as passed by the connect callbacks.
     */
    private void submitEvent(String type, String result) {
        Map<String, String> kv_map = new HashMap<String, String>();
        kv_map.put("type", type);
        kv_map.put("result", result);
        MobclickAgent.onEvent(getActivity(), "device_connect", kv_map);
    }

    /**
     * Requests the token with the user's access token. The response is only logged here, and any
     * further handling is left to the base callback's onSuccess and onFailed.
     */
    private void getTpToken() {
        if (!UserInfoCenter.getInstance().isLogin()) return;
        Repository.get(LoginRepository.class)
                .getTpToken(UserInfoCenter.getInstance().getAccessToken())
                .setCallback(new BaseRepositoryCallback<TpTokenInfo>(20122) {
                    @Override
                    public void onSuccess(TpTokenInfo info) {
                        super.onSuccess(info);
                        Log.d(TAG, "onSuccess: tp token received");
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                    }
                });
    }
}
