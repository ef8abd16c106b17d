/*
 * Shows a category's cloud files in a 4-column grid, loads them through the view model in pages of
 * 32, and drives the selection, preview, add and delete flows. setEditMode requests page 0 into
 * refreshObserver, on create, pull-to-refresh, new intents and OK results. Scrolling to the last
 * row calls loadPage for the next page into loadMoreObserver, and both observers replace
 * collectedDatas and the adapter rows. Ticks are tracked both in checkedDatas, fed by the
 * adapter's ItemSelectionListener, and in the adapter's static checkedCount. onShow sends
 * checkedDatas with deleteCallback, whose success handler prunes the list and redraws. EventBus
 * registration starts in onResume and is undone in onDestroy.
 */
package com.selsarix.tvpi.module.cloud.album.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.album.AlbumDataHolder;
import com.selsarix.tvpi.module.cloud.album.add.AlbumAddActivity;
import com.selsarix.tvpi.module.cloud.album.preview.AlbumPreviewActivity;
import com.selsarix.tvpi.module.cloud.file.BaseFileActivity;
import com.selsarix.tvpi.module.cloud.file.FileActionCallback;
import com.selsarix.tvpi.module.cloud.file.FileViewModel;
import com.selsarix.tvpi.module.cloud.CallbackUtils;
import com.selsarix.tvpi.module.cloud.CloudService;
import com.selsarix.tvpi.module.cloud.search.FileSearchOpEvent;
import com.selsarix.tvpi.module.local.adapter.PictureItemDecoration;
import com.selsarix.tvpi.module.local.layoutmanager.XGridLayoutManager;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.util.ListUtils;
import com.selsarix.tvpi.util.permission.PermissionCallback;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpi.view.PullRefreshHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Generic over the view model so subclasses can supply a FileViewModel subtype, and acts as its
 * own FileActionCallback through createListener. category, viewModel, cloudManager, allSelected,
 * albumAppletButton and updateSelection come from BaseFileActivity.
 */
public class AlbumActivity<VM extends FileViewModel> extends BaseFileActivity<VM> implements FileActionCallback {

    private RecyclerView recyclerView;
    private SpringView springView;
    protected AlbumAdapter adapter;
    protected boolean autoLoad;

    /**
     * Holds the list most recently delivered by either observer, stored by reference and not
     * copied. The adapter keeps its own copy of the rows, so removals must touch both lists, as
     * onFileSearchOpEvent does.
     */
    protected List<FileData> collectedDatas = new ArrayList<>();
    /**
     * Items the user has ticked, in tick order; showDeleteConfirm empties it and select-all in
     * onVisibilityChanged fills it wholesale.
     */
    protected List<FileData> checkedDatas = new ArrayList<>();
    protected List<FileData> pendingDatas = new ArrayList<>();

