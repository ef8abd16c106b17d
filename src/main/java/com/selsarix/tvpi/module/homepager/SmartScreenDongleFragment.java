/*
 * Home screen that shows the state of a paired TV device above a set of tabbed child pages.
 * initViews wires the header, the connection info bar, the tab indicator and the ViewPager.
 * initData registers connectCallback with the SSConnectManager singleton and asks the presenter
 * for the function list and the play-method types, which come back through setFunctionList and
 * setPlayMethodTypeList. The connection callbacks keep mDevice as the device being shown and
 * report its state through setUIStatus. onResume asks the presenter to check the clipboard, and
 * hanleClipboard gets the result; once location permission is granted it either binds by code or
 * opens DongleActivity.
 */
package com.selsarix.tvpi.module.homepager;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selsarix.publib.data.kuyingping.BannerResp;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.smartscreen.connect.callback.ConnectCallbackImpl;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.data.channel.events.UnbindEvent;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.base.mvp.BaseMvpFragment;
import com.selsarix.tvpi.base.mvp.inject.InjectPresenter;
import com.selsarix.tvpi.module.connection.ConnectDialogFragment2;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpi.module.homepager.adapter.SmartScreenNavigatorAdapter;
import com.selsarix.tvpi.module.homepager.adapter.SmartScreenPagerAdapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodTypeBean;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenDongleContract;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenDonglePresenter;
import com.selsarix.tvpi.module.homepager.view.DongleConnectionInfoView;
import com.selsarix.tvpi.module.homepager.view.DongleHeaderView;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;
import veldatia.channel.iot.ss.session.Session;

/**
 * @Description: 首页
 */
@Deprecated
public class SmartScreenDongleFragment extends BaseMvpFragment implements SmartScreenDongleContract.ISmartScreenDongleView {

    /**
     * Log tag used by every log call below.
     */
    private static final String TAG = SmartScreenDongleFragment.class.getSimpleName();

    /**
     * Never assigned in this class, yet onResume and initData call it directly, so it must be set
     * before either runs.
     */
    @InjectPresenter
    private SmartScreenDonglePresenter donglePresenter;

    private AppBarLayout appBarLayout;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private DongleConnectionInfoView connectionInfoView;
    private DongleHeaderView headerView;

    private SmartScreenNavigatorAdapter tabNavigatorAdapter;
    private SmartScreenPagerAdapter viewpagerAdapter;
    private ConnectDialogFragment2 connectDialogFragment;

    /**
     * Filled in setPlayMethodTypeList. Nothing here clears it, so each call adds its pages after
     * any already held.
     */
    private List<Fragment> childFragments = new ArrayList<>();

    /**
     * The device whose name and state the connection views show. Sessions and unbind events are
     * matched against it by lsid. It becomes null when that device is unbound.
     */
    private Device mDevice;

    @Override
    protected int setLayout() {
        return R.layout.fragment_smartscreen_dongle;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without a view or context the method returns early and every view field stays null.
        if (getView() == null || getContext() == null)
            return;
        appBarLayout = (AppBarLayout) getView().findViewById(R.id.appBarLayout);
        indicator = (MagicIndicator) getView().findViewById(R.id.magicIndicator);
        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        connectionInfoView = (DongleConnectionInfoView) getView().findViewById(R.id.connectInfoView);
        headerView = (DongleHeaderView) getView().findViewById(R.id.headView);

        // Uses the child fragment manager because the pages are children of this fragment, not of
        // the activity.
        viewpagerAdapter = new SmartScreenPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewpagerAdapter);
        // Keeps one page on each side of the current one alive, so neighbouring child fragments
        // are not destroyed and rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);//viewPager预加载缓存页面

        CommonNavigator navigator = new CommonNavigator(getContext());
        tabNavigatorAdapter = new SmartScreenNavigatorAdapter();
        navigator.setAdapter(tabNavigatorAdapter);
        indicator.setNavigator(navigator);
        // The helper keeps the indicator in step with pager swipes. Tab clicks go the other way
        // through the listener set further down.
        ViewPagerHelper.bind(indicator, viewPager);

