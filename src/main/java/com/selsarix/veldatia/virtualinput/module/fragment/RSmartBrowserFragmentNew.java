/*
 * Forwards touches on this screen through a sensor channel to a remote browser, and sends
 * navigation and web-control commands to it. onCreate starts a background fetch of per-host
 * settings, and onViewCreated builds the SensorChannelClient and places its touch view and scroll
 * bar. startSession runs from whichever of onResume or the fetch callback comes second; it starts
 * the client, listens for messages and asks for page info. Each "response_web_info" reply updates
 * the back and forward buttons and, by matching the page host against the settings, shows or hides
 * the video button. onStop undoes the session steps, and the next onResume redoes them.
 */
package com.selsarix.veldatia.virtualinput.module.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.DrawableIds;
import app.resources.ResLayout;
import app.resources.ViewIds;
import remote.api.SmartFacade;
import remote.api.SmartListener2;
import remote.api.SmartListenerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.businessstate.object.BusinessState;
import com.selsarix.smartscreen.businessstate.object.User;
import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.veldatia.virtualinput.data.SmartBrowserConfig;
import com.selsarix.veldatia.virtualinput.utils.DisplayUtils;
import com.selsarix.veldatia.virtualinput.utils.VibrateUtils;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import veldatia.touch.callback.ResultCallback;
import veldatia.touch.view.ClientTouchView;
import veldatia.touch.view.SensorTouchView;
import veldatia.runtime.h5.H5ChannelInstance;
import veldatia.sensor.client.SensorChannelClient;
import veldatia.sensor.client.SensorClientListener;
import veldatia.sensor.client.data.ClientBusinessInfo;
import veldatia.sensor.data.AccountInfo;
import veldatia.sensor.data.ClientCmdInfo;