    /** 刷新的数据 */
    Observer<List<FileData>> refreshObserver = new Observer<List<FileData>>() {
        @Override
        public void onChanged(List<FileData> datas) {
            // Hops to the main thread because the adapter and views are touched. It ends the
            // pull-refresh animation first. A null or empty list only shows the empty state and
            // leaves the adapter's previous rows in place.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    springView.onFinishFreshAndLoad();
                    collectedDatas = datas;
                    if (collectedDatas != null && !collectedDatas.isEmpty()) {
                        Log.d(TAG2, "mediaActivity loadData onChanged..." + datas.size());
                        adapter.setDatas(datas);
                        showEmptyState(false);
                    } else {
                        showEmptyState(true);
                    }
                }
            });
        }
    };
    /** 上拉加载的数据 */
    Observer<List<FileData>> loadMoreObserver = new Observer<List<FileData>>() {
        @Override
        public void onChanged(List<FileData> datas) {
            // Works like refreshObserver but leaves the spring view alone. setDatas replaces the
            // adapter rows with this list instead of appending to them, so the grid shows exactly
            // what the view model delivers for the latest page request.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    collectedDatas = datas;
                    if (collectedDatas != null && !collectedDatas.isEmpty()) {
                        Log.d(TAG2, "mediaActivity loadData onChanged..." + datas.size());
                        adapter.setDatas(datas);
                        showEmptyState(false);
                    } else {
                        showEmptyState(true);
                    }
                }
            });
        }
    };
    protected static String TAG2 = "SmartAV";

    /**
     * 条目选中与点击
     */
    private AlbumAdapter.ItemSelectionListener itemCheckListener = new AlbumAdapter.ItemSelectionListener() {
        @Override
        public void onItemChecked(int checkedSize, boolean isChecked, FileData fileData) {
            // The count passed to updateSelection is the adapter's running checkedCount, not
            // checkedDatas.size().
            if (fileData != null) {
                if (isChecked) {
                    checkedDatas.add(fileData);
                } else {
                    checkedDatas.remove(fileData);
                }
            }
            if (collectedDatas != null) {
                updateSelection(checkedSize, collectedDatas.size());
                Log.d(TAG2, "onMediaItemCheck: allsize=" + collectedDatas.size() + ", checkedSize=" + checkedSize);
            }
        }

        @Override
        public void onItemClick(int currentPos) {
            // Stores the current list in the static AlbumDataHolder before starting the preview,
            // whose intent carries only the position; onDestroy clears it again.
            AlbumDataHolder.files = collectedDatas;
            openPreview(currentPos);
        }
    };

    /**
     * Logs a content-item click event tagged with the category name; openPreview calls it right
     * after starting the preview screen.
     */
    private void showEmptyAnimation() {
        LogParams logParams = LogParams.create();
        logParams.put("content_type", category.category_name);
        if (logParams != null) {
            LogDispatcher.log("content_bank_click_content_item", logParams.getParams());
        }
    }

    /**
     * Builds the grid: a 4-column XGridLayoutManager with 1dp item spacing, the adapter wired to
     * itemCheckListener, a scroll listener for paging, and the pull-to-refresh header. It must run
     * before any load, since both observers use adapter and springView.
     */
    private void hideFloatShowBottom() {
        recyclerView = findViewById(ResourceIds.recycler_view);
        int cols = 4;
        XGridLayoutManager layoutManager = new XGridLayoutManager(this, cols);
        PictureItemDecoration itemDecoration = new PictureItemDecoration(cols, DisplayUtil.dip2px(this, 1), DisplayUtil.dip2px(this, 1));
        adapter = new AlbumAdapter(this, category);
        adapter.setItemListener(itemCheckListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only once scrolling settles. When the last visible position is
                // the final item and the view model reports more, the next page is requested; with
                // 32 rows and position 31 visible, loadPage(false, currentPage + 1) runs. With no
                // rows both sides are -1, so the check passes then too.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastIndex = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastIndex = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastIndex = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    if (lastIndex == layoutManager.getItemCount() - 1) {
                        Log.d(TAG2, "onScrollStateChanged: hasMore: " + viewModel.hasMore);
                        if (adapter != null && viewModel.hasMore) {
                            loadPage(false, viewModel.currentPage + 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        springView = findViewById(ResourceIds.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        if (springView.getHeader() == null) {
            springView.setHeader(new PullRefreshHeader());
        }
        // Pulling down reloads page 0 through setEditMode(false), whose observer ends the refresh
        // animation. onLoadmore is empty, so further pages come only from the scroll listener.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                setEditMode(false);
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * Drops every selection: it empties checkedDatas and clears isCheck on each collected item.
     * The adapter's checkedCount and select mode are left unchanged.
     */
    private void showDeleteConfirm() {
        if (checkedDatas != null) {
            checkedDatas.clear();
        }
        if (collectedDatas != null && !collectedDatas.isEmpty()) {
            for (FileData fileData : collectedDatas) {
                fileData.isCheck = false;
            }
        }
    }


    /**
     * Enters select mode, ticking every row when the base allSelected flag is set.
     */
    @Override
    public void onRefresh2() {
        adapter.setSelectMode(true, allSelected);
    }

    @Override
    protected void onAddClick() {
        // Asks for external storage read and write access. Only a grant leads to initContentView
        // opening the add screen; a denial is just logged.
        PermissionsUtil.getInstance().requestPermission(this, new PermissionCallback() {
            @Override
            public void onDenied(String[] permissions) {
                Log.d(TAG2, "permissionDenied: ...");
            }

            @Override
            public void onGranted(String[] permissions) {
                Log.d(TAG2, "permissionGranted: ...");
                initContentView();
            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.album_content_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. Request 1 comes from the add screen started in initContentView and
        // reloads page 0 when add_btn_click is true. Request 2 comes from the preview started in
        // openPreview and always reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    boolean isAddBtnClick = data.getBooleanExtra("add_btn_click", false);
                    Log.d(TAG2, "onActivityResult: add file , refresh ui, isAddBtnClick = " + isAddBtnClick);
                    if (isAddBtnClick) {
                        setEditMode(true);
                    }
                }
            } else if (requestCode == 2) {
                Log.d(TAG2, "onActivityResult: delete file , refresh ui.");
                setEditMode(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the selection state after the base back handling.
        super.onBackPressed();
        showDeleteConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the bindBottomViews hook runs, then the grid and adapter are built, then
        // page 0 is requested. When autoLoad is set, the add screen opens straight away.
        super.onCreate(savedInstanceState);
        bindBottomViews();
        hideFloatShowBottom();
        setEditMode(true);
        if (autoLoad) {
            initContentView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the onResume registration, unregisters holders the adapter still has on the bus,
        // and drops the list shared through AlbumDataHolder.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adapter != null) {
            adapter.unregisterHolders();
        }
        AlbumDataHolder.files = null;
    }

    /**
     * Runs on a background thread, as ThreadMode.BACKGROUND asks, so list edits are posted to the
     * main thread. Events with no files, or arriving while the adapter has no rows, are ignored,
     * as is any op value other than 1. Exceptions are printed, not rethrown.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFileSearchOpEvent(FileSearchOpEvent event) {
        try {
            if (ListUtils.isEmpty(event.dataList)
                    || adapter == null
                    || ListUtils.isEmpty(adapter.getDatas())) {
                return;
            }
            final List<FileData> list = event.dataList;
            // op 为 1 时从列表中移除这些文件
            if (event.op == 1) {
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (FileData fileData : list) {
                            // indexOf matches by equals(). Each index is taken before its row is
                            // removed, so later lookups see the shifted list. The files are also
                            // dropped from collectedDatas.
                            int i = adapter.getDatas().indexOf(fileData);
                            if (i != -1) {
                                adapter.notifyItemRemoved(i);
                                adapter.getDatas().remove(fileData);
                            }
                            if (collectedDatas != null) {
                                collectedDatas.remove(fileData);
                            }
                        }
                        // The empty state appears only once the last row is gone.
                        if (adapter.getDatas().isEmpty()) {
                            showEmptyState(true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bindBottomViews();
        setEditMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens here and lasts across pauses until onDestroy. The guard matters
        // because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showFloatHideBottom();
    }

    @Override
    protected void onContentRefreshed() {
        super.onContentRefreshed();
        // Makes the base class's albumAppletButton visible after a content refresh, if it is not
        // already.
        if (albumAppletButton != null
                && albumAppletButton.getVisibility() != View.VISIBLE) {
            albumAppletButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 这里更新文件与本地的同步状态
     */
    protected void showFloatHideBottom() {
        // Runs off the main thread because it checks the file system. Each collected item whose
        // local path is set but no longer exists gets syncState 3. The gathered list goes to
        // cloudManager.moveFilesAsync with the category name from createCategory(). Items with an
        // empty path are skipped, and the call is made even when nothing was found.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isEmpty(collectedDatas)) {
                    return;
                }
                List<FileData> needUpdate = new ArrayList<>();
                for (FileData fileData : collectedDatas) {
                    if (!TextUtils.isEmpty(fileData.path)) {
                        File file = new File(fileData.path);
                        // 本地文件已不存在
                        if (!file.exists()) {
                            fileData.syncState = 3;
                            needUpdate.add(fileData);
                        }
                    }
                }
                Log.d(TAG2, "del file size = " + needUpdate.size());
                cloudManager.moveFilesAsync(needUpdate, createCategory().category_name, null);
            }
        });


    }

    /**
     * Does nothing without a category. Otherwise it logs the add click and starts AlbumAddActivity
     * for that category with request code 1, which onActivityResult handles.
     */
    protected void initContentView() {
        if (category != null) {
            reportAddClick(category.category_name);
            Intent intent = new Intent(this, AlbumAddActivity.class);
            intent.putExtra("category_name", category.category_name);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Logs a delete event carrying the category name and the number of deleted items.
     */
    private void reportDeleteCount(int size) {
        LogParams logParams = LogParams.create();
        logParams.put("content_type", category.category_name);
        if (logParams != null) {
            logParams.put("content_count", String.valueOf(size));
            LogDispatcher.log("content_bank_delete_content", logParams.getParams());
        }
    }

    /** 上拉加载 */
    public void loadPage(boolean first, int page) {
        // Requests a page of 32 files; the last argument is true for every category except VIDEO.
        // Each call observes the returned LiveData with loadMoreObserver for the life of the
        // activity.
        viewModel.loadFiles(category,
                page,
                32,
                first,
                category != FileCategory.VIDEO)
                .observe(this, loadMoreObserver);
    }

    /** 加载第一页 */
    public void setEditMode(boolean first) {
        // Always loads page 0 with the same page size and passes first through. The result goes to
        // refreshObserver, which also stops the pull-refresh animation.
        viewModel.loadFiles(category,
                0,
                32,
                first,
                category != FileCategory.VIDEO).observe(this, refreshObserver);
    }

    @Override
    public void onCancel() {
        // Leaves select mode, unticking every adapter row and zeroing the adapter's count, then
        // clears checkedDatas.
        adapter.setSelectMode(false, false);
        showDeleteConfirm();
    }


    /**
     * 进入预览模式
     */
    protected void openPreview(int currentPos) {
        // Picks the preview type from the category: IMAGE gives 2, VIDEO gives 3, anything else 0.
        // Position and type are the only extras; the list itself travels through AlbumDataHolder.
        // Request code 2 triggers a reload on return.
        if (category != null) {
            Intent previewIntent = new Intent(this, AlbumPreviewActivity.class);
            int showType = 0;
            if (category == FileCategory.IMAGE) {
                showType = 2;
            } else if (category == FileCategory.VIDEO) {
                showType = 3;
            }
            previewIntent.putExtra("POSITION", currentPos);
            previewIntent.putExtra("KEY_SHOW_TYPE", showType);
            startActivityForResult(previewIntent, 2);
            showEmptyAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // With true, everything is selected: checkedDatas becomes a copy of collectedDatas, so 10
        // items give updateSelection(10, 10), and an empty list skips this. With false,
        // checkedDatas is cleared and 0 of the current size is reported.
        if (visibility) {
            if (collectedDatas != null && collectedDatas.size() > 0) {
                //全选
                if (checkedDatas != null) {
                    checkedDatas.clear();
                    checkedDatas.addAll(collectedDatas);
                }
                updateSelection(collectedDatas.size(), collectedDatas.size());
                Log.d(TAG2, "onSelectAllClick: selsect all, size = " + collectedDatas.size());
            }
        } else {
            //取消全选
            if (checkedDatas != null) {
                checkedDatas.clear();
            }
            updateSelection(0, collectedDatas == null ? 0 : collectedDatas.size());
            Log.d(TAG2, "onSelectAllClick: cancel, size = " + 0);
        }
        // Redraws in select mode with every row ticked or unticked according to the base
        // allSelected flag.
        adapter.setSelectMode(true, allSelected);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * The activity handles its own file actions, so it returns itself.
     */
    @Override
    protected FileActionCallback createListener() {
        return this;
    }

    @Override
    protected FileCategory createCategory() {
        return null;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Empty hook, called from onCreate and onNewIntent before the first-page load.
     */
    protected void bindBottomViews() {

    }

    @Override
    public void onShow() {
        // Sends the ticked files to the view model with deleteCallback; with nothing ticked, no
        // request is made.
        if (checkedDatas != null && !checkedDatas.isEmpty()) {
            Log.d(TAG2, "deleteItems: " + checkedDatas.size());
            viewModel.sendFiles(checkedDatas, deleteCallback);
        }
    }

    /**
     * Start, progress, success and finish are forwarded through CallbackUtils with this callback.
     * A failure is logged and shown as a toast, and onSuccessWithUri does the local cleanup.
     */
    CloudService.Callback2<String> deleteCallback = new CloudService.Callback2<String>() {
        @Override
        public void onProgress(long progress, long total) {
            CallbackUtils.notifyProgress(this, progress, total);
        }

        @Override
        public void onSuccess(String s) {
            CallbackUtils.notifyComplete(this, s);
        }

        @Override
        public void onError(Throwable error) {
            Log.e(TAG2, "removeFiles onFail: " + error.getMessage());
            ToastUtil.getInstance().showShort("删除失败了！");
        }

        @Override
        public void onFinish(String s) {
            CallbackUtils.notifySuccess(this, s);
        }

        @Override
        public void onStart() {
            CallbackUtils.notifyStart(this);
        }

        @Override
        public void onSuccessWithUri(String s, Uri uri) {
            Log.d(TAG2, "removeFiles onSuccess: 云端删除成功，接着删本地数据库数据");
            // Removes the deleted files from collectedDatas and reports the count while
            // checkedDatas still holds them, since showDeleteConfirm empties it only later on the
            // main thread. The inner post runs after that clearing, so the grid is rebuilt from
            // the pruned list, or shows the empty state if nothing is left.
            if (checkedDatas != null) {
                for (FileData fileData : checkedDatas) {
                    fileData.isCheck = false;
                    collectedDatas.remove(fileData);
                }
                reportDeleteCount(checkedDatas.size());
                ToastUtil.getInstance().showShort("删除成功！");
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        showDeleteConfirm();
                        MainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (collectedDatas != null && !collectedDatas.isEmpty()) {
                                    Log.d(TAG2, "deletefile, mCollectedDatas.size: " + collectedDatas.size());
                                    adapter.setDatas(collectedDatas);
                                    showEmptyState(false);
                                } else {
                                    showEmptyState(true);
                                }
                            }
                        });
                    }
                });
            }
        }
    };

}
