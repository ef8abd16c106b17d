/*
 * Shows the detail page of one content subscription. It takes a SubscribeData or a bare sub_id
 * from the launching intent, fetches fresh detail on a background thread, then fills the header,
 * sets up the buttons and loads the subscription's page into the web view. Two loading layers
 * cover the screen: the top one fades when the fetch returns, the full one when the page finishes.
 * An app-bar offset listener moves the toolbar between transparent, fading and opaque states.
 * Subscribe and unsubscribe change the shared subscribeData in place and post a change event. User
 * credentials go on the repository singleton at start and are cleared on destroy.
 */
package com.selsarix.tvpi.module.contentsub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;

import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import remote.api.SmartFacade;

import app.base.splash.SplashCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.smartscreen.repository.http.subscribe.SubscribeRepository;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.subscribe.ContentSubscribeChangeEvent;
import com.selsarix.tvpi.module.contentsub.view.NestedWebView;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;

import veldatia.runtime.h5.H5ChannelInstance;

/**
 * Acts as the single click listener for the toolbar, header and loading-layer buttons, dispatching
 * by view id in onClick.
 */
public class ContentSubscribeActivity extends BaseActivity implements View.OnClickListener, SplashCallback {

    private NestedWebView webView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle, toolbarSubscribeButton;
    private ImageView shareButton, backButton, avatarView;
    private TextView titleView, describeView, subscribeButton;
    private ImageView topBackgroundView;
    private WebViewHelper webViewHelper;

    private String logTag = "SmartSubscribe";

    private CoordinatorLayout rootLayout;
    private ConstraintLayout loadTopLayout, loadLayout;
    private ImageView loadBackButton, loadShareButton;
    /**
     * Set when the fade-out of loadLayout starts, so a later onPageFinished during the 300 ms fade
     * does not start a second animation.
     */
    private boolean loadHidden = false;

    /**
     * Null until the intent supplies it or the detail fetch returns one. Most UI paths return
     * early while it is null. Subscribe and unsubscribe change it in place, and the same object is
     * posted in ContentSubscribeChangeEvent.
     */
    private SubscribeData subscribeData;

    /**
     * Written only by bindSubscribeData, from subscribeData.uri(), and loaded into the web view
     * there.
     */
    private String uri;
    /**
     * Taken from the intent data, the "sub_id" extra or the intent URI query. It is used for the
     * detail fetch and the subscribe calls.
     */
    private String subId;

    /**
     * Zero means not yet measured. The offset listener captures it once, on the first callback
     * after data exists. Until then updateScrollAlpha does nothing.
     */
    private int totalScrollRange;

    /**
     * 0: 初始话状态，透明
     * 1: 透明状态
     * 2: 不透明状态
     * 3: 透明度中间状态
     */
    private int toolbarScrollState;
    /**
     * One third of totalScrollRange, for example 200 for a range of 600. Scrolling below it fades
     * the header buttons; scrolling above it fades in the white toolbar.
     */
    private int collapseThreshold;
    private boolean toolbarDarkShown;//深色显示
    /**
     * True when subscribeData.theme equals "light", ignoring case. It selects black icons and dark
     * status-bar text in updateStatusBarStyle.
     */
    private boolean lightTheme;
    private int toolbarAlpha;//0-255
    private int buttonAlpha;//0-255

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.initStatusBar(getWindow());
        StatusBarHelper.setDarkStatusBarText(this);

        // The root is kept in a field because hideLoadingView removes loadLayout from it once the
        // fade ends.
        rootLayout = (CoordinatorLayout) LayoutInflater.from(this).inflate(LayoutRes.activity_content_detail, null);
        setContentView(rootLayout);

        // initView must run before initData, because the detail callback started by initData binds
        // into the views found there.
        initView();
        initData();

