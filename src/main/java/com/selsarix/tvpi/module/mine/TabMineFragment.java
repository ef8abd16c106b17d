/*
 * Drives a profile tab that shows login state, avatar, masked phone number, cloud storage use and
 * a banner of function entries, and sends taps to other screens or routes. onViewCreated registers
 * a device-type listener, binds views and subscribes to the view model. onResume calls
 * refreshUserInfo, which ends by loading storage figures on a background thread and posting them
 * to the main thread. Device-type changes land in curDeviceType, and observeViewModel subscribes
 * only while that differs from lastDeviceType, which playMethodObserver updates once play method
 * data arrives; the listener is removed in onDestroy.
 */
package com.selsarix.tvpi.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.connect.callback.ConnectListenerAdapter;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.base.mvvm.BaseViewModelFragment;
import com.selsarix.tvpi.base.mvvm.view.LoadStateViewProvide;
import com.selsarix.tvpi.image.UserInfoManager;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.feedback.FeedbackActivity;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.homepager.main.DeviceTypeChangeListener;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.mine.about.AboutActivity;
import com.selsarix.tvpi.module.mine.adapter.DiscoverBannerAdapter;
import com.selsarix.tvpi.module.mine.lab.SmartLabActivity2;
import com.selsarix.tvpi.module.mine.userinfo.UserInfoActivity;
import com.selsarix.tvpi.module.mine.viewmodel.MineFragmentViewModel;
import com.selsarix.tvpi.module.openapi.JumpWxMPActivity;
import com.selsarix.tvpi.util.RouteUtils;
import com.selsarix.tvpi.view.webview.SimpleWebViewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Serves as the click listener for the eight tappable views bound in bindViews, and onClick
 * dispatches on view id.
 */
public class TabMineFragment extends BaseViewModelFragment<MineFragmentViewModel> implements View.OnClickListener {

    private RoundedImageView avatarView;
    private View userInfoView;
    private TextView nickNameView;
    private TextView phoneView;
    private Banner bannerView;
    private TextView cloudUsedView;
    private TextView cloudTotalView;
    private ProgressBar cloudProgressBar;
    /**
     * curDeviceType holds the latest reported type, set to "default" by observeViewModel when
     * empty; lastDeviceType holds the type that was current when play method data last arrived,
     * and a mismatch between the two triggers a new subscription.
     */
    private volatile String curDeviceType = null, lastDeviceType = null;