@SuppressLint("ClickableViewAccessibility")
public class RSmartBrowserFragmentNew extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Built in initClient during onViewCreated and supplies both the touch view and the scroll
     * bar; started in startSession and stopped in onStop.
     */
    private SensorChannelClient sensorClient;
    /**
     * Account used for outgoing commands; sendCmd fetches it again if it is still null.
     */
    AccountInfo accountInfo;

    private ViewGroup touchContent;
    private ViewGroup scrollContent;

    private SensorTouchView browserView;
    private ClientTouchView scrollBar;

    private ImageView tipsImage1;
    private ImageView tipsImage2;
    private ImageView tipsImage3;
    private TextView backButton;
    private TextView forwardButton;
    private TextView refreshButton;
    private TextView mouseButton;
    private TextView keyboardButton;

    private LinearLayout videoLayout;

    private View ownerView;
    private View otherView;

    /**
     * Parsed per-host settings from loadConfig; it stays null when the fetch or parse fails, and
     * then no host matches and the video button stays hidden.
     */
    SmartBrowserConfig browserConfig;

    /**
     * Encoded owner from the latest business state, attached to every web-control text sent
     * through H5ChannelInstance; null until a state with an owner arrives.
     */
    private String ownerId;

    /**
     * Written by the loader's main-thread callback and read in onResume on the main thread. Volatile makes the
     * write visible, so whichever of the two runs second starts the session.
     */
    private volatile boolean configLoaded = false;
    /**
     * Last values reported by a web-info reply; a reply without the key keeps the previous value.
     */
    private boolean canGoBack;
    private boolean canGoForward;
    /**
     * Script and flag from the last matching settings entry; a later reply with no match hides the
     * video button but leaves these two values in place.
     */
    private String extJs = null;
    private boolean showVideo = false;
    /**
     * Pointer lock state: false shows tips 1 and 2, true shows only tip 3, and each startSession
     * resets it to false.
     */
    private boolean lockLeft;

    @Override
    protected int getLayoutId() {
        return ResLayout.remote_link_fragment;
    }


    /**
     * Null arguments are ignored after the base call; otherwise the state is kept, owner and guest
     * views are switched and ownerId is refreshed for later web-control messages.
     */
    @Override
    public void onBusinessStateUpdate(BusinessState businessState, SceneConfigBean sceneConfig) {
        super.onBusinessStateUpdate(businessState, sceneConfig);

        if (businessState == null || sceneConfig == null) {
            return;
        }

        this.businessState = businessState;
        this.sceneConfig = sceneConfig;

        updateOwnerVisibility();

        if (businessState.owner != null) {
            ownerId = User.encode(businessState.owner);
        }
    }

    @Override
    protected View createFragmentView() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before initBrowserView, which takes its touch view and bar from sensorClient;
        // touchContent and scrollContent must also be found first because initBrowserView adds
        // views to them.
        initClient();

        ownerView = view.findViewById(ViewIds.user_owner_view);
        otherView = view.findViewById(ViewIds.user_other_view);
        touchContent = (ViewGroup) view.findViewById(ViewIds.link_touch_content);
        scrollContent = (ViewGroup) view.findViewById(ViewIds.link_scroll_content);
        initBrowserView();

        tipsImage1 = (ImageView) view.findViewById(ViewIds.iv_tips1);
        tipsImage2 = (ImageView) view.findViewById(ViewIds.iv_tips2);
        tipsImage3 = (ImageView) view.findViewById(ViewIds.iv_tips3);
        videoLayout = (LinearLayout) view.findViewById(ViewIds.link_play_video_layout);

        backButton = (TextView) view.findViewById(ViewIds.link_go_back);
        forwardButton = (TextView) view.findViewById(ViewIds.link_go_forward);
        refreshButton = (TextView) view.findViewById(ViewIds.link_refresh);
        mouseButton = (TextView) view.findViewById(ViewIds.link_mouse);
        keyboardButton = (TextView) view.findViewById(ViewIds.link_keyboard);

        bindClickListeners();
        updateTipsVisibility();
        // Applies any state stored before these views were found, since updateOwnerVisibility
        // switches them only once viewCreated holds.
        updateOwnerVisibility();
    }

    private void updateTipsVisibility() {
        if (lockLeft) {
            tipsImage1.setVisibility(View.GONE);
            tipsImage2.setVisibility(View.GONE);
            tipsImage3.setVisibility(View.VISIBLE);
        } else {
            tipsImage1.setVisibility(View.VISIBLE);
            tipsImage2.setVisibility(View.VISIBLE);
            tipsImage3.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        mouseButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        // The video button starts hidden until a web-info reply matches a settings entry with
        // showVideo set.
        videoLayout.setVisibility(View.GONE);
        videoLayout.setOnClickListener(this);
    }

    /**
     * Disabled buttons are dimmed to 30% opacity so their state shows without a press.
     */
    private void updateNavButtons() {
        backButton.setEnabled(canGoBack);
        forwardButton.setEnabled(canGoForward);
        backButton.setAlpha(canGoBack ? 1.0f : 0.3f);
        forwardButton.setAlpha(canGoForward ? 1.0f : 0.3f);
    }

    private void initClient() {
        // Identifies this client and its server-side counterpart by fixed ids, with a label and
        // protocol version 0.
        ClientBusinessInfo businessInfo = new ClientBusinessInfo("ss-browser-control-client", "server-smart-browser-server", "链接滑动控制", 0, 0).filterSource(true);
        businessInfo.protoVersion = 0;

        accountInfo = VibrateUtils.getAccountInfo();
        sensorClient = new SensorChannelClient(getContext(), businessInfo, accountInfo);
        sensorClient.setDebugMode(false);
        // On every channel state change a "FORCE_LAN" message goes out through SmartFacade; the
        // client counts as ready only while SmartFacade is bound.
        sensorClient.setClientListener(new SensorClientListener() {
            @Override
            public void onStateChanged() {
                SmartFacade.sendMessage("FORCE_LAN");
            }

            @Override
            public boolean isReady() {
                return SmartFacade.isBound();
            }
        });

        // Results are only logged; received data is not used here.
        sensorClient.setCallback(new ResultCallback() {
            @Override
            public void onData(String s) {

            }

            @Override
            public void onMessage(String s) {
                Log.i("SmartBrowser", "barClient onMessage: " + s);
            }

            @Override
            public void onFailure(String s) {
                Log.i("SmartBrowser", "barClient connect onFail: " + s);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SmartBrowser", "-- onResume");

        // If settings are still loading, the loader callback starts the session instead.
        if (configLoaded) {
            startSession();
        }
    }

    /**
     * Starts the client, pushes the initial touch options, attaches messageListener and enables
     * the h5 channel option before requesting page info, so the listener is in place when the
     * reply arrives. lockLeft is reset, so every resume begins unlocked with the mouse shown.
     */
    private void startSession() {
        if (sensorClient != null) {
            sensorClient.start();
        }

        lockLeft = false;
        if (browserView != null) {
            // "isBar" gets the same false value as "isLockLeft" here, and "showMouse" is true to
            // match the unlocked state.
            browserView.putExtra("isLockLeft", String.valueOf(lockLeft));
            browserView.putExtra("isBar", String.valueOf(lockLeft));
            browserView.putExtra("showMouse", String.valueOf(true));
        }
        mouseButton.setSelected(lockLeft);
        updateTipsVisibility();
        SmartFacade.attachListener(messageListener);
        SmartFacade.setOption("ss-clientID-runtime-h5-channel", true);

        requestWebInfo();
    }

    /**
     * Places the client's touch view full-size in touchContent, requiring two fingers and a dark
     * background, and routes its touches to gestureDetector through touchListener; the scroll bar
     * is 48dp wide and full height in scrollContent.
     */
    private void initBrowserView() {
        browserView = (SensorTouchView) sensorClient.getTouchView();
        browserView.putExtra("isSimpleData", String.valueOf(false));
        browserView.setNeedTwoFinger(true);
        browserView.setBackgroundColor(Color.parseColor("#FF3E444D"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchContent.addView(browserView, layoutParams);

        browserView.setExternalTouchListener(touchListener);

        scrollBar = (ClientTouchView) sensorClient.createBarView(DisplayUtils.dpToPx(getContext(), 48.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        scrollBar.setBackground(getResources().getDrawable(DrawableIds.remote_link_scroll));
        scrollContent.addView(scrollBar);
    }

    /**
     * Kept as a field because onDestroy must pass the same instance to clearTouchListener; each
     * event's result is whatever gestureDetector returns.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return RSmartBrowserFragmentNew.this.gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Fetches the "h5RuntimeBrowserConfig" config off the main thread; the reply's "data" field is
     * itself a JSON string, parsed again as SmartBrowserConfig. Parse errors are printed and
     * configLoaded is still set, so the session starts without per-host settings rather than
     * never.
     */
    private void loadConfig() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String result = HomeHttpMethod.getInstance().getConfig("h5RuntimeBrowserConfig");
                Log.d("SmartBrowser", "configString=" + result);
                try {
                    String data = JSON.parseObject(result).getString("data");
                    browserConfig = JSON.parseObject(data, SmartBrowserConfig.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.d("SmartBrowser", "loadConfig ret2 : " + browserConfig);
                // The flag and the resumed check run on the main thread, like onResume, so the two
                // paths cannot race and the first start comes from whichever runs second.
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        configLoaded = true;

                        if (isResumed()) {
                            startSession();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the fetch before the view exists so it overlaps view setup.
        loadConfig();
    }

    /**
     * The answer comes back as a "response_web_info" message handled by messageListener.
     */
    private void requestWebInfo() {
        sendControlCmd("request_web_info", "");
    }

    /**
     * The incoming message is JSON whose "content" field is itself a JSON string, so it is parsed
     * twice; only the "response_web_info" command is acted on, and a malformed message is printed
     * and dropped.
     */
    private SmartListener2 messageListener = new SmartListenerAdapter() {
        @Override
        public void onDispatchMessage(String msgFrom, String message) {
            try {
                Log.d("SmartBrowser", "onDispatchMessage =" + message);
                JSONObject object = JSON.parseObject(JSON.parseObject(message).getString("content"));
                if (object.containsKey("cmd")) {
                    Object cmd = object.get("cmd");
                    if ("response_web_info".equals(cmd)) {
                        parseWebInfo(object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Undoes startSession, so the channel, listener and h5 option are active only between resume
     * and stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (sensorClient != null) {
            sensorClient.stop();
        }
        SmartFacade.detachListener(messageListener);
        SmartFacade.setOption("ss-clientID-runtime-h5-channel", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same touchListener instance that initBrowserView installed.
        browserView.clearTouchListener(touchListener);
    }

    /**
     * Every web-control command goes to the runtime h5 channel id.
     */
    private void sendControlCmd(String cmd, String extra) {
        sendWebControl("ss-clientID-runtime-h5-channel", cmd, extra);
    }

    /**
     * Back, forward and refresh go through sensorClient as command messages, while the video
     * button uses the h5 web-control path.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            sendCmd("web-cmd-back");
        } else if (view == mouseButton) {
            // Locking moves the pointer to the centre (0.5, 0.5) and hides the mouse; unlocking
            // moves it to (1, 1) and shows it again.
            lockLeft = !lockLeft;
            mouseButton.setSelected(lockLeft);
            updateTipsVisibility();

            if (lockLeft) {
                browserView.sendPosition(0.5f, 0.5f);
            } else {
                browserView.sendPosition(1f, 1f);
            }

            browserView.putExtra("isLockLeft", String.valueOf(lockLeft));
            browserView.putExtra("showMouse", String.valueOf(!lockLeft));
        } else if (view == forwardButton) {
            sendCmd("web-cmd-forward");
        } else if (view == refreshButton) {
            sendCmd("web-cmd-refresh");
        } else if (view == videoLayout) {
            // Sends the stored script only when the last matching entry had showVideo set and a
            // non-empty script.
            if (showVideo && !TextUtils.isEmpty(extJs)) {
                sendControlCmd("loadExtJs", extJs);
            }
        }
    }

    /**
     * Wraps cmd in a ClientCmdInfo carrying the account's mobile field as cid plus the full
     * account, serialized as JSON and sent through sensorClient.
     */
    private void sendCmd(String cmd) {
        ClientCmdInfo cmdInfo = new ClientCmdInfo(true);
        cmdInfo.cmd = cmd;
        if (accountInfo == null) {
            accountInfo = VibrateUtils.getAccountInfo();
        }
        cmdInfo.cid = accountInfo.mobile;
        cmdInfo.accountInfo = accountInfo;
        sensorClient.sendMessage(JSON.toJSONString(cmdInfo));
    }

    /**
     * Builds {"do":"web_control","cmd":...,"extra":...}; extra is left out only when null, so the
     * empty string from requestWebInfo is still sent. The text goes to targetUid with ownerId
     * attached.
     */
    private void sendWebControl(String targetUid, String cmd, String extra) {
        final JSONObject webControlCmdMessage = new JSONObject();
        webControlCmdMessage.put("do", "web_control");
        webControlCmdMessage.put("cmd", cmd);

        if (extra != null) {
            webControlCmdMessage.put("extra", extra);
        }

        Log.d("SmartBrowser", "send web control cmd : " + cmd + ", extra : " + extra);
        H5ChannelInstance.getSingleton().sendText(targetUid, JSON.toJSONString(webControlCmdMessage), ownerId, null);
    }

    /**
     * Runs on messageListener's delivery thread, so the view changes are posted to the main thread
     * at the end. The host is the URL authority, which keeps any port or user info; the loop has
     * no break, so when several entries match, the last one sets showVideo and extJs.
     */
    private void parseWebInfo(JSONObject object) {
        String url = null;
        if (object.containsKey("url")) {
            url = object.getString("url");
        }
        if (object.containsKey("canGoBack")) {
            canGoBack = object.getBoolean("canGoBack");
        }
        if (object.containsKey("canGoForward")) {
            canGoForward = object.getBoolean("canGoForward");
        }
        Log.d("SmartBrowser", "url=" + url);
        String host = url == null ? null : Uri.parse(url).getAuthority();
        Log.d("SmartBrowser", "host=" + host);

        boolean showExtButton = false;
        if (browserConfig != null) {
            List<SmartBrowserConfig.SmartBrowserConfigBean> dataList = browserConfig.dataList;
            if (dataList != null) {
                for (SmartBrowserConfig.SmartBrowserConfigBean bean : dataList) {
                    if (matchHost(host, bean)) {
                        showVideo = showExtButton = bean.showVideo;
                        extJs = bean.extJs;
                    }
                }
            }
        }
        Log.d("SmartBrowser", "after parseWebInfo, url=" + url + ", extJs=" + extJs + ", showVideo=" + showExtButton);

        final boolean videoVisible = showExtButton;
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                videoLayout.setVisibility(videoVisible ? View.VISIBLE : View.GONE);
                updateNavButtons();
            }
        });
    }

    /**
     * A null or empty host never matches. An entry matches when its host equals the page host or
     * is a substring of it, so a configured "video" matches any host containing that text;
     * otherwise each multiHost item is tried the same way.
     */
    private boolean matchHost(String host, SmartBrowserConfig.SmartBrowserConfigBean configBean) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (!TextUtils.isEmpty(configBean.host)) {
            if (TextUtils.equals(host, configBean.host) || host.contains(configBean.host)) {
                Log.d("SmartBrowser", "find host config : " + configBean);
                return true;
            }
        }
        if (configBean.multiHost != null && !configBean.multiHost.isEmpty()) {
            for (String h : configBean.multiHost) {
                if (TextUtils.equals(host, h) || host.contains(h)) {
                    Log.d("SmartBrowser", "find host config in multi : " + configBean);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing until state, scene config and the created view are all present.
     */
    private void updateOwnerVisibility() {
        // role 0 shows the owner view, any other role the guest view
        if (businessState != null && sceneConfig != null && viewCreated) {
            if (getUserRole() == 0) {
                ownerView.setVisibility(View.VISIBLE);
                otherView.setVisibility(View.GONE);
            } else {
                ownerView.setVisibility(View.GONE);
                otherView.setVisibility(View.VISIBLE);
            }
        }
    }
}
