/*
 * Shows the detail page of one subscription channel. It takes a SubscribeData from the launching
 * intent, or else a sub_id from an extra or from the intent URI's query. It fetches fresh details
 * on a background thread and fills the header, avatar, cover and both subscribe buttons on the UI
 * thread. An AppBarLayout offset listener moves the toolbar between a transparent state over the
 * header, a fading middle range and an opaque white state, using the shared alpha and flag fields.
 * Subscribe and unsubscribe call SubscribeHelper off the main thread, then patch the in-memory
 * data and post a ContentSubscribeChangeEvent. initView must run before initData, because loading
 * uses the load-state view and the toolbar views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;

import app.base.splash.SplashCallback;
import remote.api.SmartFacade;
import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.smartscreen.repository.http.subscribe.SubscribeRepository;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.subscribe.ContentSubscribeChangeEvent;
import com.selsarix.tvpi.base.mvvm.view.DefaultLoadStateView;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.contentsub.live.LiveSubscribeActivity;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.view.CircleBorderTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.android.material.imageview.ShapeableImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses can replace fetchSubscribeData and onContentRefreshed, and can reach the protected
 * scrollView and subscribeData.
 */
public class ContentSubscribeNPActivity extends BaseActivity implements SplashCallback {

    protected String logTag = "SmartSubscribe";
    // view
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView barTitleView;
    private TextView barSubscribeButton;
    private ImageView shareButton;

    private ShapeableImageView avatarView;
    private ImageView topBgView;
    private TextView subscribeButton;
    private TextView titleView;
    private TextView describeView;

    /**
     * Captured lazily on the first offset callback, once layout has given the app bar its range;
     * it stays 0 until then.
     */
    private int totalScrollRange;
    /**
     * A third of totalScrollRange; collapse offsets below it fade the header content, and offsets
     * past it fade the toolbar in.
     */
    private int collapseStartOffset;
    /**
     * Alpha from 0 to 255 shared by the status bar colour, the toolbar background and the toolbar
     * text and icons while collapsing.
     */
    private int statusBarAlpha;
    /**
     * Alpha from 0 to 255 for the header-side icons and the main subscribe button while still near
     * the expanded state.
     */
    private int contentAlpha;
    /**
     * True only when the channel theme is "light", compared without case; it selects the black
     * icon set and light status bar mode.
     */
    private boolean isLightColor;

    protected NestedScrollView scrollView;
    private AppBarLayout appBarLayout;
    private DefaultLoadStateView loadStateView;
    private CircularRevealCoordinatorLayout rootLayout;

    protected SubscribeData subscribeData;

    private String uri;
    private String subId;

    /**
     * 1 means fully expanded, 2 fully collapsed and 3 somewhere in between, as set by the offset
     * listener.
     */
    private int scrollState;
    /**
     * Ensures showDarkToolbarContent runs once each time the offset crosses collapseStartOffset,
     * and showLightBarContent once on the way back.
     */
    private boolean darkToolbarShown;