        H5ChannelInstance.getSingleton().open(getApplicationContext());
        // The page-show stat is recorded only when the intent carried full data. A launch with
        // only a sub_id is not tracked here.
        if (subscribeData != null) {
            SubscribeStats.trackPageShow(subscribeData.sub_id, subscribeData.name);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops loading, disables JavaScript and clears history before destroy. The field is then
        // nulled so this block cannot run twice.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (webViewHelper != null) {
            webViewHelper.release();
        }
        // Clears on the repository singleton the credentials that initData set, so they do not
        // outlive this page.
        SubscribeRepository.getInstance().setUserCredentials(null, null);
        super.onDestroy();
    }

    private void initData() {
        // Credentials are set on the repository before loadDetail queues its detail request on
        // that same repository.
        IUserInfo info = SmartFacade.getUserInfo();
        Log.d(logTag, "init user info : " + info);
        if (info != null) {
            SubscribeRepository.getInstance().setUserCredentials(info.open_id, info.accessToken);
        }

        // Expects the layout that launch() builds: a Bundle under the "data" extra, holding the
        // parcelable under the key "data".
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            Parcelable object = bundle.getParcelable("data");
            if (object instanceof SubscribeData) {
                subscribeData = (SubscribeData) object;
            }
        }
        Log.d(logTag, "ContentSubscribe start data" + subscribeData);
        // Both branches call loadDetail. Intent data only supplies subId, plus the fallback used
        // when the fetch returns null.
        if (subscribeData != null) {
            subId = subscribeData.sub_id;
            Log.d(logTag, "sub_id = " + subId);
            loadDetail();
        } else {
            // Looks first at the "sub_id" string extra, then at the query of the intent data URI;
            // a query of sub_id=42 gives "42".
            subId = getIntent().getStringExtra("sub_id");
            if(TextUtils.isEmpty(subId) && getIntent().getData() != null) {
                subId = getIntent().getData().getQueryParameter("sub_id");
            }
            Log.d(logTag, "ContentSubscribe start sub_id" + subId);
            loadDetail();
        }
    }

    private void initView() {
        webView = findViewById(ResourceIds.web_view);
        initWebView();

        appBarLayout = findViewById(ResourceIds.app_bar_layout);
        toolbar = findViewById(ResourceIds.tool_bar);
        // Starts transparent so the header shows through. Later code changes this background's
        // alpha, so the toolbar needs a background drawable.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar below the status bar by its height. The cast assumes the toolbar's
        // parent is a FrameLayout.
        layoutParams.topMargin = StatusBarHelper.getStatusBarHeight((Context) this);
        toolbar.setLayoutParams(layoutParams);
        toolbarSubscribeButton = toolbar.findViewById(ResourceIds.tv_bar_subscribe);
        toolbarTitle = toolbar.findViewById(ResourceIds.tv_bar_title);
        backButton = toolbar.findViewById(ResourceIds.iv_back);
        avatarView = findViewById(ResourceIds.iv_avatar);
        shareButton = toolbar.findViewById(ResourceIds.iv_share);

        // Registered as the action bar with its title and home-up hidden, so only the custom
        // title, back, share and subscribe views show.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        topBackgroundView = findViewById(ResourceIds.view_top_bg);
        subscribeButton = findViewById(ResourceIds.tv_subscribe);
        titleView = findViewById(ResourceIds.tv_title);
        describeView = findViewById(ResourceIds.tv_describe);

        // loadLayout covers the page until the web page finishes loading. loadTopLayout covers the
        // header until the detail fetch returns. Both carry their own back and share buttons.
        loadLayout = findViewById(ResourceIds.cl_load_default);
        loadBackButton = findViewById(ResourceIds.load_iv_back);
        loadShareButton = findViewById(ResourceIds.load_iv_share);
        loadTopLayout = findViewById(ResourceIds.cl_load_default_top);
        ImageView s = findViewById(ResourceIds.load_default_iv_web);

        // The offset i is 0 when the bar is fully expanded and grows negative as it collapses.
        // Callbacks are ignored until subscribeData exists.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                appBarLayout.setStatusBarForegroundColor(Color.TRANSPARENT);
                if (subscribeData == null) {
                    return;
                }
                // Range and threshold are cached on the first data-backed callback. A range of 600
                // gives a threshold of 200.
                if (totalScrollRange == 0) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                    collapseThreshold = totalScrollRange / 3;
                }
                if (i == 0) {
                    showTransparentToolbar();
                    toolbarScrollState = 1;
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    applyOpaqueToolbar();
                    toolbarScrollState = 2;
                } else {
                    updateScrollAlpha(i);
                    toolbarScrollState = 3;
                }
            }
        });

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        toolbarSubscribeButton.setOnClickListener(this);

        loadBackButton.setOnClickListener(this);
        loadShareButton.setOnClickListener(this);
    }

    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The helper is created only once, even if this method were called again.
        if (webViewHelper == null) {
            webViewHelper = new WebViewHelper(this, webView);
            webViewHelper.init();
        }
    }

    /**
     * Runs on the UI thread from loadDetail's callback and fills all views from subscribeData. It
     * returns early with no data, leaving the loading layer in place.
     */
    private void bindSubscribeData() {
        if (subscribeData == null) {
            return;
        }
        uri = subscribeData.uri();
        subId = subscribeData.sub_id;

        if (!TextUtils.isEmpty(subscribeData.name)) {
            toolbarTitle.setText(subscribeData.name);
            titleView.setText(subscribeData.name);
        }

        if (!TextUtils.isEmpty(subscribeData.description)) {
            describeView.setText(subscribeData.description);
        }

        // is_sub sets the selected state and label of both subscribe buttons.
        if (subscribeData.is_sub) {
            setSubscribedState();
        } else {
            setUnsubscribedState();
        }

        //头像
        Glide.with(this).load(subscribeData.icon).into(avatarView);
        // A failed cover load leaves a gray background; a successful one clears the background so
        // only the image shows. Returning false lets Glide still deliver the result to the target.
        final int grayColor = Color.parseColor("#E0E0E0");
        //显示顶部背景
        if (!TextUtils.isEmpty(subscribeData.cover)) {
            Glide.with(this).load(subscribeData.cover).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    topBackgroundView.setBackgroundColor(grayColor);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    topBackgroundView.setBackground(null);
                    return false;
                }
            }).into(topBackgroundView);
        }

        lightTheme = "light".equalsIgnoreCase(subscribeData.theme);
        Log.d(logTag, "isLightColor = " + lightTheme);
        updateStatusBarStyle();

        Log.d(logTag, "updateUI: is_share: " + subscribeData.is_share + ", sub_method: " + subscribeData.sub_method);
        // When not shareable, both subscribe buttons and share are hidden, except in force mode.
        // For example, is_share false with sub_method "FORCE" shows the subscribe buttons and
        // hides share.
        if (subscribeData.is_share) {
            subscribeButton.setVisibility(View.VISIBLE);
            toolbarSubscribeButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.GONE);
            toolbarSubscribeButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            //强制订阅
            if (isForceSubscribe()) {
                subscribeButton.setVisibility(View.VISIBLE);
                toolbarSubscribeButton.setVisibility(View.VISIBLE);
            }
        }

        //加载url
        Log.d(logTag, "start load url : " + uri);
        // With an empty uri nothing is loaded. loadLayout is hidden only from the onPageFinished
        // callback set below.
        if (!TextUtils.isEmpty(uri)) {
            webView.loadUrl(uri);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(logTag, "onPageFinished : " + url);
                hideLoadingView();
            }
        });
    }

    /**
     * onPageFinished can fire more than once for one load. The INVISIBLE check and loadHidden make
     * only the first call start the fade. At its end the layer is removed from rootLayout
     * entirely.
     */
    private void hideLoadingView() {
        if (loadLayout.getVisibility() == View.INVISIBLE || loadHidden) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                loadHidden = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadLayout.setVisibility(View.INVISIBLE);
                if (rootLayout != null) {
                    rootLayout.removeView(loadLayout);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(300);
        animation.setRepeatCount(0);
        loadLayout.startAnimation(animation);
    }

    /**
     * There is no flag here; the layer becomes INVISIBLE only when the 300 ms fade ends. It is
     * called once per loadDetail callback.
     */
    private void hideLoadingTopView() {
        if (loadTopLayout.getVisibility() == View.INVISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadTopLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(300);
        animation.setRepeatCount(0);
        loadTopLayout.startAnimation(animation);
    }

    /**
     * Compares sub_method with "force", ignoring case. Callers check subscribeData for null first.
     */
    private boolean isForceSubscribe() {
        if ("force".equalsIgnoreCase(subscribeData.sub_method)) {
            return true;
        }
        return false;
    }

    /**
     * The selected state also chooses the button text color (black_80 or c_188cff) in
     * setToolbarAlpha and updateButtonAlpha.
     */
    private void setSubscribedState() {
        subscribeButton.setSelected(true);
        subscribeButton.setText("已订阅");
        toolbarSubscribeButton.setSelected(true);
        toolbarSubscribeButton.setText("已订阅");
        refreshSubscribeState();
    }

    private void setUnsubscribedState() {
        subscribeButton.setSelected(false);
        subscribeButton.setText("订阅");
        toolbarSubscribeButton.setSelected(false);
        toolbarSubscribeButton.setText("订阅");
        refreshSubscribeState();
    }

    private void refreshSubscribeState() {
    }

    /**
     * The network call runs in the background and its result is applied on the UI thread, skipped
     * if the activity is closing. The !is_sub check means that of two quick taps only the first
     * success increments sub_num.
     */
    private void subscribe() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean success = SubscribeHelper.getInstance().subscribe(subId, subscribeData.name);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (success && !subscribeData.is_sub) {
                            subscribeData.is_sub = !subscribeData.is_sub;
                            subscribeData.sub_num += 1;
                            setSubscribedState();
                            EventBus.getDefault().post(new ContentSubscribeChangeEvent(subscribeData));
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors subscribe. sub_num is clamped at zero: 0 becomes -1, then 0.
     */
    private void unsubscribe() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean success = SubscribeHelper.getInstance().unsubscribe(subId, subscribeData.name);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (success && subscribeData.is_sub) {
                            subscribeData.is_sub = !subscribeData.is_sub;
                            subscribeData.sub_num -= 1;
                            if (subscribeData.sub_num < 0) {
                                subscribeData.sub_num = 0;
                            }
                            setUnsubscribedState();
                            EventBus.getDefault().post(new ContentSubscribeChangeEvent(subscribeData));
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the share screen with the current data. onClick ensures subscribeData is non-null
     * first.
     */
    public void share() {
        ContentSubscribeShareActivity.start(this, subscribeData);
    }

    /**
     * Used at full collapse. Clearing FLAG_TRANSLUCENT_STATUS and adding
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor paint the status bar white.
     */
    private void applyOpaqueToolbar() {
        toolbar.getBackground().setAlpha(255);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ColorRes.white));
        setToolbarAlpha(255);
    }

    /**
     * Swaps the toolbar background for the bg_white drawable, whose alpha updateScrollAlpha then
     * adjusts. It shows the title and uses black icons with dark status-bar text. It is called
     * once per crossing of the threshold.
     */
    public void showDarkToolbar() {
        Log.d(logTag, "showDarkToolBarContent");
        toolbar.setBackground(getResources().getDrawable(DrawableRes2.bg_white));
        if (subscribeData.is_share) {
            toolbarSubscribeButton.setVisibility(View.VISIBLE);
        }
        toolbarTitle.setVisibility(View.VISIBLE);
        backButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_back_black));
        shareButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_share_black));
        StatusBarHelper.resetStatusBar(this);
        StatusBarHelper.setDarkStatusBarText(this);
    }

    /**
     * Reverses showDarkToolbar. It hides the toolbar title and button, makes the background fully
     * transparent and restores the theme's icons and status-bar text.
     */
    public void showLightToolbar() {
        Log.d(logTag, "showLightBarContent");
        toolbarSubscribeButton.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.GONE);
        toolbar.getBackground().setAlpha(0);

        updateStatusBarStyle();
    }

    /**
     * A light theme gets black icons and dark status-bar text. Any other theme gets the default
     * icons and light text.
     */
    private void updateStatusBarStyle() {
        StatusBarHelper.resetStatusBar(this);
        if (lightTheme) {
            backButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_back_black));
            shareButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_share_black));
            StatusBarHelper.setDarkStatusBarText(this);
        } else {
            backButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_back));
            shareButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_share));
            StatusBarHelper.setLightStatusBarText(this);
        }
    }

    /**
     * At offset 0, clearing toolbarDarkShown makes the next scroll past the threshold re-apply the
     * dark toolbar. Full icon alpha undoes any fading from updateButtonAlpha.
     */
    private void showTransparentToolbar() {
        toolbarDarkShown = false;
        showLightToolbar();
        backButton.setImageAlpha(255);
        shareButton.setImageAlpha(255);
    }

    /**
     * Applies one alpha from 0 to 255 to the toolbar's title, icons and, when shareable, the
     * subscribe button's background and text.
     */
    private void setToolbarAlpha(int alpha) {
        if (subscribeData.is_share) {
            toolbarSubscribeButton.getBackground().setAlpha(alpha);
            if (toolbarSubscribeButton.isSelected()) {
                toolbarSubscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.black_80), alpha));
            } else {
                toolbarSubscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.c_188cff), alpha));
            }
        }
        toolbarTitle.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.black_80), alpha));
        backButton.setImageAlpha(alpha);
        shareButton.setImageAlpha(alpha);
    }

    /**
     * Applies buttonAlpha to the back and share icons and, when shareable, to the header subscribe
     * button.
     */
    private void updateButtonAlpha() {
        backButton.setImageAlpha(buttonAlpha);
        shareButton.setImageAlpha(buttonAlpha);
        if (subscribeData.is_share) {
            subscribeButton.getBackground().setAlpha(buttonAlpha);
            if (subscribeButton.isSelected()) {
                subscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.black_80), buttonAlpha));
            } else {
                subscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.c_188cff), buttonAlpha));
            }
        }
    }

    /**
     * 滑动过程中，更新透明度，切换显示内容
     */
    private void updateScrollAlpha(int offset) {
        // Example with range 600 and threshold 200. Offset -500 gives (500-200)/400 = 0.75, so
        // toolbarAlpha is 191 if white is opaque. Offset -100 gives |100-200|/200 = 0.5, so
        // buttonAlpha is 127. Offset -200 gives 0.
        if (totalScrollRange > 0) {
            if (Math.abs(offset) - collapseThreshold > 0) {
                float dur = (Math.abs(offset) - collapseThreshold) / (float) (totalScrollRange - collapseThreshold);
                dur = dur > 1f ? 1f : dur;
                int color = getResources().getColor(ColorRes.white);
                // The scale's maximum is the alpha of the white color resource.
                int alpha = Color.alpha(color);
                toolbarAlpha = (int) (alpha * dur);

                // The dark content is set up only on the first frame past the threshold, not on
                // every scroll step.
                if (!toolbarDarkShown) {
                    toolbarDarkShown = true;
                    showDarkToolbar();
                }
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ColorUtils.setAlphaComponent(color, toolbarAlpha));
                toolbar.getBackground().setAlpha(toolbarAlpha);
                setToolbarAlpha(toolbarAlpha);
            } else {
                // Crossing back below the threshold restores the light content once. Header
                // buttons then fade toward zero as the offset nears the threshold.
                if (toolbarDarkShown) {
                    toolbarDarkShown = false;
                    showLightToolbar();
                }
                float dur = Math.abs(Math.abs(offset) - collapseThreshold) / (float) collapseThreshold;
                dur = dur > 1f ? 1f : dur;
                int alpha = Color.alpha(getResources().getColor(ColorRes.white));
                buttonAlpha = (int) (alpha * dur);
                updateButtonAlpha();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back buttons work even before data arrives. Every other button is ignored while
        // subscribeData is null.
        if (v.getId() == ResourceIds.iv_back || v.getId() == ResourceIds.load_iv_back) {
            finish();
        } else if (subscribeData == null) {
            return;
        } else if (v.getId() == ResourceIds.iv_share || v.getId() == ResourceIds.load_iv_share) {
            share();
        } else if (v.getId() == ResourceIds.tv_subscribe || v.getId() == ResourceIds.tv_bar_subscribe) {
            //订阅或者取消订阅
            if (isForceSubscribe()) {
                ToastUtil.getInstance().showShort("企业统一订阅，无法取消");
                return;
            }
            if (subscribeData.is_sub) {
                unsubscribe();
            } else {
                subscribe();
            }
        }
    }

    /**
     * With no subId, a toast is shown and the page closes. Otherwise the detail is fetched off the
     * UI thread.
     */
    private void loadDetail() {
        if (TextUtils.isEmpty(subId)) {
            ToastUtil.getInstance().showShort("未获取到订阅号信息");
            finish();
        } else {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The fetched detail replaces any data passed in the intent. If the request
                    // returns null, the intent data is kept; without it bindSubscribeData returns
                    // early and the loading layers stay up.
                    final SubscribeData detail = SubscribeRepository.getInstance().getSubscribeDetailInfo(subId);
                    Log.d(logTag, "get detail info : " + detail);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            if (detail != null) {
                                subscribeData = detail;
                            }
                            // The top loading layer fades even when the fetch fails, and binding
                            // then uses whatever data the intent supplied.
                            hideLoadingTopView();
                            bindSubscribeData();
                        }
                    });
                }
            });
        }
    }

    /**
     * Data of type "np" goes to ContentSubscribeNPActivity. Other data is sent to this activity in
     * the nested bundle that initData reads. NEW_TASK is added when the context is not an
     * Activity, and startActivity failures are only printed.
     */
    public static void launch(Context context, SubscribeData data) {
        if (TextUtils.equals("np", data.type)) {
            ContentSubscribeNPActivity.launch(context, data);
        } else {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, ContentSubscribeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            intent.putExtra("data", bundle);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
