/*
 * Draws the home-page top bar with an avatar, a connection icon, a scan button and a title that
 * react to login state, connection state and the parent's scroll. The constructor loads the avatar
 * for the current login state and then registers on the default EventBus, so later UserLoginEvents
 * reload it; destroy() unregisters it. setParentScroll fades the background and title in as the
 * page scrolls and swaps the scan icon. Avatar and scan clicks open other screens and report a
 * click event carrying device and account fields.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selsarix.publib.base.GlideApp;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.connection.ConnectDialogFragment2;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.mine.MineActivity;
import com.selsarix.tvpi.util.Utils;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import veldatia.channel.iot.ss.device.Device;

public class SmartScreenToolBar extends RelativeLayout {
    private static final String TAG = SmartScreenToolBar.class.getSimpleName();

    /**
     * Values sent as btn_name by submitBtnClick.
     */
    private static final String CLICK_BTN_ACCOUNT = "account";
    private static final String CLICK_BTN_SCAN = "scan_qrcode";

    private ImageView ivAvatar;
    private ImageView ivConnectState;
    private ImageView ivScan;
    private TextView tvTitle;

    private ConnectDialogFragment2 connectDialogFragment;

    private Context context;

    public SmartScreenToolBar(Context context) {
        this(context, null, 0);
    }

    public SmartScreenToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartScreenToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
        setUIByLoginState(UserInfoCenter.getInstance().isLogin());

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    public void destroy(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Alpha runs from 0 to 1 as for View.setAlpha: at 0.5 the title is half transparent and the
     * scan icon is white, and at 0.99 or more the icon turns black and, when logged in, the
     * connection icon appears.
     */
    public void setParentScroll(float alpha){
        setBackgroundColor(Utils.changeAlpha(getResources().getColor(R.color.color_white), alpha));
        tvTitle.setAlpha(alpha);
        ivScan.setBackgroundResource(alpha >= 0.99 ? R.drawable.icon_header_scan_black : R.drawable.icon_header_scan_white);
        // While logged out, the connection icon's visibility is not changed here.
        if(UserInfoCenter.getInstance().isLogin()){
            ivConnectState.setVisibility(alpha >= 0.99 ?  VISIBLE : GONE);
        }
    }

    public void setConnectState(DeviceConnectState connectState){
        Log.d(TAG, "setConnectState: " + connectState);
        // Nothing is stored, so a state passed while logged out is lost.
        if(!UserInfoCenter.getInstance().isLogin()){
            return;
        }
        setUIByConnectState(connectState);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smartscreen_toolbar, this, true);

        ivAvatar = findViewById(R.id.ivAvatar);
        ivConnectState = findViewById(R.id.ivConnectState);
        ivScan = findViewById(R.id.ivScan);
        tvTitle = findViewById(R.id.tvTitle);
        // The title stays invisible until scrolling raises the alpha.
        tvTitle.setAlpha(0);

        ivConnectState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConnectDialog();
            }
        });

        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MineActivity.class);
                getContext().startActivity(intent);
                // The click is reported after the account screen has been started.
                submitBtnClick(CLICK_BTN_ACCOUNT);
            }
        });

        ivScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        ScanActivity2.start(getContext());
                        MobclickAgent.onEvent(getContext(), "main_page_scan");
                        // A scan click is reported only when camera permission is granted.
                        submitBtnClick(CLICK_BTN_SCAN);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtils.getInstance().showGlobalShort(getResources().getString(R.string.request_camera_permission_tips));
                    }
                }, Manifest.permission.CAMERA);
            }
        });
    }






    //接收用户登录或退出的Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {
        Log.d(TAG, "onEvent: " + event);
        // Delivered on the main thread, so Glide can load into the view directly.
        setUIByLoginState(event.isLogin);
    }

    private void setUIByLoginState(boolean isLogin){
        if(isLogin){
            SelsarixUserInfo selsarixUserInfo = UserInfoCenter.getInstance().getSelsarixUserInfo();
            // A missing user info or an empty avatar URL falls back to the default avatar.
            if(selsarixUserInfo == null || TextUtils.isEmpty(selsarixUserInfo.avatar)){
                loadDefaultAvatar();
            }else {
                loadLoginAvatar(selsarixUserInfo.avatar);
            }
        }else {
            loadUnLoginAvatar();
        }
    }

    private void loadDefaultAvatar(){
        GlideApp.with(getContext())
                .load(R.drawable.icon_default_avatar)
                .centerCrop()
                .into(ivAvatar);
    }

    private void loadUnLoginAvatar(){
        GlideApp.with(getContext())
                .load(R.drawable.icon_unlogin_avatar)
                .centerCrop()
                .into(ivAvatar);
    }

    /**
     * Skipping the memory and disk caches makes each login fetch the avatar again instead of
     * showing a cached image.
     */
    private void loadLoginAvatar(String avatarUrl){
        GlideApp.with(getContext())
                .load(avatarUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(ivAvatar);
    }

    private void setUIByConnectState(DeviceConnectState connectState) {
        // Every state other than STATE_CONNECTED shows the unconnected icon.
        if(connectState == DeviceConnectState.STATE_CONNECTED){
            ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_connected));
        }else {
            ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_unconnect));
        }
    }

    private void showConnectDialog(){
        // The dialog is built once and reused; the cast requires an AppCompatActivity context, and
        // isAdded keeps it from being shown twice.
        if(connectDialogFragment == null){
            connectDialogFragment = new ConnectDialogFragment2().with((AppCompatActivity) getContext());
        }

        if(!connectDialogFragment.isAdded()){
            connectDialogFragment.show();
        }
    }

    private void submitBtnClick(String btnName){
        // Without a device the device fields are sent as "disconnected", and without user info the
        // account is sent as "not_login".
        Device device = SSConnectManager.getInstance().getDevice();
        SelsarixUserInfo userInfo = UserInfoCenter.getInstance().getSelsarixUserInfo();
        LogSubmit.event("mainpage_btn_clicked",
                LogParams.create()
                        .put("ss_device_id",
                                device == null ? "disconnected" : device.getLsid())
                        .put("ss_device_type",
                                device == null ? "disconnected" : device.getZpRegisterType())
                        .put("account", userInfo == null? "not_login":userInfo.getOpen_id())
                        .put("btn_name", btnName)
                        .getParams());
    }
}
