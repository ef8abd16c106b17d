/*
 * Runs a full-screen album preview with a paging content fragment, a horizontal thumbnail strip
 * below it, and a bottom bar for pushing the shown picture or video to a connected TV. The item
 * list comes from one of several holders chosen by the show type in the launch intent. The shared
 * index position and the current FileData keep pager and strip in step: a page change moves the
 * strip, and focusing a thumbnail turns the pager. A push is scheduled on the main thread, checks
 * the connection, then sends on a background thread and asks the TV to cache nearby images. Share,
 * delete and analytics logging also read the current file.
 */
package com.selsarix.tvpi.module.cloud.album.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentManager;
import app.res.LayoutRes;
import app.res.ResourceIds;
import remote.api.SmartFacade;

import com.selsarix.publib.base.BaseAppletActivity;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.data.channel.CacheMediaParams;
import com.selsarix.smartscreen.data.channel.CmdData;
import com.selsarix.smartscreen.data.channel.events.ProgressEvent;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartsdk.object.ISmartDeviceInfo;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.event.LocalAlbumLoadEvent;
import com.selsarix.tvpi.event.StartPushEvent;
import com.selsarix.tvpi.module.cloud.CallbackUtils;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.CloudService;
import com.selsarix.tvpi.module.cloud.LoggingCallback;
import com.selsarix.tvpi.module.cloud.album.AlbumDataHolder;
import com.selsarix.tvpi.module.cloud.file.FileMoreDialogFragment;
import com.selsarix.tvpi.module.cloud.search.FileSearchActivity;
import com.selsarix.tvpi.module.connection.ConnectDialogActivity;
import com.selsarix.tvpi.module.connection.WifiConnectActivity;
import com.selsarix.tvpi.module.local.album.AlbumPreviewLayoutManager;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogParamsBuilder;
import com.selsarix.tvpi.module.share.ShareActivity;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.util.FileSizeUtil;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.uri.UriPathResolver;
import com.selsarix.tvpi.view.AlbumDownloadDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;

public class AlbumPreviewActivity extends BaseAppletActivity {

    private Context context;

    private View topBarView;

    private ImageView backButton;
    private ImageView moreButton;
    private RecyclerView albumRecycler;
    private AlbumPreviewListAdapter albumAdapter;
    private AlbumPreviewLayoutManager layoutManager;
    private AlbumPreviewFragment previewFragment;
    private LinearLayout bottomBarLayout;
    private LinearLayout addCollectionLayout;
    private LinearLayout pushLayout;
    /**
     * Index of the shown item, shared by the pager, the strip and the focus helpers; read from the
     * intent, then updated on every page change or thumbnail focus.
     */
    private int position;
    /**
     * Selects the list source in initData, the default applet fields in parseIntent and the delete
     * dialog wording; it defaults to 2 when the intent has no value.
     */
    private int showType;
    /**
     * File shown in the preview; null until a page change or thumbnail focus sets it, so logging,
     * sharing and pushing all return early on null.
     */
    private FileData currentFile;
    /**
     * Tracks the tap toggle: true after hideBars, false after showBars.
     */
    private boolean barsHidden = false;
    private FileMoreDialogFragment moreDialogFragment;
    CommonDialog progressDialog;
    AlbumDownloadDialog downloadDialog;
    /**
     * Set to true once pushRunnable has run with a non-null file; with continue mode on, each
     * later thumbnail focus then schedules a new push.
     */
    private boolean pushRequested = false;
    /**
     * True only when the last push was scheduled with no delay; pushImage passes it to sendImage
     * as the flag argument.
     */
    private boolean pushToTvNow = false;
    private CloudService cloudManager;
    /**
     * Bound to the looper of the thread that builds the views, and nulled in onDestroy.
     */
    private Handler handler;
    /**
     * Written on the background push thread when sending starts; logCastLoadDuration reads it to
     * measure time to the result event.
     */
    private long pushStartTime;

    /**
     * Static and mutable: parseIntent overwrites these for show types 2 to 5, so the values
     * persist into later instances and any other reader; they are logged only when mApplet is
     * null.
     */
    public static String defaultAppletId = "com.selsarix.smart.localpicture";
    public static String defaultAppletName = "相册投电视";

    /**
     * Reused by removeFile, which clears it and adds a single file before each call.
     */
    private final List<FileData> selectedFiles = new ArrayList<>();

