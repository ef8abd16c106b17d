package com.selsarix.tvpi;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.ConnectListenerAdapter;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;
import com.selsarix.smartscreen.utils.NetworkUtils;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.event.UserAgreementEvent;
import com.selsarix.tvpi.adapter.MainAdapter;
import com.selsarix.tvpi.module.homepager.main.TopStatusBar;
import com.selsarix.tvpi.module.homepager.main.UIConnectStatus;
import com.selsarix.tvpi.module.homepager.view.UserAgreementDialog;
import com.selsarix.tvpi.module.homepager.viewmodel.MainShareViewModel;
import com.selsarix.tvpi.module.homepager.main.ContentLibFragment;
import com.selsarix.tvpi.module.mine.TabMineFragment;
import com.selsarix.tvpi.navigation.NavigatorCallback;
import com.selsarix.tvpi.viewmodel.Main2ViewModel;
import com.selsarix.runtime.tracker.MainProcessActivityTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * The main screen: the home tabs in a ViewPager2, with the state that the tabs share through
 * MainShareViewModel shown around them. At start it loads the server's home tabs and brings the
 * signed-in user up to date.
 */
public class Main2Activity extends AppCompatActivity implements NavigatorCallback {

    private MainShareViewModel mainShareViewModel;
    private Main2ViewModel main2ViewModel;
    private TopStatusBar topStatusBar;

    /**
     * Shows the connection in the header: connecting over the local channel, connected (or
     * connected from another Wi-Fi), failed, or cleared.
     */
    private final ConnectListenerAdapter connectListener = new ConnectListenerAdapter() {
        @Override
        public void onConnectingLocal(ConnectEvent event) {
            topStatusBar.setUIConnectStatus(UIConnectStatus.CONNECTING);
        }

        @Override
        public void onConnectSuccess(ConnectEvent event) {
            topStatusBar.setUIConnectStatus(connectedStatus());
        }

        @Override
        public void onConnectFailed(ConnectEvent event) {
            topStatusBar.setUIConnectStatus(UIConnectStatus.CONNECT_ERROR);
        }

        @Override
        public void onConnectCleared() {
            topStatusBar.setUIConnectStatus(UIConnectStatus.NOT_CONNECTED);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_main2);

        ViewPager2 viewPager = findViewById(ResourceIds.viewpager2);

        topStatusBar = findViewById(ResourceIds.top_bar);
        topStatusBar.setUIConnectStatus(SSConnectManager.getInstance().isConnected() ? connectedStatus() : UIConnectStatus.NOT_CONNECTED);
        SSConnectManager.getInstance().addConnectListener(connectListener);
        // As the home pages do: a later start reconnects to the TV saved as history.
        if (NetworkUtils.isNetworkAvailable(this)) {
            SSConnectManager.getInstance().connectHistory();
        }

        mainShareViewModel = new ViewModelProvider(this).get(MainShareViewModel.class);
        mainShareViewModel.getBackgroundColor().observe(this, color -> {
            if (!TextUtils.isEmpty(color)) {
                findViewById(ResourceIds.main_layout).setBackgroundColor(Color.parseColor(color));
            }
        });

        mainShareViewModel.getDarkTheme().observe(this, topStatusBar::setTheme);
        mainShareViewModel.getHasDeviceSubscribe().observe(this, topStatusBar::setShowDeviceSubscribeButton);

        main2ViewModel = new ViewModelProvider(this).get(Main2ViewModel.class);
        // The tabs come once the server's home pages are there: the home tab reads its page from them.
        main2ViewModel.loadHomePages(true, null).observe(this, pages -> {
            if (viewPager.getAdapter() == null) {
                List<Fragment> tabs = new ArrayList<>();
                tabs.add(new ContentLibFragment());
                tabs.add(new TabMineFragment());
                viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), getLifecycle(), tabs));
            }
        });
        main2ViewModel.syncLoginData();
        main2ViewModel.getTpToken();

        if (savedInstanceState == null && !PrefsUtil.getBoolean(this, "isAgreeAgreement", false)) {
            showUserAgreement();
        }
    }

    /**
     * First run: the user agreement. Agreeing saves the flag, tells those that wait for it and
     * lets the next screen that opens start analytics; declining closes the screen (the dialog finishes its host).
     */
    private void showUserAgreement() {
        UserAgreementDialog dialog = new UserAgreementDialog();
        dialog.setAgreeCallback(() -> {
            PrefsUtil.putBoolean(this, "isAgreeAgreement", true);
            UserAgreementEvent event = new UserAgreementEvent();
            event.isAgree = true;
            EventBus.getDefault().post(event);
            MainProcessActivityTracker.umengInitialized = false;
        });
        dialog.show(getSupportFragmentManager(), "UserAgreementDialog");
    }

    @Override
    protected void onDestroy() {
        SSConnectManager.getInstance().removeConnectListener(connectListener);
        super.onDestroy();
    }

    private UIConnectStatus connectedStatus() {
        return SSConnectManager.getInstance().isSameWifi() ? UIConnectStatus.CONNECTED : UIConnectStatus.CONNECT_NOT_SAME_WIFI;
    }
}