    /**
     * Ignored while the fragment has no activity; otherwise it records the new type and, while a
     * view exists, may re-subscribe to the view model.
     */
    private final ConnectListenerAdapter deviceTypeListener = new DeviceTypeChangeListener(new DeviceTypeChangeListener.Callback() {

        @Override
        public void onDeviceTypeChange(@Nullable String deviceType) {
            Log.d("TabMineFragment", "onDeviceTypeChange: deviceType" + deviceType);
            if (getActivity() == null) {
                Log.d("TabMineFragment", "onDeviceTypeChange: activity is null");
                return;
            }
            curDeviceType = deviceType;
            if (getView() == null) {
                return;
            }
            // The false flag is passed through to getPlayMethodList; nothing is requested when the
            // reported type matches the one already loaded.
            observeViewModel(false);
        }
    });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_tab_mine, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated but removal happens here, so the callback can
        // still fire between view teardown and destruction; its getView() check stops it from
        // subscribing then.
        ConnectManager.getInstance().removeConnectListener(deviceTypeListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConnectManager.getInstance().addConnectListener(deviceTypeListener);
        bindViews();
        // lastDeviceType is cleared here, so each new view always subscribes.
        lastDeviceType = null;
        observeViewModel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and storage figures pick up changes made on screens
        // opened from this tab, such as login or profile editing.
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the host activity is destroyed are dropped before any screen is
        // started.
        if (activity.isDestroyed()) return;

        // While logged out, a tap on any of the eight views opens the login screen instead of that
        // view's own target.
        if (!LoginManager2.getInstance().isLogin()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            return;
        }

        if (v.getId() == ResourceIds.user_info) {
            Intent intent = new Intent(activity, UserInfoActivity.class);
            startActivity(intent);
        } else if (v.getId() == ResourceIds.tv_buy) {
            FunctionBean bean = new FunctionBean();
            bean.icon = "https://dl.cdn.assets.example/dot-operation/mobile/1619155358硬件购买引导.png";
            bean.id = "www.tvshop.example";
            bean.quantity = 0;
            bean.target = "activity/ss_buy_new/";
            bean.type = "https";
            RouteUtils.route(activity, bean.uri());
        } else if (v.getId() == ResourceIds.tv_order) {
            Intent intent1 = new Intent(activity, JumpWxMPActivity.class);
            intent1.putExtra("id", "YOUR_MINI_PROGRAM_ID");
            intent1.putExtra("path", "__plugin__/YOUR_WX_PLUGIN_APP_ID/pages/orderList/orderList.html?tabId=all");
            startActivity(intent1);
        } else if (v.getId() == ResourceIds.tv_guide) {
            SimpleWebViewActivity.startAsApplet(activity, "https://help.tvshop.example/");
        } else if (v.getId() == ResourceIds.tv_customer_service) {
            UserInfoManager.getInstance().startCustomerService();
        } else if (v.getId() == ResourceIds.tv_advise) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            startActivity(intent);
        } else if (v.getId() == ResourceIds.tv_lab) {
            Intent intent = new Intent();
            intent.setClass(Objects.requireNonNull(activity), SmartLabActivity2.class);
            startActivity(intent);
        } else if (v.getId() == ResourceIds.tv_about) {
            Intent intent = new Intent(activity, AboutActivity.class);
            startActivity(intent);
        }
    }

    private void loadCloudStorage() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; element 0 of the returned array is read as the total
                // and element 1 is subtracted from it to give the used amount, so the array must
                // hold at least two values.
                final long[] cloudStorage = CloudManagerFactory.getDefault().getStorageUsage();
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        long total = cloudStorage[0];
                        long used = cloudStorage[0] - cloudStorage[1];
                        cloudUsedView.setText(formatBytes(used));
                        cloudTotalView.setText("/ " + formatBytes(total));
                        // Used over total is rounded half up to two decimals, then scaled to a
                        // whole percent: 3 GB of 8 GB gives 0.375, then 0.38, then 38. A zero
                        // total makes divide throw ArithmeticException.
                        int percent = new BigDecimal(used).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue();
                        // A small nonzero share still shows on the bar: 1 GB of 300 GB rounds to
                        // 0.00, so percent becomes 1.
                        if (percent == 0) {
                            percent = 1;
                        }
                        cloudProgressBar.setProgress(percent);
                    }
                });
            }
        });
    }

    /**
     * Fills the header from LoginManager2, then reloads storage figures whether or not a user is
     * logged in.
     */
    private void refreshUserInfo() {
        boolean isLogin = LoginManager2.getInstance().isLogin();
        SelsarixUserInfo userInfo = LoginManager2.getInstance().getUserInfo();
        if (isLogin && userInfo != null) {
            // An empty nickname or mobile leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                nickNameView.setText(userInfo.getNickName());
            }
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                // Keeps the first three characters and everything from index 7 on: "12345678901"
                // becomes "123****8901". A number shorter than seven characters makes substring
                // throw.
                String mobile = userInfo.getMobile().substring(0, 3) + "****" + userInfo.getMobile().substring(7);
                phoneView.setText(mobile);
            }
            String url = userInfo.getAvatar();
            if (TextUtils.isEmpty(url)) {
                Glide.with(this).load(DrawableRes2.icon_mine_default_unhead).into(avatarView);
            } else {
                // An https URL is loaded as is, and an http URL has its first "http" rewritten to
                // "https". A URL with any other start loads nothing and leaves the previous image
                // in place. The memory cache is skipped, so each load goes through the disk cache
                // or the network.
                if (url.startsWith("https")) {
                    Glide.with(this).load(url).placeholder(DrawableRes2.icon_mine_default_unhead).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
                } else if (url.startsWith("http")) {
                    String https = url.replaceFirst("http", "https");
                    Glide.with(this).load(https).placeholder(DrawableRes2.icon_mine_default_unhead).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
                }
            }
        } else {
            // When logged out, fixed prompt texts and a different default head drawable replace
            // the user's details.
            nickNameView.setText("未登录");
            phoneView.setText("点击注册/登录");
            Glide.with(this).load(DrawableRes2.icon_mine_default_head).into(avatarView);
        }
        loadCloudStorage();
    }

    /**
     * With no view, the method returns before any lookup and leaves every view field null.
     */
    private void bindViews() {
        if (getView() == null) return;
        avatarView = getView().findViewById(ResourceIds.iv_head);
        userInfoView = getView().findViewById(ResourceIds.user_info);
        nickNameView = getView().findViewById(ResourceIds.tv_nick_name);
        phoneView = getView().findViewById(ResourceIds.tv_phone_number);
        bannerView = getView().findViewById(ResourceIds.banner);
        cloudUsedView = getView().findViewById(ResourceIds.tv_cloud_used);
        cloudTotalView = getView().findViewById(ResourceIds.tv_cloud_total);
        cloudProgressBar = getView().findViewById(ResourceIds.progress_bar);

        TextView buyView = getView().findViewById(ResourceIds.tv_buy);
        TextView orderView = getView().findViewById(ResourceIds.tv_order);
        TextView guideView = getView().findViewById(ResourceIds.tv_guide);
        TextView customerServiceView = getView().findViewById(ResourceIds.tv_customer_service);
        TextView adviseView = getView().findViewById(ResourceIds.tv_advise);
        TextView labView = getView().findViewById(ResourceIds.tv_lab);
        TextView aboutView = getView().findViewById(ResourceIds.tv_about);

        userInfoView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        guideView.setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        adviseView.setOnClickListener(this);
        labView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
    }

    @Override
    protected LoadStateViewProvide createLoadStateViewProvide() {
        return null;
    }

    /**
     * A null or empty curDeviceType is stored as "default" before the comparison, so the two count
     * as the same type. Subscription happens only when lastDeviceType differs. Apart from being
     * cleared in onViewCreated, lastDeviceType changes only when play method data arrives, so
     * repeated calls before then subscribe again. For example, with lastDeviceType "default", a
     * report of "tv" observes both lists, and a second "tv" after the data has arrived is skipped.
     * Both observers use the view lifecycle owner and detach when the view is destroyed.
     */
    private void observeViewModel(boolean refresh) {
        Log.d("TabMineFragment", "getPlayMethodList, curDeviceType=" + curDeviceType + ", lastDeviceType=" + lastDeviceType);
        if (TextUtils.isEmpty(curDeviceType)) {
            curDeviceType = "default";
        }
        if (!TextUtils.equals(lastDeviceType, curDeviceType)) {
            viewModel.getPlayMethodList(refresh).observe(getViewLifecycleOwner(), playMethodObserver);
            viewModel.getFunctionList().observe(getViewLifecycleOwner(), functionObserver);
        }
    }

    /**
     * An empty list hides the banner. Otherwise a fresh DiscoverBannerAdapter is set on each
     * change; dot indicators 4 dp wide in both states are added when there is more than one entry,
     * and the indicator is removed for a single entry.
     */
    private final Observer<List<FunctionBean>> functionObserver = new Observer<List<FunctionBean>>() {
        @Override
        public void onChanged(List<FunctionBean> functionBeans) {
            if (functionBeans.isEmpty()) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                DiscoverBannerAdapter bannerAdapter = new DiscoverBannerAdapter(getContext(), functionBeans);
                if (bannerView == null) return;
                bannerView.setAdapter(bannerAdapter);
                if (functionBeans != null && functionBeans.size() > 1) {
                    CircleIndicator indicator = new CircleIndicator(getContext());
                    bannerView.setIndicator(indicator);
                    int dotWidth = DisplayUtil.dip2px(getContext(), 4.0f);
                    bannerView.setIndicatorNormalWidth(dotWidth);
                    bannerView.setIndicatorSelectedWidth(dotWidth);
                    bannerView.setIndicatorSelectedColorRes(ColorRes.white);
                    bannerView.setIndicatorNormalColorRes(ColorRes.color_white_60);
                } else {
                    bannerView.removeIndicator();
                }
            }
        }
    };

    /**
     * The list contents are not used here; their arrival marks the current device type as loaded,
     * which stops observeViewModel from subscribing again for the same type.
     */
    private final Observer<List<PlayMethodBean>> playMethodObserver = new Observer<List<PlayMethodBean>>() {
        @Override
        public void onChanged(List<PlayMethodBean> playMethodBeans) {
            lastDeviceType = curDeviceType;
        }
    };

    /**
     * Sizes use 1024-based units. At 1 GB or more the value gets one decimal and a trailing ".0"
     * is dropped, so 2 GB gives "2.0" and then "2 GB", while 1.5 GB stays "1.5 GB". From 1 MB up
     * to that it shows whole megabytes, such as "500 MB"; below 1 MB it shows megabytes with one
     * decimal, so 524288 bytes gives "0.5 MB".
     */
    public static final String formatBytes(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        String sizeAdded = "";
        if (size / (1024 * 1024 * 1024) >= 1) {
            sizeAdded = df.format(size / (1024 * 1024 * 1024f));
            sizeAdded = sizeAdded.endsWith("0") ? sizeAdded.substring(0, sizeAdded.length() - 2) : sizeAdded;
            sizeAdded += " GB";
        } else if (size / (1024 * 1024) >= 1) {
            DecimalFormat df2 = new DecimalFormat("0");
            sizeAdded = df2.format(size / (1024 * 1024f));
            sizeAdded += " MB";
        } else {
            sizeAdded = df.format(size / (1024 * 1024f));
            sizeAdded += " MB";
        }
        return sizeAdded;
    }
}