    /**
     * init the views
     */
    private void initView() {
        scrollView = (NestedScrollView) findViewById(ResourceIds.np_scroll_view);
        appBarLayout = (AppBarLayout) findViewById(ResourceIds.app_bar_layout);

        toolbar = (Toolbar) findViewById(ResourceIds.tool_bar);
        // Gives the toolbar a colour drawable with zero alpha, so later getBackground().setAlpha
        // calls have a background to act on.
        toolbar.setBackgroundColor(0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // The window is translucent, so content draws under the status bar; this margin keeps the
        // toolbar below it. The cast requires the toolbar's parent to be a FrameLayout.
        layoutParams.topMargin = StatusBarHelper.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);

        barSubscribeButton = (TextView) toolbar.findViewById(ResourceIds.tv_bar_subscribe);
        barTitleView = (TextView) toolbar.findViewById(ResourceIds.tv_bar_title);
        backButton = (ImageView) toolbar.findViewById(ResourceIds.iv_back);
        shareButton = (ImageView) toolbar.findViewById(ResourceIds.iv_share);
        setSupportActionBar(toolbar);
        // Custom views inside the toolbar show the back arrow and title, so the action bar's own
        // up button and title are turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        avatarView = (ShapeableImageView) findViewById(ResourceIds.iv_avatar);
        topBgView = (ImageView) findViewById(ResourceIds.view_top_bg);
        subscribeButton = (TextView) findViewById(ResourceIds.tv_subscribe);
        titleView = (TextView) findViewById(ResourceIds.tv_title);
        describeView = (TextView) findViewById(ResourceIds.tv_describe);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Clears the app bar's status bar foreground, so only the colour set on the window
                // shows there.
                appBarLayout.setStatusBarForegroundColor(0);

                // Example: a range of 600 gives a collapseStartOffset of 200.
                if (totalScrollRange == 0) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                    collapseStartOffset = totalScrollRange / 3;
                }

                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses, so its absolute value is compared with the range.
                if (verticalOffset == 0) {
                    showTransparentToolbar();
                    scrollState = 1;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    showOpaqueToolbar();
                    scrollState = 2;
                } else {
                    updateScrollAlpha(verticalOffset);
                    scrollState = 3;
                }
            }
        });

        findViewById(ResourceIds.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(ResourceIds.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Chooses the action from subscribeData.is_sub at click time, so the button always does
        // the opposite of the current state.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeData.is_sub) {
                    unsubscribe();
                } else {
                    subscribe();
                }
            }
        });

        // The toolbar copy of the subscribe button does the same toggle, so both entry points stay
        // consistent.
        barSubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeData.is_sub) {
                    unsubscribe();
                } else {
                    subscribe();
                }
            }
        });

        loadStateView = (DefaultLoadStateView) findViewById(ResourceIds.loadStateView);
        loadStateView.setLoadTipsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the load-state view runs the whole detail fetch again for the
                // current subId.
                loadData();
            }
        });
        // Loading stays visible until refreshUi finishes and hides this view, or shows the empty
        // view.
        loadStateView.showLoadingView();
    }

    /**
     * show the opaque toolbar
     */
    private void showOpaqueToolbar() {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to take effect.
        toolbar.getBackground().setAlpha(255);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ColorRes.white));
        applyToolbarAlpha(255);
    }

    /**
     * 使toolbar 透明
     */
    private void showTransparentToolbar() {
        // Reset here so the next collapse past collapseStartOffset switches to the dark content
        // again.
        darkToolbarShown = false;
        showLightBarContent();
        // Restores full icon alpha, which updateContentAlpha may have faded during the last
        // scroll.
        backButton.setImageAlpha(255);
        shareButton.setImageAlpha(255);
    }

    /**
     * Picks the black icons with light status bar mode for a light theme, and the other icon set
     * with dark mode for any other theme.
     */
    private void refreshToolbarIcons() {
        StatusBarHelper.setTranslucent(this);
        if (isLightColor) {
            backButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_back_black));
            shareButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_share_black));
            StatusBarHelper.setStatusBarLightMode(this);
        } else {
            backButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_back));
            shareButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_share));
            StatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    /**
     * Both buttons get the same selected state; that state later decides their text colour in
     * applyToolbarAlpha and updateContentAlpha.
     */
    private void setSubscribedState() {
        subscribeButton.setSelected(true);
        subscribeButton.setText("\u5df2\u8ba2\u9605");
        barSubscribeButton.setSelected(true);
        barSubscribeButton.setText("\u5df2\u8ba2\u9605");
        onSubscribeStateChanged();
    }

    private void setUnsubscribedState() {
        subscribeButton.setSelected(false);
        subscribeButton.setText("\u8ba2\u9605");
        barSubscribeButton.setSelected(false);
        barSubscribeButton.setText("\u8ba2\u9605");
        onSubscribeStateChanged();
    }

    private void onSubscribeStateChanged() {
    }

    /**
     * The SubscribeHelper call blocks on a background thread; its result is applied on the UI
     * thread only while the activity is still alive.
     */
    private void subscribe() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean success = SubscribeHelper.getInstance().subscribe(subId, subscribeData.name);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            if (success) {

                                // The count rises only on a change from unsubscribed, so a success
                                // on data already marked subscribed does not count twice; for
                                // example, 10 becomes 11.
                                if (!subscribeData.is_sub) {
                                    subscribeData.sub_num += 1;
                                }
                                subscribeData.is_sub = true;

                                setSubscribedState();

                                // Listeners receive this activity's subscribeData object after it
                                // was changed above.
                                EventBus.getDefault().post(new ContentSubscribeChangeEvent(subscribeData));
                            }
                        }
                    }
                });
            }
        });
    }

    private void unsubscribe() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean success = SubscribeHelper.getInstance().unsubscribe(subId, subscribeData.name);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            // Acts only if the data is currently subscribed, so the flip below
                            // always turns true into false.
                            if (success && subscribeData.is_sub) {
                                subscribeData.is_sub = !subscribeData.is_sub;
                                subscribeData.sub_num -= 1;
                                // Keeps the count from going negative; a count of 0 becomes -1 and
                                // is set back to 0.
                                if (subscribeData.sub_num < 0) {
                                    subscribeData.sub_num = 0;
                                }

                                setUnsubscribedState();

                                EventBus.getDefault().post(new ContentSubscribeChangeEvent(subscribeData));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * A null fetch result shows the empty view and returns, and the load-state view stays visible.
     */
    private void refreshUi() {
        if (subscribeData == null) {
            loadStateView.showListEmptyView();
            return;
        }

        // Replaces the uri and subId taken from the intent with the values in the freshly fetched
        // data.
        this.uri = subscribeData.uri();
        this.subId = subscribeData.sub_id;

        // An empty name or description leaves the views' existing text in place.
        if (!TextUtils.isEmpty(subscribeData.name)) {
            barTitleView.setText(subscribeData.name);
            titleView.setText(subscribeData.name);
        }

        if (!TextUtils.isEmpty(subscribeData.description)) {
            describeView.setText(subscribeData.description);
        }

        if (subscribeData.is_sub) {
            setSubscribedState();
        } else {
            setUnsubscribedState();
        }

        // The avatar is circle-cropped with a white CircleBorderTransformation; failed loads show
        // the default logo, and the disk cache keeps the source data.
        RequestBuilder<Drawable> icon = Glide.with(this)
                .load(subscribeData.icon);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(DrawableRes2.activity_content_logo_default)
                .dontAnimate()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        icon.apply(options)
                .apply(RequestOptions.bitmapTransform(new CircleBorderTransformation(2, Color.WHITE)))
                .into(avatarView);

        // The grey colour covers the header only if the cover fails. A successful load clears it,
        // and an empty cover loads nothing at all.
        final int defaultColor = Color.parseColor("#E0E0E0");
        if (!TextUtils.isEmpty(subscribeData.cover)) {
            Glide.with(this)
                    .load(subscribeData.cover)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            topBgView.setBackgroundColor(defaultColor);
                            // Returning false lets Glide go on and handle the target as usual,
                            // such as applying its error or placeholder drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            topBgView.setBackground(null);
                            return false;
                        }
                    })
                    .into(topBgView);
        }

        // Calling equalsIgnoreCase on the literal means a null theme simply counts as not light.
        isLightColor = "light".equalsIgnoreCase(subscribeData.theme);
        Log.d(logTag, "isLightColor = " + isLightColor);
        refreshToolbarIcons();

        if (subscribeData.is_share) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        Log.d(logTag, "refreshUIAfterDataLoaded url : " + uri);

        // Subclass hook, called after all views are filled but before the load-state view is
        // hidden.
        onContentRefreshed();

        loadStateView.showLoadFinishView();
        loadStateView.setVisibility(View.GONE);
    }


    /**
     * do the  init data
     */
    protected void initData() {
        // Credentials are set before any fetch, so the repository's requests carry this user's
        // open_id and token; with no user they are left unset.
        IUserInfo userInfo = SmartFacade.getUserInfo();

        Log.d(logTag, "init user info : " + userInfo);

        if (userInfo != null) {
            SubscribeRepository.getInstance().setUserCredentials(userInfo.open_id, userInfo.accessToken);
        }

        // The "data" extra is a Bundle that wraps the parcelable under the same key, which matches
        // what launch writes.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("data");
            // The instanceof check rejects both null and parcelables of other types.
            if (parcelable instanceof SubscribeData) {
                subscribeData = (SubscribeData) parcelable;
            }
        }

        Log.d(logTag, "ContentSubscribe start data" + subscribeData);

        // Both branches end in loadData; passed-in data supplies only the sub_id, and the fetched
        // result then replaces it.
        if (subscribeData != null) {
            // 获取资讯详情，刷新页面
            subId = subscribeData.sub_id;
            Log.d(logTag, "sub_id = " + subId);
            loadData();
        } else {

            // Falls back first to a plain "sub_id" string extra, then to the sub_id query
            // parameter of the intent's data URI.
            subId = getIntent().getStringExtra("sub_id");
            if (TextUtils.isEmpty(subId) && getIntent().getData() != null) {
                subId = getIntent().getData().getQueryParameter("sub_id");
            }
            Log.d(logTag, "ContentSubscribe start sub_id" + subId);
            // 获取资讯详情，刷新页面
            loadData();
        }
    }

    /**
     * With no subId, this shows a toast and closes the page instead of fetching.
     */
    private void loadData() {
        if (TextUtils.isEmpty(subId)) {
            ToastUtil.getInstance().showShort("\u672a\u83b7\u53d6\u5230\u8ba2\u9605\u53f7\u4fe1\u606f");
            finish();
        } else {
            loadStateView.showLoadingView();
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Written on the background thread; a null result replaces any earlier data,
                    // so refreshUi then shows the empty view.
                    subscribeData = fetchSubscribeData(subId);
                    Log.d(logTag, "get detail info : " + subscribeData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                refreshUi();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Swaps the toolbar background to the white drawable; updateScrollAlpha then sets that
     * drawable's alpha as collapsing goes on.
     */
    public void showDarkToolbarContent() {
        Log.d(logTag, "showDarkToolBarContent");
        toolbar.setBackground(getResources().getDrawable(DrawableRes2.bg_white));
        barSubscribeButton.setVisibility(View.VISIBLE);
        barTitleView.setVisibility(View.VISIBLE);

        backButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_back_black));
        shareButton.setImageDrawable(getResources().getDrawable(DrawableRes2.activity_content_detail_share_black));
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    /**
     * Hides the toolbar copies of the title and subscribe button, makes the background fully clear
     * and restores the theme's icons.
     */
    public void showLightBarContent() {
        Log.d(logTag, "showLightBarContent");
        barSubscribeButton.setVisibility(View.GONE);
        barTitleView.setVisibility(View.GONE);
        toolbar.getBackground().setAlpha(0);
        refreshToolbarIcons();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent window and light status bar mode are set before inflating, so the first
        // frame already draws under the status bar.
        StatusBarHelper.setTranslucent(getWindow());
        StatusBarHelper.setStatusBarLightMode(this);

        // Inflated without a parent and kept in rootLayout so the activity holds a typed reference
        // to the root.
        rootLayout = (CircularRevealCoordinatorLayout) LayoutInflater
                .from(this)
                .inflate(LayoutRes.activity_content_detail_np, null);
        setContentView(rootLayout);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * hook called after the content UI was refreshed with loaded data
     */
    protected void onContentRefreshed() {

    }

    /**
     * Runs on the background thread started by loadData, so any override must not touch views; it
     * may return null.
     */
    protected SubscribeData fetchSubscribeData(String contentId) {
        SubscribeData data = SubscribeRepository.getInstance().getSubscribeDetailInfo(contentId);
        return data;
    }

    //分享
    public void share() {
        // Passes the current subscribeData, which may be the intent copy or the fetched one.
        ContentSubscribeShareActivity.start(this, subscribeData);
    }

    /**
     * setAlphaComponent keeps each colour's RGB and swaps only the alpha; the selected state picks
     * black_80 and otherwise c_188cff.
     */
    private void applyToolbarAlpha(int alpha) {
        barSubscribeButton.getBackground().setAlpha(alpha);
        if (barSubscribeButton.isSelected()) {
            barSubscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.black_80), alpha));
        } else {
            barSubscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.c_188cff), alpha));
        }
        barTitleView.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.black_80), alpha));
        backButton.setImageAlpha(alpha);
        shareButton.setImageAlpha(alpha);
    }

    /**
     * Past collapseStartOffset, progress runs from 0 to 1 over the rest of the range. With a range
     * of 600 and a start of 200, offset -400 gives (400-200)/(600-200) = 0.5; if the white
     * resource is fully opaque, that makes 255 × 0.5 = 127.
     */
    private void updateScrollAlpha(int verticalOffset) {
        if (totalScrollRange > 0) {
            if (Math.abs(verticalOffset) - collapseStartOffset > 0) {
                float progress = (float) (Math.abs(verticalOffset) - collapseStartOffset) / (totalScrollRange - collapseStartOffset);
                if (progress > 1) {
                    progress = 1;
                }
                float colorAlpha = Color.alpha(getResources().getColor(ColorRes.white)) * progress;
                statusBarAlpha = (int) colorAlpha;
                if (!darkToolbarShown) {
                    darkToolbarShown = true;
                    showDarkToolbarContent();
                }
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.white), statusBarAlpha));
                toolbar.getBackground().setAlpha(statusBarAlpha);
                applyToolbarAlpha(statusBarAlpha);
            } else {
                // Below the threshold the toolbar goes back to light content, once per crossing.
                if (darkToolbarShown) {
                    darkToolbarShown = false;
                    showLightBarContent();
                }
                // Progress is the distance to collapseStartOffset as a share of it. Offset -50
                // with a start of 200 gives 150/200 = 0.75, so about 191 for an opaque white; the
                // header icons fade out as the threshold nears.
                float progress = (float) Math.abs(Math.abs(verticalOffset) - collapseStartOffset) / collapseStartOffset;
                if (progress > 1) {
                    progress = 1;
                }
                float colorAlpha = Color.alpha(getResources().getColor(ColorRes.white)) * progress;
                contentAlpha = (int) colorAlpha;
                updateContentAlpha();
            }
        }
    }

    /**
     * Applies contentAlpha to the back and share icons and to the main subscribe button's
     * background and text, choosing the text colour by selected state.
     */
    private void updateContentAlpha() {
        backButton.setImageAlpha(contentAlpha);
        shareButton.setImageAlpha(contentAlpha);
        subscribeButton.getBackground().setAlpha(contentAlpha);
        if (subscribeButton.isSelected()) {
            subscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.black_80), contentAlpha));
        } else {
            subscribeButton.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(ColorRes.c_188cff), contentAlpha));
        }
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the data goes into
     * a Bundle under "data", as initData expects.
     */
    public static void launch(Context context, SubscribeData data) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ContentSubscribeNPActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtra("data", bundle);
        // Data with this exact id opens LiveSubscribeActivity with the same extras instead.
        if ("com.selsarix.smart.live".equals(data.id)) {
            intent.setClass(context, LiveSubscribeActivity.class);
        }
        try {
            // Any exception from startActivity is only printed, so the caller gets no sign of
            // failure.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