        // Tapping the connection bar opens the connect dialog, reusing the same instance each
        // time.
        connectionInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConnectDialog();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            // The offset runs from 0 when fully expanded down to minus the total scroll range when
            // fully collapsed. For example, a range of 300 and an offset of -150 give 150/300 =
            // 0.5. If the range is 0, the float division yields NaN rather than throwing.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //算出设备连接信息，title透明度
                float offsetAlpha = (Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange());
                connectionInfoView.setAlphaFraction(offsetAlpha);
            }
        });

        tabNavigatorAdapter.setNavigatorClickListener(new SmartScreenNavigatorAdapter.NavigatorClickListener() {
            @Override
            public void onNavigatorClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, not only the first, so the clipboard is checked
        // again each time.
        super.onResume();
        //检查剪切板
        donglePresenter.checkClipboard();
    }

    @Override
    protected void initData() {
        // The callback is registered before the data requests and stays registered until
        // onDestroy, so connection events update the views for the whole life of the fragment.
        SSConnectManager.getInstance().addConnectCallback(connectCallback);

        Device currentDevice = SSConnectManager.getInstance().getDevice();
        // Stays null when no device is current, and null is then passed to both presenter
        // requests.
        String zpRegisterType = null;
        if (currentDevice != null) {
            zpRegisterType = currentDevice.getZpRegisterType();
        }
        //获取功能列表
        donglePresenter.getFunctionList(zpRegisterType);
        //获取玩法类型列表
        donglePresenter.getPlayMethodTypeList(zpRegisterType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same instance that initData added, so the manager stops calling back into
        // this fragment.
        SSConnectManager.getInstance().removeConnectCallback(connectCallback);
    }

    /**
     * Banners delivered by the presenter are ignored by this view.
     */
    @Override
    public void setBannerList(List<BannerResp> banners) {

    }

    @Override
    public void setFunctionList(List<FunctionBean> list) {
        headerView.setFunctionList(list);
    }

    @Override
    public void setPlayMethodTypeList(List<PlayMethodTypeBean> types) {
        // Tabs and pages are built from the same list in the same order, so tab position i maps to
        // page i. A null list would throw at types.size().
        tabNavigatorAdapter.setData(types);
        for (int i = 0; i < types.size(); i++) {
            // Each page is created with the type of its entry, so each tab's page is keyed by that
            // entry's type.
            SmartScreenDongleChildFragment childFragment = SmartScreenDongleChildFragment.newInstance(types.get(i).type);
            childFragments.add(childFragment);
        }
        viewpagerAdapter.setData(childFragments);
    }

    /**
     * No loading UI is shown for this view; both loading hooks are left empty.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void hanleClipboard(final String mode, final Map<String, String> map) {
        // Location permission is requested before either action. Mode "2" binds using the map's
        // "bindCode" entry and mode "3" opens DongleActivity with the "mac" entry. Any other mode
        // does nothing even when permission is granted, and a denial only shows a toast.
        PermissionsUtil.getInstance().requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // The constant is on the left of equals, so a null mode matches neither branch
                // instead of throwing.
                if ("2".equals(mode)) {
                    handleBind(map.get("bindCode"));
                } else if ("3".equals(mode)) {
                    DongleActivity.start(getActivity(), map.get("mac"));
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {
                ToastUtils.getInstance().showGlobalShort("需要获取位置信息权限才能读取Wi-Fi");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /**
     * A user who is not logged in is sent to the login screen and the bind code is dropped. With
     * no connected channel the attempt is only logged and the user sees nothing.
     */
    private void handleBind(String bindCode) {
        if (!UserInfoCenter.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }

        if (SSConnectManager.getInstance().isConnectedChannel()) {
            // On success the toast only says it is connecting. The real connection state arrives
            // later through connectCallback and setUIStatus.
            SSConnectManager.getInstance().bind(bindCode, new BindCallback() {
                @Override
                public void onSuccess(String code, Device device) {
                    Log.d(TAG, "onSuccess: bindCode = " + code + "   device = " + device);
                    ToastUtils.getInstance().showGlobalShort("正在连接");
                }

                @Override
                public void onFail(String code, String errorType, String msg) {
                    Log.d(TAG, "onFail: bindCode = " + code + " errorType = " + errorType + " msg = " + msg);
                    ToastUtils.getInstance().showGlobalShort("绑定失败：" + msg);
                }
            });
        } else {
            Log.d(TAG, "handleBind: channel 初始化失败");
        }
    }


    /**
     * Single listener instance held in a field, so the object passed to addConnectCallback is the
     * same one removed in onDestroy.
     */
    private ConnectCallbackImpl connectCallback = new ConnectCallbackImpl() {
        @Override
        public void onSuccess(ConnectEvent event) {
            if (event != null) {
                Log.d(TAG, "connectCallback onSuccess: " + event);
                // When connected, the method records the device, shows its nickname and marks the
                // state as connected. A null event or a not-connected event is only logged and
                // leaves the UI as it was.
                if (event.isConnected) {
                    Log.d(TAG, "电视连接成功开始刷新截屏 ");
                    mDevice = event.device;
                    DeviceInfo info = event.device.getInfo();
                    if (info != null) {
                        // Only the TV info type updates the displayed name. Other types leave the
                        // old name on screen, but the state below is still set to connected.
                        switch (info.type()) {
                            case TV:
                                TVDeviceInfo tv = (TVDeviceInfo) info;
                                Log.d(TAG, "onSuccess: TVDeviceInfo" + tv.mNickName);
                                connectionInfoView.setDeviceName(tv.mNickName);
                                break;
                        }
                    }
                    setUIStatus(DeviceConnectState.STATE_CONNECTED);
                } else {
                    //未连接
                    Log.d(TAG, "connectCallback onSuccess: isConnected false");
                }
            } else {
                //未连接
                Log.d(TAG, "connectCallback onSuccess: connectEvent is null");
            }
        }

        @Override
        public void onFailure(ConnectEvent event) {
            //电视连接失败 UI恢复为未连接
            if (event != null) {
                Log.d(TAG, "connectCallback onFailure");
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
        }

        @Override
        public void onCheckConnect(ConnectEvent event) {
            if (event != null) {
                Log.d(TAG, "connectCallback onCheckConnect: " + event);
                if (event.isConnected) {
                    Log.d(TAG, "历史电视连接成功开始刷新截屏");
                    mDevice = event.device;
                    DeviceInfo info = null;
                    if (event.device != null){
                        info = event.device.getInfo();
                    }
                    if (info != null) {
                        switch (info.type()) {
                            case TV:
                                TVDeviceInfo tv = (TVDeviceInfo) info;
                                connectionInfoView.setDeviceName(tv.mNickName);
                                break;
                        }
                    }
                    setUIStatus(DeviceConnectState.STATE_CONNECTED);
                }
            }

        }

        @Override
        public void onHistorySuccess(ConnectEvent event) {
            if (event != null) {
                Log.d(TAG, "connectCallback onHistorySuccess: " + event);
                if (event.isConnected) {
                    Log.d(TAG, "历史电视连接成功开始刷新截屏");
                    mDevice = event.device;
                    DeviceInfo info = null;
                    if (event.device != null){
                        info = event.device.getInfo();
                    }
                    if (info != null) {
                        switch (info.type()) {
                            case TV:
                                TVDeviceInfo tv = (TVDeviceInfo) info;
                                connectionInfoView.setDeviceName(tv.mNickName);
                                break;
                        }
                    }
                    setUIStatus(DeviceConnectState.STATE_CONNECTED);
                }
            }
        }

        // A failed reconnect to the remembered device is only logged, and the UI keeps its current
        // state.
        @Override
        public void onHistoryFailure(ConnectEvent event) {
            Log.d(TAG, "onHistoryFailure: ");
        }

        @Override
        public void onDeviceSelected(ConnectEvent event) {
            Log.d(TAG, "connectCallback onDeviceSelected");
            if (event != null) {
                Log.d(TAG, "选中电视机，更新电视机名称: " + event);
                mDevice = event.device;
                DeviceInfo info = event.device.getInfo();
                if (info != null) {
                    switch (info.type()) {
                        case TV:
                            TVDeviceInfo tv = (TVDeviceInfo) info;
                            connectionInfoView.setDeviceName(tv.mNickName);
                            Log.d(TAG, "deviceName: " + tv.mNickName);
                            break;
                    }
                }
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            }
        }

        @Override
        public void onUnbind(UnbindEvent event) {
            Log.d(TAG, "connectCallback onUnbind");
            if (event != null) {
                if (event.isUnbinded) {
                    //设置 设备名字 为其他电视机或“未添加”
                    Log.d(TAG, "onUnbind: " + event.lsid);
                    List<Device> devices = SSConnectManager.getInstance().getDevices();
                    // The unbound device is the one on screen, so mDevice is cleared and another
                    // device's name is shown in its place if one remains.
                    if (mDevice != null && mDevice.getLsid().equals(event.lsid)) {//解绑的是当前设备
                        Log.d(TAG, "onUnbind: 解绑的是当前选择的设备");
                        mDevice = null;
                        DeviceInfo info = null;
                        if (devices != null && devices.size() > 0) {
                            // The loop has no break, so the last remaining device wins. For
                            // example, with A, B, C and B unbound, C's name is shown. If the list
                            // holds only the unbound device, info stays null and the state becomes
                            // "no device added". mDevice itself stays null here.
                            for (int i = 0; i < devices.size(); i++) {
                                if (!devices.get(i).getLsid().equals(event.lsid)) {
                                    info = devices.get(i).getInfo();
                                }
                            }
                            if (info != null) {
                                switch (info.type()) {
                                    case TV:
                                        TVDeviceInfo tv = (TVDeviceInfo) info;
                                        Log.d(TAG, "onUnbind mNickName: " + tv.mNickName);
                                        connectionInfoView.setDeviceName(tv.mNickName);
                                        break;
                                }
                                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                            } else {
                                setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                            }
                        } else {
                            //没有已添加的设备
                            setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                        }
                    } else {
                        // Another device was unbound. The screen only changes if no devices are
                        // left at all.
                        Log.d(TAG, "onUnbind: 解绑的不是当前选择的设备");
                        if (devices == null || devices.size() == 0) {
                            setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                        }
                    }
                }
            }
        }

        @Override
        public void onSessionConnect(Session session) {
            Log.d(TAG, "connectCallback onSessionConnect");
            // The session id is compared with the shown device's lsid. Sessions for other devices,
            // or any session while mDevice is null, leave the UI unchanged.
            if (session != null && mDevice != null) {
                //判断是该session与当前设备匹配，如果匹配则连接成功
                if (session.getId().equals(mDevice.getLsid())) {
                    Log.d(TAG, "onSessionConnect: 当前设备已连接");
                    setUIStatus(DeviceConnectState.STATE_CONNECTED);
                }
            }
        }

        @Override
        public void onSessionDisconnect(Session session) {
            Log.d(TAG, "connectCallback onSessionDisconnect ");
            // An empty or null device list switches to "no device added" whatever the session.
            // Otherwise only a disconnect of the shown device drops the state to unconnected.
            List<Device> devices = SSConnectManager.getInstance().getDevices();
            if (devices == null || devices.size() < 1) {
                Log.d(TAG, "onSessionDisconnect size : " + (devices == null ? 0 : devices.size()));
                setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
                return;
            }

            if (session != null && mDevice != null) {
                //与当前设备的session断开连接
                if (session.getId().equals(mDevice.getLsid())) {
                    Log.d(TAG, "onSessionDisconnect: 当前设备已断开连接");
                    setUIStatus(DeviceConnectState.STATE_UNCONNECT);
                }
            }

        }

        @Override
        public void onDeviceReflushUpdate(List<Device> updateDevices) {
            Log.d(TAG, "onDeviceReflushUpdate: ");
            updateDeviceInfoUI(updateDevices);
        }
    };


    /**
     * The shown device is picked in order of priority: the device matching the connected session's
     * id, then the one matching the remembered lsid, then the first in the list. Loops have no
     * break, so with duplicate lsids the last match wins. If neither id is found, mDevice and the
     * shown name are left unchanged.
     */
    private void updateDeviceInfoUI(List<Device> updateDevices) {
        Log.d(TAG, "updateDeviceInfoUI: ");
        Session session = SSConnectManager.getInstance().getConnectSession();
        String historyLsid = SSConnectManager.getInstance().getHistoryLsid();
        if (updateDevices != null && updateDevices.size() > 0) {
            DeviceInfo info = null;
            if (session != null && session.getId() != null) {//已连接时, 按session查找设备
                for (Device device : updateDevices) {
                    if (session.getId().equals(device.getLsid())) {
                        mDevice = device;
                        info = device.getInfo();
                    }
                }
            } else if (!TextUtils.isEmpty(historyLsid)) {//未连接时候, 判断是否有历史设备记录
                for (Device device : updateDevices) {
                    if (historyLsid.equals(device.getLsid())) {
                        mDevice = device;
                        info = device.getInfo();
                    }
                }
            } else {//未连接， 也无历史设备记录
                mDevice = updateDevices.get(0);//选择第一台设备
                info = updateDevices.get(0).getInfo();
            }

            if (info != null) {
                switch (info.type()) {
                    case TV:
                        TVDeviceInfo tv = (TVDeviceInfo) info;
                        connectionInfoView.setDeviceName(tv.mNickName);
                        break;
                }
            }
            // The state depends only on whether a session exists, not on whether a matching device
            // was found. For example, with no session and a remembered lsid missing from the list,
            // the old name stays and the state is unconnected.
            if (session == null) {
                //未连接 刷新设置为未连接
                setUIStatus(DeviceConnectState.STATE_UNCONNECT);
            } else {
                setUIStatus(DeviceConnectState.STATE_CONNECTED);
            }

        } else {
            //没有已添加的设备
            setUIStatus(DeviceConnectState.STATE_NO_ADD_DEVICE);
        }
    }


    /**
     * The one place that pushes a state to both the connection bar and the header, so the two
     * views always show the same state.
     */
    private void setUIStatus(DeviceConnectState status) {
        Log.d(TAG, "setUIStatus: " + status);
        connectionInfoView.setDeviceState(status);
        headerView.setDeviceConnectState(status);
    }


    private void showConnectDialog() {
        if (connectDialogFragment == null) {
            // Created lazily once and reused. The cast requires the host context to be an
            // AppCompatActivity, or it throws ClassCastException.
            connectDialogFragment = new ConnectDialogFragment2().with((AppCompatActivity) getContext());
        }
        // The isAdded check stops repeated taps from showing the dialog a second time while it is
        // already attached.
        if (!connectDialogFragment.isAdded()) {
            connectDialogFragment.show();
        }
    }
}