    /**
     * Posted after a page change so the strip's item at position takes focus once the scroll has
     * laid it out; without an attached view nothing is focused.
     */
    Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            View itemView = albumRecycler.getLayoutManager().findViewByPosition(position);
            if (albumRecycler.getLayoutManager() != null && itemView != null) {
                itemView.requestFocus();
            }
        }
    };


    @Override
    protected boolean autoSubmitLog() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_album_preview);
        context = this;
        cloudManager = CloudManagerFactory.getDefault();
        // parseIntent must run first because initViews needs position and showType; initData must
        // follow initViews because it fills albumAdapter, and updateTopBar needs the views that
        // initViews finds.
        parseIntent();
        initViews();
        initData();
        updateTopBar();
        onFileSelected(currentFile);
        StatusBarHelper.setTransparent(this);
        StatusBarHelper.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages before dropping the handler so nothing queued runs on a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Receives push progress only between onResume and onPause, since the activity registers with
     * EventBus only while resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        Log.d("SmartAV", "onEvent: result " + event.result);
        // A progress message clears anything queued on the handler.
        if (event.getType() == IMMessage.TYPE.PROGRESS) {
            handler.removeCallbacksAndMessages(null);
        } else if (event.getType() == IMMessage.TYPE.RESULT) {
            Log.d("SmartAV", "onEvent: submit log...");
            logCastLoadDuration();
            logShareResult(event.result, event.info);
        }
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存实例状态
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause and registering on resume keeps one registration at most; the
        // isRegistered checks avoid double registration and unregistering when not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MobclickAgent.onPageEnd("SmartAV");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onPageStart("SmartAV");
    }

    /**
     * Logs how long the TV took to report a result; for example, pushStartTime 1000 and a current
     * time of 3500 give "2500", and a start time not before now gives "0".
     */
    private void logCastLoadDuration() {
        long curTimeStamp = System.currentTimeMillis();
        String duration = "0";
        if (pushStartTime < curTimeStamp) {
            duration = String.valueOf(curTimeStamp - pushStartTime);
        }

        // The applet id and name come from mApplet when present, otherwise from the static
        // defaults set by parseIntent.
        LogParams params = LogParams.create();
        params.put("applet_id", mApplet == null ? defaultAppletId : mApplet.getId());
        params.put("applet_name", mApplet == null ? defaultAppletName : mApplet.getName());
        params.put("duration", duration);
        if (currentFile != null) {
            params.put("file_size", FileSizeUtil.formatSize(currentFile.size));
            // Takes the text after the last dot as the type: "a/b/clip.mp4" gives "mp4", while a
            // path with no dot gives index 0, so the whole path is logged.
            String type = currentFile.path.substring(currentFile.path.lastIndexOf('.') + 1);
            params.put("file_type", type);
        }
        LogDispatcher.log("cast_load_duration", params.getParams());
    }

    /**
     * Logs a tap on the push button with the file category; pushRunnable calls it on the main
     * thread once the connection checks pass.
     */
    private void logCastClick() {
        if (currentFile == null) {
            return;
        }
        LogParams params = LogParams.create();
        params.put("content_type", currentFile.fileCategory);
        if (params != null) {
            LogDispatcher.log("content_bank_click_cast_btn", params.getParams());
        }
    }

    /**
     * Logs the preview page view at most once per activity instance, on the first thumbnail focus
     * that has a current file; logPending guards repeats.
     */
    private void logPreviewShow() {
        if (currentFile == null || !logPending) {
            return;
        }
        logPending = false;

        LogParams params = LogParams.create();
        params.put("content_type", currentFile.fileCategory);
        if (params != null) {
            String size = "";
            // A failing size format is caught so the event still goes out, with an empty size.
            try {
                size = FileSizeUtil.formatSize(currentFile.size);
            }catch (Exception e) {
                e.printStackTrace();
            }
            params.put("content_size", size + "");
            params.put("content_name", currentFile.fileName);
            params.put("content_id", "");
            // The source value depends on whether the page is hosted as an applet (mNPAppletInfo
            // set).
            params.put("source", mNPAppletInfo == null ? "content_bank" : "相册投屏");
            LogDispatcher.log("content_preview_page_show", params.getParams());
        }
    }

    /**
     * Fills the strip adapter from the source that matches showType; any other value leaves the
     * adapter as it was. A LocalAlbumLoadEvent calls this again to reload.
     */
    private void initData() {
        switch (showType) {
            // Types 2 and 3 share the album holder list directly rather than a copy.
            case 2:
            case 3:
                //云端图或视频
                albumAdapter.setItems(AlbumDataHolder.files);
                break;
            case 4:
                // Types 4 and 5 copy the recent image or video list into a new list before handing
                // it to the adapter.
                List<FileData> cloudPictureds = new ArrayList<>();
                cloudPictureds.addAll(ContentManager.getRecents(FileCategory.IMAGE));
                albumAdapter.setItems(cloudPictureds);
                break;
            case 5:
                List<FileData> cloudVideos = new ArrayList<>();
                cloudVideos.addAll(ContentManager.getRecents(FileCategory.VIDEO));
                albumAdapter.setItems(cloudVideos);
                break;
            // Types 6 and 7 use the list the search screen left in its static field.
            case 6:
            case 7:
                //云端搜索的图或视频
                albumAdapter.setItems(FileSearchActivity.selectedFiles);
                break;
        }
    }

    /**
     * Reads the start index and show type written by start(); the intent keys here must match the
     * ones used there.
     */
    private void parseIntent() {
        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            this.position = intent.getIntExtra("POSITION", 0);
            this.showType = intent.getIntExtra("KEY_SHOW_TYPE", 2);
        }
        // Only types 2 to 5 change the defaults; types 6 and 7 keep whatever values an earlier
        // instance left in the static fields.
        if (showType == 2 || showType == 4) {
            defaultAppletId = "com.selsarix.smart.mypicture";
            defaultAppletName = "图片";
        } else if (showType == 3 || showType == 5) {
            defaultAppletId = "com.selsarix.smart.myvideo";
            defaultAppletName = "视频";
        }
    }

    @Override
    protected boolean isFloatHeader() {
        return true;
    }

    /**
     * When the page is hosted as an applet, the base header replaces this activity's own top bar
     * and the collection button shows; otherwise the own top bar shows and the collection button
     * is hidden.
     */
    private void updateTopBar() {
        if (mNPAppletInfo != null) {
            topBarView.setVisibility(View.GONE);
            if (mHeaderHandler != null) {
                mHeaderHandler.setTitle("预览");
                mHeaderHandler.setBackgroundColor(Color.parseColor("#ffffffff"));
                addCollectionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topBarView.setVisibility(View.VISIBLE);
            addCollectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the views in this order: handler, top bar, preview fragment with its listener, bottom
     * bar, then the strip. The fragment callbacks use bottomBarLayout and albumAdapter, which are
     * assigned further down, so they work only because the callbacks fire after this method
     * returns.
     */
    private void initViews() {
        // Looper.myLooper() is the main looper here because onCreate runs on the main thread.
        handler = new Handler(Looper.myLooper());
        topBarView = findViewById(ResourceIds.top_bar);
        backButton = findViewById(ResourceIds.iv_back);
        moreButton = findViewById(ResourceIds.iv_more);

        backButton.setOnClickListener(v -> finish());
        moreButton.setOnClickListener(v -> showMoreDialog());


        //show picture detail photo preview
        //fragment管理预览页内容
        if (previewFragment == null) {
            // The fragment gets the same start index and show type so its first page matches the
            // strip's starting item.
            previewFragment = AlbumPreviewFragment.newInstance(position, context, showType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ResourceIds.album_preview_content, previewFragment, AlbumPreviewFragment.class.getSimpleName());
            transaction.commit();
        }
        // The listener links the pager to the rest of the screen: taps toggle the bars, page
        // changes move the strip, and a pull gesture hides the bars or closes the screen.
        previewFragment.setListener(new AlbumPreviewFragment.PreviewListener() {
            @Override
            public void onClick() {
                // Flips between showBars and hideBars and records the new state in barsHidden.
                if (barsHidden) {
                    showBars();
                    barsHidden = false;
                }else{
                    hideBars();
                    barsHidden = true;
                }
            }

            // Moves the strip to the new page and makes its item current; with an empty or null
            // list, only position changes and currentFile keeps its old value.
            @Override
            public void onPageChanged(int index) {
                position = index;
                // For example, swiping from page 3 to 4 sets position 4, takes item 4 as
                // currentFile, scrolls the strip to it and posts the focus request.
                if (albumAdapter.getItems() != null && albumAdapter.getItems().size() != 0) {
                    currentFile = albumAdapter.getItems().get(index);
                    albumRecycler.scrollToPosition(position);
                    onFileSelected(currentFile);
                }

                // The focus request is posted so it runs after the scroll's layout pass; the
                // bottom bar is forced visible whatever the tap toggle state was.
                albumRecycler.post(focusRunnable);
                handler.removeCallbacksAndMessages(null);
                bottomBarLayout.setVisibility(View.VISIBLE);
            }

            // During a pull the top bar or applet header and the bottom bar are hidden; which
            // header is used depends on mNPAppletInfo, as in updateTopBar.
            @Override
            public void onPullStart() {
                if (mNPAppletInfo == null) {
                    topBarView.setVisibility(View.GONE);
                } else {
                    mHeaderHandler.setHeaderVisible(false);
                }
                bottomBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPullProgress(float progress) {

            }

            // A completed pull closes the activity; a cancelled one restores the header and bottom
            // bar hidden at pull start.
            @Override
            public void onPullEnd(boolean finish) {
                Log.d("chen", "stopPull: " + finish);
                if (finish) {
                    finish();
                } else {
                    if (mNPAppletInfo == null) {
                        topBarView.setVisibility(View.VISIBLE);
                    }else
                    {
                        mHeaderHandler.setHeaderVisible(true);
                    }
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        //预览页底部操作栏，底底部推送到电视
        bottomBarLayout = findViewById(ResourceIds.bottom_bar_layout);
        // The push button vibrates and schedules a push with zero delay, which sets pushToTvNow.
        pushLayout = findViewById(ResourceIds.push_layout);
        addCollectionLayout = findViewById(ResourceIds.add_collection_layout);

        pushLayout.setOnClickListener(v -> {
            playVibrate();
            pushToTv(0);
        });

        addCollectionLayout.setOnClickListener(v -> {

        });

        //下端横向相册列表
        albumAdapter = new AlbumPreviewListAdapter(this);
        albumRecycler = findViewById(ResourceIds.rv_album);
        // Horizontal and not reversed, so item 0 is at the left edge.
        layoutManager = new AlbumPreviewLayoutManager(this, RecyclerView.HORIZONTAL, false);
        albumRecycler.setLayoutManager(layoutManager);
        albumRecycler.setAdapter(albumAdapter);
        // Focusing a thumbnail drives the preview: it updates position and currentFile, turns the
        // pager to the same page if the fragment is attached, and may auto-push.
        albumAdapter.setFocusListener((pos, item) -> {
            Log.d("SmartAV", "onPictureItemClick: ");
            position = pos;
            currentFile = item;
            onFileSelected(currentFile);
            if (previewFragment.isAdded()) {
                previewFragment.showPage(pos);
            }

            // Auto-push: once a push has run and the fragment is in continue mode, each focus
            // schedules a push 200 ms out; pushToTv drops any pending one, so fast moves across
            // several thumbnails push only the last.
            if (previewFragment.isContinueMode() && pushRequested) {
                pushToTv(200);
            }

            logPreviewShow();
        });
        albumRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("SmartAV", "onScrollStateChanged: " + newState);
                // When scrolling settles (state 0) the item at position takes focus, so focus
                // follows the shown item rather than staying on a scrolled-away view.
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().findViewByPosition(position) != null && newState == 0) {
                    recyclerView.getLayoutManager().findViewByPosition(position).requestFocus();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Retries on each layout pass until the item at position has a view, then scrolls to it,
        // focuses it and removes itself, so it succeeds only once.
        albumRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("SmartAV", "onGlobalLayout: ");
                if (albumRecycler.getLayoutManager() != null && albumRecycler.getLayoutManager().findViewByPosition(position) != null) {
                    albumRecycler.scrollToPosition(position);
                    albumRecycler.getLayoutManager().findViewByPosition(position).requestFocus();

                    Log.d("SmartAV", "onGlobalLayout: removeOnGlobalLayoutListener");
                    albumRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Places the start item away from the left edge: the offset is half the screen width minus
        // 58 dp in pixels; for example, on a 1080 px wide screen where 58 dp is 174 px, it is 540
        // − 174 = 366 px.
        layoutManager.scrollToPositionWithOffset(position, DisplayUtil.getScreenWidth(this) / 2 - DisplayUtil.dip2px(this, 58.0F));

    }


    /**
     * Picks the video or image wording by showType; types 6 and 7 leave both texts empty.
     */
    private void showDeleteDialog() {
        if (currentFile == null) {
            return;
        }
        String title = "";
        String content = "";
        switch (showType) {
            case 3:
            case 5:
                title = "确定删除选中的视频";
                content = "删除资料库视频，不影响本地的视频";
                break;
            case 2:
            case 4:
                title = "确定删除选中的图片";
                content = "删除资料库图片，不影响本地的图片";
                break;
        }

        CommonDialog dialog = new CommonDialog(this, title, content, "取消", "确定", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(boolean isConfirm, View view) {
                // As in showSyncDialog, the action branch runs when isConfirm is false: the
                // current file is removed and continue mode is turned off.
                if (isConfirm) {
                    return;
                }
                removeFile(currentFile);
                previewFragment.setContinueMode(false);
            }
        });
        dialog.show();
    }

    /**
     * Shown while showSyncDialog waits for the cloud file; its cancel button cancels the task
     * keyed by the current file id and dismisses.
     */
    private void showDownloadDialog() {
        downloadDialog = new AlbumDownloadDialog(this, "云端下载中", "", "取消", new AlbumDownloadDialog.ActionListener() {
            @Override
            public void onAction() {
                if (currentFile != null) {
                    CloudManagerFactory.getDefault().cancelUploadTask(currentFile.fileId);
                }
                downloadDialog.dismiss();
            }
        });
        downloadDialog.show();
    }

    /**
     * The dialog fragment and its listener are created once and reused; the isResumed check stops
     * a second show while it is already up.
     */
    private void showMoreDialog() {
        if (moreDialogFragment == null) {
            moreDialogFragment = new FileMoreDialogFragment();
            moreDialogFragment.setActionListener(new FileMoreDialogFragment.MoreActionListener() {
                @Override
                public void onDelete() {
                    moreDialogFragment.dismiss();
                    showDeleteDialog();
                }

                @Override
                public void onShare() {
                    moreDialogFragment.dismiss();
                    shareCurrentFile();
                }

                @Override
                public void onRename() {
                    moreDialogFragment.dismiss();
                }
            });
        }
        if (moreDialogFragment.isResumed()) {
            return;
        }

        // showNow commits the transaction at once, so hideRenameView runs after the dialog has
        // been added.
        moreDialogFragment.showNow(getSupportFragmentManager(), "FileMoreDialogFragment");
        moreDialogFragment.hideRenameView();
    }

    /**
     * 显示头部、底部、下方局部预览和操作区域
     */
    private void showBars() {
        // Assumes the applet header handler exists, unlike updateTopBar, which checks it for null.
        mHeaderHandler.setHeaderVisible(true);
        bottomBarLayout.setVisibility(View.VISIBLE);
        albumRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏头部、底部、下方局部预览和操作区域
     */
    private void hideBars() {
        // INVISIBLE rather than GONE keeps the strip and bottom bar in the layout, so the preview
        // does not resize when the bars toggle.
        mHeaderHandler.setHeaderVisible(false);
        bottomBarLayout.setVisibility(View.INVISIBLE);
        albumRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * 分享当前对象
     */
    private void shareCurrentFile() {
        // Images go to shareImage; videos with a local path go to shareVideo, and videos without
        // one must first be fetched through showSyncDialog. Any other category does nothing.
        if (currentFile == null) return;
        //确定内容类型
        if (TextUtils.equals(currentFile.fileCategory, FileCategory.IMAGE.category_name)) {
            shareImage();
        } else if (currentFile != null && TextUtils.equals(currentFile.fileCategory, FileCategory.VIDEO.category_name)) {
            //如果是视频，还需要判断是否是本地视频
            Log.d("SmartAV", "startShare video url : " + currentFile.path);
            if (!TextUtils.isEmpty(currentFile.path)) { //表明是本地视频
                shareVideo();
            } else {
                showSyncDialog();
            }
        }
    }

    /**
     * Fetches the cloud video before sharing: the action branch swaps in the download dialog and
     * starts uploadFileAsync for the current file.
     */
    private void showSyncDialog() {
        progressDialog = new CommonDialog(this, "请同步后再分享", "取消", "开始同步", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(boolean isConfirm, View view) {
                if (!isConfirm) {
                    progressDialog.dismiss();
                    showDownloadDialog();
                    // Callbacks may arrive off the main thread, so each UI step is posted through
                    // MainThreadExecutor.
                    CloudManagerFactory.getDefault().uploadFileAsync(currentFile, new LoggingCallback<List<FileData>>() {

                        @Override
                        public void onFinish(List<FileData> files) {
                            super.onFinish(files);
                            MainThreadExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The first returned file replaces currentFile, so the share
                                    // and later actions use the fetched copy and its path; an
                                    // empty or null list shares nothing but still closes the
                                    // dialog.
                                    if (files != null && !files.isEmpty() && files.get(0) != null) {
                                        Log.d("SmartAV", "downloadFinsh: refresh fileData, show share dialog");
                                        currentFile = files.get(0);
                                        shareVideo();
                                    }
                                    if (downloadDialog != null && downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgress(long current, long total) {
                            super.onProgress(current, total);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On error only the progress dialog is closed; the sync dialog was
                            // already dismissed, so nothing more is shown.
                            MainThreadExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (downloadDialog != null && downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        progressDialog.show();
    }

    /**
     * Does nothing for an empty path. Sharing first tries a content URI from the path; if
     * resolving or sharing throws, ShareActivity gets the raw path and an empty name.
     */
    private void shareImage() {
        if (!TextUtils.isEmpty(currentFile.path)) {
            try {
                Uri uri = UriPathResolver.getImageUriForPath(this, currentFile.path);
                Log.d("SmartAV", "startShare image uri : " + uri.toString());
                SmartShareHelper.shareImage(this, uri);
            } catch (Exception e) {
                e.printStackTrace();
                ShareActivity.startShareImage(this, "", currentFile.path);
            }
        }
    }

    /**
     * Same fallback pattern as shareImage, but with no empty-path check; the fallback name is the
     * last path segment, so "/sdcard/DCIM/a.mp4" gives "a.mp4".
     */
    private void shareVideo() {
        try {
            Uri uri = UriPathResolver.getVideoUriForPath(this, currentFile.path);
            Log.d("SmartAV", "startShare video uri : " + uri.toString());
            SmartShareHelper.shareVideo(this, uri);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                String[] paths = currentFile.path.split("/");
                String name = null;
                if (paths != null && paths.length > 0) {
                    name = paths[paths.length - 1];
                }
                Log.d("SmartAV", "startShare: " + new Gson().toJson(currentFile));
                Log.d("SmartAV", "startShare: " + name);
                ShareActivity.startShareVideo(this, name, currentFile.path);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void onFileSelected(FileData currentFile) {


    }


    private void logDeleteContent() {
        if (currentFile == null) {
            return;
        }
        LogParams params = LogParams.create();
        params.put("content_type", currentFile.fileCategory);
        if (params != null) {
            params.put("content_count", "1");
            LogDispatcher.log("content_bank_delete_content", params.getParams());
        }
    }

    /**
     * 跳转到本界面
     */
    public static void start(Context context, int position, int showType) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("KEY_SHOW_TYPE", showType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 推送视频
     */
    public static void pushVideoToTv(Context context, FileData data) {
        // Static push for callers outside this screen: it validates the video, runs the same
        // connection checks as pushRunnable, sends on the calling thread and records the file as
        // recent.
        Log.d("SmartAV", "push vide0 = " + data);
        // isExist picks the branch: local files must exist and be non-empty, and cloud files need
        // a non-empty URL resolved from the metadata key.
        boolean isLocal = data.isExist();
        String url = "";

        if (isLocal) {
            try {
                File file = new File(data.path);
                if (!file.exists()) {
                    ToastUtil.getInstance().showLong("视频不存在");
                    return;
                }
                if (file.length() <= 0) {
                    ToastUtil.getInstance().showLong("视频已损坏");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                // A resolve failure is caught and leaves url empty, so the toast below still
                // fires.
                url = CloudManagerFactory.getDefault().resolvePath(data.getMetaData().cos_file_key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("AOP", "preUrl = " + url);
            if (TextUtils.isEmpty(url)) {
                ToastUtil.getInstance().showLong("视频不存在");
                return;
            }
        }

        playVibrate(context);
        int connectState = ConnectManager.getInstance().getConnectState();
        ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();

        Log.d("SmartAV", "pushImageAndVideo: connectState" + connectState);
        Log.d("SmartAV", "pushImageAndVideo: deviceInfo" + deviceInfo);
        // No device info or state 0 opens the connect dialog; any other state but 2 or 3 opens the
        // Wi-Fi screen; only 2 and 3 go on to send.
        if (connectState == 0 || deviceInfo == null) {
            ConnectDialogActivity.start(context);
        } else {
            if (connectState != 2 && connectState != 3) {
                WifiConnectActivity.start(context);
            } else {
                // The progress event is started before sending, and the file is added to recents
                // once the send call returns, whatever its outcome.
                StartPushEvent.startProgress("album");
                if (isLocal) {
                    ConnectManager.getInstance().sendLocalVideo(data.title, new File(data.path), "ss-clientID-appstore_12345", true, pushCallback);
                } else {
                    ConnectManager.getInstance().sendOnlineVideo(data.title, url, "ss-clientID-appstore_12345", true, pushCallback);
                }

                ContentManager.addRecent(data);
            }
        }
    }

    /**
     * Static callback shared by every video push and by pushImage; it only logs, so outcomes reach
     * this screen through ProgressEvent instead.
     */
    private static IMMessageCallback pushCallback = new IMMessageCallback() {
        @Override
        public void onProgress(IMMessage message, int progress) {

        }

        @Override
        public void onEnd(IMMessage message, int resultCode, String info) {
            Log.d("SmartAV", "onEnd: code=" + resultCode + "\n info:" + info);
        }

        @Override
        public void onStart(IMMessage message) {
            Log.d("SmartAV", "onStart: ");
        }
    };

    /**
     * Static image push: requires an existing non-empty local file, then follows the same
     * connection checks as pushVideoToTv and always passes true as the send flag.
     */
    public static void pushImageToTv(Context context, FileData data) {
        try {
            File file = new File(data.path);
            if (!file.exists()) {
                ToastUtil.getInstance().showLong("图片不存在");
                return;
            }
            if (file.length() <= 0) {
                ToastUtil.getInstance().showLong("图片已损坏");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        playVibrate(context);
        int connectState = ConnectManager.getInstance().getConnectState();
        ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();
        Log.d("SmartAV", "pushImageAndVideo: connectState" + connectState);
        Log.d("SmartAV", "pushImageAndVideo: deviceInfo" + deviceInfo);
        if (connectState == 0 || deviceInfo == null) {
            ConnectDialogActivity.start(context);
        } else {
            if (connectState != 2 && connectState != 3) {
                WifiConnectActivity.start(context);
            } else {
                StartPushEvent.startProgress("album");

                // A fresh callback per call, logging only, like pushCallback.
                ConnectManager.getInstance().sendImage(data.title, new File(data.path), "ss-clientID-appstore_12345", true, new IMMessageCallback() {
                    @Override
                    public void onProgress(IMMessage message, int progress) {

                    }

                    @Override
                    public void onEnd(IMMessage message, int resultCode, String info) {
                        Log.d("SmartAV", "onEnd: code=" + resultCode + "\n info:" + info);
                    }

                    @Override
                    public void onStart(IMMessage message) {
                        Log.d("SmartAV", "onStart: ");
                    }
                });
                ContentManager.addRecent(data);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAlbumLoadEvent localAlbumLoadEvent) {
        Log.d("SmartAV", "onEvent: localAlbumLoadEvent");
        // Reloads the strip list when a local album load finishes, with no change to position or
        // the pager.
        initData();
    }

    /**
     * All pushes go through here: any pending pushRunnable is removed before the new one is
     * posted, so only the latest request within a delay window runs.
     */
    private void pushToTv(long delayMillis) {
        // For example, the button calls with 0, making this true; auto-push from thumbnail focus
        // uses 200, making it false.
        pushToTvNow = delayMillis == 0 ? true : false;
        Log.d("SmartAV", "pushToTv: " + delayMillis);
        MainThreadExecutor.remove(pushRunnable);
        MainThreadExecutor.postDelayed(delayMillis, pushRunnable);
    }

    /**
     * Runs on the main thread via MainThreadExecutor, so reading currentFile and starting
     * activities are done on the UI thread; the send itself goes to a background thread.
     */
    private Runnable pushRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentFile == null) {
                Log.d("SmartAV", "pushRunnable mFileData == null ");
                return;
            }
            // Set before the connection check, so even a push that ends at the connect or Wi-Fi
            // screen enables auto-push on later focus changes in continue mode.
            pushRequested = true;
            int connectState = ConnectManager.getInstance().getConnectState();
            ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();
            Log.d("SmartAV", "pushToTv: connectState" + connectState);
            Log.d("SmartAV", "pushToTv: deviceInfo" + deviceInfo);
            if (connectState == 0 || deviceInfo == null) {
                ConnectDialogActivity.start(AlbumPreviewActivity.this);
            } else {
                if (connectState != 2 && connectState != 3) {
                    WifiConnectActivity.start(AlbumPreviewActivity.this);
                } else {
                    // A snapshot of currentFile is taken because the user may move to another item
                    // before the background task runs.
                    final FileData file = currentFile;
                    ThreadUtils.runInBackground(() -> {
                        // Set on the background thread right before sending; logCastLoadDuration
                        // later reads it on the main thread.
                        pushStartTime = System.currentTimeMillis();
                        EventBus.getDefault().post(new StartPushEvent("album"));
                        // Both helpers are called, but each returns unless the category matches,
                        // so at most one sends.
                        if (TextUtils.equals(file.fileCategory, FileCategory.IMAGE.category_name)) {
                            pushImage(file);
                        }

                        if (TextUtils.equals(file.fileCategory, FileCategory.VIDEO.category_name)) {
                            pushVideo(file);
                        }

                        // Stamps the push time on the file before adding it to recents.
                        file.lastPushTime = pushStartTime;
                        ContentManager.addRecent(file);

                        // Runs after the send call, so the cache request follows the media it
                        // belongs to.
                        pushCacheData(file);
                    });
                    // Logged on the main thread right after the background task is queued, before
                    // the send finishes.
                    logCastClick();
                }
            }
        }
    };

    /**
     * Asks the TV to cache up to four neighbouring images, two on each side of the pushed file;
     * nothing is sent when none qualify.
     */
    private void pushCacheData(FileData currentFile) {
        List<FileData> files = albumAdapter.getItems();
        List<String> cacheDataList = new ArrayList<>();
        // indexOf uses FileData.equals; if the file is not in the list, the index is -1, so
        // offsets -2 and -1 are skipped and only items 0 and 1 are tried.
        int index = files.indexOf(currentFile);
        // For example, with index 0 in a five-item list, offsets -2 and -1 are out of range and
        // items 1 and 2 are added if they are images with cache data.
        addCacheItem(index, -2, files, cacheDataList);
        addCacheItem(index, -1, files, cacheDataList);
        addCacheItem(index, +1, files, cacheDataList);
        addCacheItem(index, +2, files, cacheDataList);

        Log.d("SmartAV", "pushCacheData: cacheDataList size" + cacheDataList.size());
        if (cacheDataList.isEmpty()) {
            return;
        }


        // The payload is a cache command of type image whose parameter is the JSON array of cache
        // strings, wrapped in a custom-event CmdData.
        CacheMediaParams data = new CacheMediaParams();
        data.setCmd("cache");
        data.setType("image");
        data.setParam(new Gson().toJson(cacheDataList));

        CmdData cmdData = new CmdData("", CmdData.CMD_TYPE.CUSTOM_EVENT.toString(), data.toJson());
        ConnectManager.getInstance().sendCustomCmd(cmdData.toJson(), "ss-clientID-UniversalMediaPlayer");
    }

    /**
     * Adds one neighbour's cache string to target; it skips out-of-range indexes, null entries,
     * videos and files for which getCacheData returns null.
     */
    private void addCacheItem(int currentIndex, int offset, List<FileData> files, List<String> target) {
        int index = currentIndex + offset;
        // Guards both ends, so offsets past either end of the list are ignored without error.
        if (index >= files.size() || index < 0) {
            return;
        }
        FileData file = files.get(index);
        if (file != null) {
            if (TextUtils.equals(file.fileCategory, FileCategory.VIDEO.category_name)) { //only cache images
                return;
            }
            String cacheData = ConnectManager.getInstance().getCacheData(file.path);
            if (cacheData != null) {
                target.add(cacheData);
            }
        }
    }

    /**
     * Sends one video from the background push task, with the same checks as pushVideoToTv;
     * connection checks and recents are left to pushRunnable.
     */
    private void pushVideo(FileData currentFile) {
        if (currentFile == null || !TextUtils.equals(currentFile.fileCategory, FileCategory.VIDEO.category_name)) {
            return;
        }

        // isExist picks local or cloud; a cloud file with no resolvable URL shows a toast and
        // sends nothing.
        boolean isLocal = currentFile.isExist();
        String url = "";
        if (isLocal) {
            try {
                File file = new File(currentFile.path);
                if (!file.exists()) {
                    ToastUtil.getInstance().showLong("视频不存在");
                    return;
                }
                if (file.length() <= 0) {
                    ToastUtil.getInstance().showLong("视频已损坏");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            Log.d("AOP", "mFileData.file_key = " + currentFile);
            try {
                url = CloudManagerFactory.getDefault().resolvePath(currentFile.getMetaData().cos_file_key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("AOP", "preUrl = " + url);
            if (TextUtils.isEmpty(url)) {
                ToastUtil.getInstance().showLong("视频不存在");
                return;
            }
        }

        // Called from a background thread, as is the toast on a failed check.
        StartPushEvent.startProgress("album");
        if (isLocal) {
            ConnectManager.getInstance().sendLocalVideo(currentFile.title, new File(currentFile.path), "ss-clientID-appstore_12345", true, pushCallback);
        } else {
            ConnectManager.getInstance().sendOnlineVideo(currentFile.title, url, "ss-clientID-appstore_12345", true, pushCallback);
        }

    }

    /**
     * Sends one image from the background push task; the path must be non-empty and name an
     * existing file, but unlike pushImageToTv the file size is not checked.
     */
    private void pushImage(FileData currentFile) {
        if (currentFile == null || !TextUtils.equals(currentFile.fileCategory, FileCategory.IMAGE.category_name)) {
            Log.d("SmartAV", "pushImageData: why_test");
            return;
        }

        if (TextUtils.isEmpty(currentFile.path)) {
            ToastUtil.getInstance().showLong("图片不存在");
            Log.d("SmartAV", "pushImageData: image url is null");
            return;
        }

        if (!new File(currentFile.path).exists()) {
            ToastUtil.getInstance().showLong("图片不存在");
            Log.d("SmartAV", "pushImageData: image not exit");
            return;
        }

        StartPushEvent.startProgress("album");
        // pushToTvNow carries the immediacy of the request: true for the push button, false for an
        // auto-push after focus.
        ConnectManager.getInstance().sendImage(currentFile.title, new File(currentFile.path), "ss-clientID-appstore_12345", pushToTvNow, pushCallback);
    }


    /**
     * Sends the single file through cloudManager.shareFiles; the callbacks decide the outcome.
     */
    private void removeFile(FileData fileData) {
        if (fileData == null) {
            return;
        }
        // Clearing first means only this file is ever passed, which is why logDeleteContent
        // reports a count of 1.
        selectedFiles.clear();
        selectedFiles.add(fileData);
        // Start, progress, success and finish are forwarded to CallbackUtils; the screen reacts
        // only in onError and onSuccessWithUri.
        cloudManager.shareFiles(selectedFiles, new CloudService.Callback2<String>() {

            @Override
            public void onStart() {
                CallbackUtils.notifyStart(this);
            }

            @Override
            public void onProgress(long current, long total) {
                CallbackUtils.notifyProgress(this, current, total);
            }

            @Override
            public void onSuccess(String data) {
                CallbackUtils.notifySuccess(this, data);
            }

            @Override
            public void onFinish(String data) {
                CallbackUtils.notifySuccess(this, data);
            }

            // On failure the screen shows a toast, logs the delete event anyway and closes without
            // setting a result.
            @Override
            public void onError(Throwable e) {
                Log.e("SmartAV", "removeFiles onFail: " + e.getMessage());
                ToastUtil.getInstance().showShort("删除失败了！");
                logDeleteContent();
                finish();
            }

            // On success the screen logs, sets RESULT_OK so the caller can refresh, and closes.
            @Override
            public void onSuccessWithUri(String data, Uri uri) {
                Log.d("SmartAV", "removeFiles onSuccess: 云端删除成功，接着删本地数据库数据");
                ToastUtil.getInstance().showShort("删除成功！");
                logDeleteContent();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Starts true and is cleared by the first logPreviewShow, limiting the view event to once per
     * instance.
     */
    private boolean logPending = true;
    /**
     * Sends the push outcome from a ProgressEvent result: success maps to "success", anything else
     * to "failed", with the TV's info text as the message.
     */
    private void logShareResult(boolean success, String message) {
        String result = success ? "success" : "failed";
        String appletName = mApplet == null ? defaultAppletName : mApplet.getName();
        String appletId = mApplet == null ? defaultAppletId : mApplet.getId();

        LogParamsBuilder builder = new LogParamsBuilder();
        builder.setPageInfo("内容库", result, message);
        builder.setApplet(appletName, appletId);
        // File details are added only when a file is current; the type is cut from the path after
        // the last dot, as in logCastLoadDuration.
        if (currentFile != null) {
            String type = currentFile.path.substring(currentFile.path.lastIndexOf('.') + 1);
            builder.setFileInfo(type, currentFile.fileName, FileSizeUtil.formatSize(currentFile.size));
        }
        builder.send();
    }
}
