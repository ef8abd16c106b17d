/*
 * Turns this screen into a remote control for a browser on another device: a two-finger touch pad,
 * a right-hand slide strip with page up and page down images, and a bottom bar with back, forward,
 * refresh and play-video buttons. onCreate starts a background fetch of per-host browser rules.
 * Once the rules are loaded and the fragment is resumed, the sensor clients start, a message
 * listener is attached and the current page info is requested. A "response_web_info" reply updates
 * the navigation icons and, when its host matches a rule, shows the play button and keeps that
 * rule's script. onStop undoes the connection so the next resume connects again.
 */
package com.selsarix.veldatia.virtualinput.module.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResLayout;
import app.resources.ViewIds;
import app.resources.DrawableIds;
import remote.api.SmartFacade;
import remote.api.SmartListener2;
import remote.api.SmartListenerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.businessstate.object.BusinessState;
import com.selsarix.smartscreen.businessstate.object.User;
import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;
import com.selsarix.smartscreen.data.channel.AppInfo;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.smartscreen.utils.AppInfoCache;
import com.selsarix.veldatia.virtualinput.data.SmartBrowserConfig;
import com.selsarix.veldatia.virtualinput.utils.DisplayUtils;
import com.selsarix.veldatia.virtualinput.utils.ScreenScaleUtils;
import com.selsarix.veldatia.virtualinput.utils.VibrateUtils;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;

import org.jetbrains.annotations.NotNull;

import veldatia.touch.callback.ResultCallback;
import veldatia.touch.view.ClientTouchView;
import veldatia.touch.view.SensorTouchView;
import veldatia.runtime.h5.H5ChannelInstance;
import veldatia.sensor.client.SensorClient;
import veldatia.sensor.client.SensorClientListener;
import veldatia.sensor.client.data.ClientBusinessInfo;
import veldatia.sensor.data.AccountInfo;
import veldatia.sensor.data.ClientCmdInfo;

@SuppressLint("ClickableViewAccessibility")
public class RSmartBrowserFragment2 extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Set from the hosting activity in onViewCreated; all dp-to-pixel sizing below uses it, so it
     * must be set before initControlViews runs.
     */
    private Context context;
    private RelativeLayout rootLayout;
    /**
     * Inflated once by initBottomControl; the null check there keeps a second call from adding the
     * bar twice.
     */
    View bottomControlView;
    private SensorTouchView slideView;
    private ClientTouchView browserView;

    private ImageView playVideoButton, goBackButton, goForwardButton, refreshButton;
    /**
     * showVideo and extJs hold the values from the last config entry that matched a page host;
     * onClick reads them for the play button.
     */
    private boolean showVideo = false;
    /**
     * Updated only when a web-info reply carries the key, so a reply without it keeps the previous
     * value.
     */
    private boolean canGoBack, canGoForward;
    private String extJs = null;

    /**
     * Volatile because the background config load writes it and onResume reads it on the main
     * thread.
     */
    private volatile boolean configLoaded = false;

    /**
     * Caches the owner as an encoded code for sendWebControl; if the new state has no owner, the
     * previous code is kept.
     */
    @Override
    public void onBusinessStateUpdate(BusinessState businessState, SceneConfigBean sceneConfigBean) {
        super.onBusinessStateUpdate(businessState, sceneConfigBean);
        User owner = businessState.owner;
        if(owner != null){
            ownerCode = User.encode(owner);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResLayout.remote_browser_fragment_1and2;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Builds the view tree in order: the centred control image, then the touch and slide views,
     * then the bottom bar. Views added later are placed above earlier ones. Example at 1080 px
     * wide and density 3: 1080 - 210 - 570 = 300, so leftMargin is 150 px; the height subtracts 80
     * + 35 + 268 = 383 dp in the same way.
     */
    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        rootLayout = view.findViewById(ViewIds.browser_root_content);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(DrawableIds.smart_browser_control_image);
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 70) - DisplayUtils.dpToPx(context, 190);
        int height = DisplayUtils.getScreenHeight(context) - DisplayUtils.dpToPx(context, 80) - DisplayUtils.dpToPx(context, 35) - DisplayUtils.dpToPx(context, 268);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = width / 2;
        params.topMargin = height / 2;
        rootLayout.addView(imageView, params);
        initControlViews();
        initBottomControl();
    }

    /**
     * Picks the light icon when the remote browser reports it can move in that direction,
     * otherwise the dark one; it runs on the main thread after handleWebInfo.
     */
    private void updateNavigationIcons() {
        if (canGoBack) {
            goBackButton.setImageDrawable(getResources().getDrawable(DrawableIds.browser_bottom_control_go_back_light_2));
        } else {
            goBackButton.setImageDrawable(getResources().getDrawable(DrawableIds.browser_bottom_control_go_back_dark_2));
        }

        if (canGoForward) {
            goForwardButton.setImageDrawable(getResources().getDrawable(DrawableIds.browser_bottom_control_go_forward_light_2));
        } else {
            goForwardButton.setImageDrawable(getResources().getDrawable(DrawableIds.browser_bottom_control_go_forward_dark_2));
        }
    }

    /**
     * Lays out an 80 dp bar across the screen width minus 20 dp, with a 10 dp left margin, at the
     * bottom. A 1 dp divider with a 79 dp bottom margin sits on the bar's top edge. All four
     * buttons route to onClick, and the play button starts hidden until a host rule shows it.
     */
    private void initBottomControl() {
        if (bottomControlView == null) {
            bottomControlView = LayoutInflater.from(getContext()).inflate(ResLayout.smart_browser_bottom_control_4, null);
            playVideoButton = bottomControlView.findViewById(ViewIds.iv_play_video);
            playVideoButton.setVisibility(View.GONE);
            goBackButton = bottomControlView.findViewById(ViewIds.iv_go_back);
            goForwardButton = bottomControlView.findViewById(ViewIds.iv_go_forward);
            refreshButton = bottomControlView.findViewById(ViewIds.iv_refresh);
            int width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(context, 20);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                    DisplayUtils.dpToPx(context, 80));
            params.leftMargin = DisplayUtils.dpToPx(context, 10);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(bottomControlView, params);
            View splitBarView = new View(getContext());
            splitBarView.setBackgroundColor(Color.parseColor("#0cffffff"));
            params = new RelativeLayout.LayoutParams(width, DisplayUtils.dpToPx(context, 1));
            params.leftMargin = DisplayUtils.dpToPx(context, 10);
            params.rightMargin = DisplayUtils.dpToPx(context, 10);
            params.bottomMargin = DisplayUtils.dpToPx(context, 79);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(splitBarView, params);
            goBackButton.setOnClickListener(this);
            playVideoButton.setOnClickListener(this);
            goForwardButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
        }
    }

    private SensorClient barClient;
    private SensorClient mouseClient;
    AccountInfo accountInfo;

    /**
     * Always creates the bar client and creates the mouse client only when the laser paint app
     * meets the version check. Both get the same account info and listeners. The bar client
     * supplies the slide strip and also sends the navigation commands in sendBrowserCommand.
     */
    private void initControlViews() {
        ClientBusinessInfo browserClientInfo = new ClientBusinessInfo("ss-browser-control-client",
                "server-smart-browser-server", "链接滑动控制",
                0, 0).filterSource(true);
        browserClientInfo.protoVersion = 0;

        accountInfo = VibrateUtils.getAccountInfo();
        barClient = new SensorClient(getContext(), browserClientInfo, accountInfo);
        // The bar client asks the facade for readiness through isReady. On each state change it
        // sends "FORCE_LAN" to the facade.
        barClient.setClientListener(new SensorClientListener() {
            @Override
            public void onStateChanged() {
                SmartFacade.sendMessage("FORCE_LAN");
            }

            @Override
            public boolean isReady() {
                return SmartFacade.isBound();
            }
        });
        barClient.setCallback(new ResultCallback() {
            @Override
            public void onData(String response) {

            }

            @Override
            public void onMessage(String message) {
                Log.i("SmartBrowser", "barClient onMessage: " + message);
            }

            @Override
            public void onFail(String reason) {
                Log.i("SmartBrowser", "barClient connect onFail: " + reason);
            }

            @Override
            public void onClose() {
                Log.i("SmartBrowser", "barClient onClose: ");
            }

            @Override
            public void onSuccess() {
                Log.i("SmartBrowser", "barClient connect onSuccess: ");
            }
        });

        // The mouse client needs a recent enough laser paint app on the device
        AppInfo laserPaintApp = AppInfoCache.instance.getAppInfo("veldatia.sensor.laserpaint");
        // If the app is not in the cache, mouseClient stays null; every later use of it checks for
        // null.
        if (laserPaintApp != null && laserPaintApp.versionCode >= 8) {
            ClientBusinessInfo mouseClientInfo = new ClientBusinessInfo("ss-browser-mouse-client",
                    "channel-mouse-server", "链接点击控制",
                    0, 0).filterSource(true);
            mouseClient = new SensorClient(getContext(), mouseClientInfo, accountInfo);
            mouseClient.setClientListener(new SensorClientListener() {
                @Override
                public void onStateChanged() {
                    SmartFacade.sendMessage("FORCE_LAN");
                }

                @Override
                public boolean isReady() {
                    return SmartFacade.isBound();
                }
            });
            mouseClient.setCallback(new ResultCallback() {
                @Override
                public void onData(String response) {

                }

                @Override
                public void onMessage(String message) {
                    Log.i("SmartBrowser", "mouseClient onMessage: " + message);
                }

                @Override
                public void onFail(String reason) {
                    Log.i("SmartBrowser", "mouseClient connect onFail: " + reason);
                }

                @Override
                public void onClose() {
                    Log.i("SmartBrowser", "mouseClient onClose: ");
                }

                @Override
                public void onSuccess() {
                    Log.i("SmartBrowser", "mouseClient connect onSuccess: ");
                }
            });
        }

        // The touch pad keeps a 10 dp gap on each side, matching the bottom bar's width.
        int width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(context, 20);
        // Prefer the mouse client's touch area when it is available
        if (mouseClient != null) {
            browserView = (ClientTouchView) mouseClient.getTouchView();
        } else {
            browserView = (ClientTouchView) barClient.getTouchView();
        }
        // Two-finger mode is turned on for the touch view whichever client supplied it.
        browserView.setNeedTwoFinger(true);
        browserView.setBackground(getResources().getDrawable(DrawableIds.bg_33000000_top_round_12));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 80 dp bottom margin keeps the touch pad clear of the 80 dp bottom bar.
        params.bottomMargin = DisplayUtils.dpToPx(context, 80);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(browserView, params);

        // The slide strip is requested at 54 by 510 dp but laid out at full height above the
        // bottom bar on the right edge.
        slideView = (SensorTouchView) barClient.getSlideView(DisplayUtils.dpToPx(context, 54), DisplayUtils.dpToPx(context, 510));
        params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 54),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = DisplayUtils.dpToPx(context, 80);
        params.rightMargin = DisplayUtils.dpToPx(context, 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        slideView.setBackground(getResources().getDrawable(DrawableIds.smart_browser_control_slide_bg));
        rootLayout.addView(slideView, params);
        // The page-up image is a 54 by 97 dp box at the top right over the slide strip. Its 90 dp
        // top padding pushes the icon toward the bottom of that box.
        ImageView imageView = new ImageView(getContext());
        imageView.setPadding(DisplayUtils.dpToPx(context, 19), DisplayUtils.dpToPx(context, 90),
                DisplayUtils.dpToPx(context, 19), 0);
        imageView.setImageResource(DrawableIds.smart_browser_control_page_up);
        params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 54),
                DisplayUtils.dpToPx(context, 97));
        params.rightMargin = DisplayUtils.dpToPx(context, 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(imageView, params);

        // The page-down image mirrors the page-up one at the bottom of the slide strip, 80 dp up
        // so it stays above the bottom bar, with the icon pushed toward the top of its box.
        imageView = new ImageView(getContext());
        imageView.setPadding(ScreenScaleUtils.scaleSize(19), 0, DisplayUtils.dpToPx(context, 19), DisplayUtils.dpToPx(context, 90));
        imageView.setImageResource(DrawableIds.smart_browser_control_page_down);
        params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 54),
                DisplayUtils.dpToPx(context, 97));
        params.rightMargin = DisplayUtils.dpToPx(context, 5);
        params.bottomMargin = DisplayUtils.dpToPx(context, 80);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(imageView, params);
    }

    /**
     * Stays null if the fetch or parse fails; handleWebInfo then matches no host and keeps the
     * play button hidden.
     */
    SmartBrowserConfig browserConfig;

    /**
     * Fetches the "h5RuntimeBrowserConfig" entry off the main thread. The reply's "data" string is
     * parsed as a SmartBrowserConfig, and any exception is only printed. configLoaded is set even
     * after a failure, so the clients still connect, just without host rules. The connect step
     * covers both orders: if the fragment is already resumed the posted runnable connects,
     * otherwise onResume does once it sees the flag.
     */
    private void loadConfig() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String configString = HomeHttpMethod.getInstance().getConfig("h5RuntimeBrowserConfig");
                Log.d("SmartBrowser", "configString=" + configString);
                try {
                    JSONObject retObj = JSON.parseObject(configString);
                    String data = retObj.getString("data");
                    browserConfig = JSON.parseObject(data, SmartBrowserConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("SmartBrowser", "loadConfig ret2 : " + browserConfig);
                configLoaded = true;
                MainThreadExecutor.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed()) {
                            connectClients();
                        }
                    }
                });
            }
        });
    }

    /**
     * Guards connectClients against starting twice, for example when onResume and the posted
     * runnable both fire; onStop clears it.
     */
    private boolean clientsConnected = false;

    /**
     * The config is requested once per fragment instance, not on each resume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SmartBrowser", "onCreate");
        loadConfig();
    }

    /**
     * Passes an empty, non-null extra, so the sent payload still carries an "extra" key with an
     * empty value.
     */
    private void requestWebInfo() {
        sendWebCommand("request_web_info", "");
    }

    @Override
    public void onDestroy() {
        Log.d("SmartBrowser", "~~ onDestroy");
        super.onDestroy();
    }

    /**
     * Only called on the main thread, from onResume or the runnable posted by loadConfig. The
     * listener is attached before requestWebInfo, so the "response_web_info" reply can be
     * dispatched to handleWebInfo. The channel option is turned on before the request goes out
     * over that channel id.
     */
    private void connectClients() {
        if (clientsConnected) {
            return;
        }
        clientsConnected = true;
        if (barClient != null) {
            barClient.start();
        }

        if (mouseClient != null) {
            mouseClient.start();
        }
        SmartFacade.attachListener(messageListener);
        SmartFacade.setOption("ss-clientID-runtime-h5-channel", true);
        requestWebInfo();
    }

    /**
     * Before the config has loaded this only logs; loadConfig connects later if the fragment is
     * still resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("SmartBrowser", "-- onResume");
        if (configLoaded) {
            connectClients();
        }
    }

    /**
     * Undoes connectClients step for step and clears clientsConnected, so the next onResume starts
     * the clients and reattaches the listener.
     */
    @Override
    public void onStop() {
        Log.d("SmartBrowser", "-- onStop");
        super.onStop();
        if (barClient != null) {
            barClient.stop();
        }

        if (mouseClient != null) {
            mouseClient.stop();
        }
        SmartFacade.detachListener(messageListener);
        SmartFacade.setOption("ss-clientID-runtime-h5-channel", false);
        clientsConnected = false;
    }

    /**
     * Wraps the command in a ClientCmdInfo with the account's mobile as cid and sends it as JSON
     * through the bar client, even when the touch pad comes from the mouse client. The account
     * info is fetched again if it was null.
     */
    private void sendBrowserCommand(String cmd) {
        ClientCmdInfo cmdInfo = new ClientCmdInfo(true);
        cmdInfo.cmd = cmd;
        if (accountInfo == null) {
            accountInfo = VibrateUtils.getAccountInfo();
        }
        cmdInfo.cid = accountInfo.mobile;
        cmdInfo.accountInfo = accountInfo;
        barClient.sendData(JSON.toJSONString(cmdInfo));
    }

    /**
     * All web commands go to the fixed runtime H5 channel id, the same id connectClients enables.
     */
    private void sendWebCommand(String cmd, String extra) {
        sendWebControl("ss-clientID-runtime-h5-channel", cmd, extra);
    }

    /**
     * Back, forward and refresh go to the bar client. Play only sends the stored script through
     * the H5 channel when the last matched rule enabled video and had a non-empty extJs; otherwise
     * the tap does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.iv_go_back) {
            sendBrowserCommand("web-cmd-back");
        } else if (view.getId() == ViewIds.iv_play_video) {
            if (showVideo && !TextUtils.isEmpty(extJs)) {
                sendWebCommand("loadExtJs", extJs);
            }
        } else if (view.getId() == ViewIds.iv_go_forward) {
            sendBrowserCommand("web-cmd-forward");
        } else if (view.getId() == ViewIds.iv_refresh) {
            sendBrowserCommand("web-cmd-refresh");
        }
    }

    /**
     * Null until a business state with an owner arrives; sendWebControl passes it on as it is.
     */
    private String ownerCode;

    /**
     * Builds the payload, for example {"do":"web_control","cmd":"request_web_info","extra":""}.
     * The extra key is left out only when extra is null. The payload goes through the H5 channel
     * singleton with the current owner code.
     */
    private void sendWebControl(String clientId, String cmd, String extra) {
        JSONObject object = new JSONObject();
        object.put("do", "web_control");
        object.put("cmd", cmd);
        if (extra != null) {
            object.put("extra", extra);
        }
        Log.d("SmartBrowser", "send web control cmd : " + cmd + ", extra : " + extra);
        H5ChannelInstance chan = H5ChannelInstance.getSingleton();
        chan.sendText(clientId, JSON.toJSONString(object), ownerCode, null);
    }

    /**
     * Reads url, canGoBack and canGoForward, skipping missing keys, and takes the URL's authority
     * as host. Every config entry is checked with no early exit, so the last matching entry wins.
     * With no match, visible stays false and the button is hidden, while showVideo and extJs keep
     * their earlier values. The UI update is posted to the main thread whatever thread delivered
     * the message.
     */
    private void handleWebInfo(JSONObject jsonObject) {
        String url = null;
        if (jsonObject.containsKey("url")) {
            url = jsonObject.getString("url");
        }
        if (jsonObject.containsKey("canGoBack")) {
            canGoBack = jsonObject.getBoolean("canGoBack");
        }
        if (jsonObject.containsKey("canGoForward")) {
            canGoForward = jsonObject.getBoolean("canGoForward");
        }
        Log.d("SmartBrowser", "url=" + url);
        String host = url == null ? null : Uri.parse(url).getAuthority();
        Log.d("SmartBrowser", "host=" + host);
        boolean visible = false;
        if (browserConfig != null && browserConfig.dataList != null) {
            for (SmartBrowserConfig.SmartBrowserConfigBean config : browserConfig.dataList) {
                if (matchesHost(host, config)) {
                    visible = config.showVideo;
                    showVideo = visible;
                    extJs = config.extJs;
                }
            }
        }
        Log.d("SmartBrowser", "after parseWebInfo, url=" + url + ", extJs=" + extJs + ", showVideo=" + visible);
        final boolean finalVisible = visible;
        MainThreadExecutor.runInMain(new Runnable() {
            @Override
            public void run() {
                playVideoButton.setVisibility(finalVisible ? View.VISIBLE : View.GONE);
                updateNavigationIcons();
            }
        });
    }

    /**
     * An empty or null host never matches. config.host is tried first, then each multiHost entry;
     * a match is either equality or a plain substring test. Example: host "m.video.test" matches
     * rule host "video.test", and so would "myvideo.test.other".
     */
    private boolean matchesHost(String host, SmartBrowserConfig.SmartBrowserConfigBean config) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (!TextUtils.isEmpty(config.host) && (TextUtils.equals(host, config.host) || host.contains(config.host))) {
            Log.d("SmartBrowser", "find host config : " + config);
            return true;
        }
        if (config.multiHost != null && !config.multiHost.isEmpty()) {
            for (String mHost : config.multiHost) {
                if (TextUtils.equals(host, mHost) || host.contains(mHost)) {
                    Log.d("SmartBrowser", "find host config in multi : " + config);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects a JSON envelope whose "content" field is a JSON string; only a cmd of
     * "response_web_info" is acted on and other commands are ignored. A missing or unparsable
     * envelope or content throws, and the catch only prints it.
     */
    private SmartListener2 messageListener = new SmartListenerAdapter() {
        @Override
        public void onDispatchMessage(String from, String message) {
            try {
                Log.d("SmartBrowser", "onDispatchMessage =" + message);
                JSONObject msgObj = JSON.parseObject(message);
                String content = msgObj.getString("content");
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject.containsKey("cmd")) {
                    Object cmd = jsonObject.get("cmd");
                    if ("response_web_info".equals(cmd)) {
                        handleWebInfo(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
