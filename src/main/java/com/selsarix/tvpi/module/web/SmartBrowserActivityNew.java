/*
 * Shows the user's saved web links from cloud storage as a paged list, and offers to open a link
 * found on the clipboard. loadPage asks CloudService for 50 rows at a time. The results come back
 * through fileOperationListener, which posts to the UI thread and either replaces the list for
 * page 0 or appends to it for later pages. After the first resume, rows with sync state 2 in the
 * local database are merged in instead. Selection lives in each row's isCheck flag, and the
 * FileActionCallback methods share, rename, tag or delete the checked rows.
 */
package com.selsarix.tvpi.module.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.CloudListener;
import app.cloud.CloudService;
import app.cloud.EmptyCloudListener;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringResources;

import com.alibaba.fastjson.JSON;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.veldatia.virtualinput.event.EventTracker;
import com.selsarix.veldatia.virtualinput.utils.SuperSpUtils;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.file.BaseFileActivity;
import com.selsarix.tvpi.module.cloud.file.FileActionCallback;
import com.selsarix.tvpi.module.cloud.file.FileViewModel;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.module.share.video.UrlFormatter;
import com.selsarix.tvpi.module.web.adapter.BrowserRecordAdapterNew;
import com.selsarix.tvpi.module.web.util.WebRecordUtil;
import com.selsarix.tvpi.util.ClipUtils;
import com.selsarix.tvpi.util.ListUtils;
import com.selsarix.tvpi.view.PullRefreshHeader;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own FileActionCallback through createListener, so the base activity's bottom actions
 * land in the onX methods below.
 */
public class SmartBrowserActivityNew extends BaseFileActivity<FileViewModel> implements FileActionCallback {

    static String TAG3 = "SmartUrl";
    private SpringView springView;
    private BrowserRecordAdapterNew adapter;
    /**
     * Set from the size of the last received page and cleared once a page returns fewer than 50
     * rows; the scroll listener stops requesting pages while it is false.
     */
    private boolean hasMore = true;
    /**
     * The first onResume fetches page 0 from the cloud; every later onResume merges local database
     * rows instead.
     */
    private boolean firstLoad = true;
    /**
     * Advanced by the scroll listener and reset by pull-to-refresh; onItemsReceived reads it to
     * choose between replacing and appending.
     */
    private int pageIndex = 0;
    private boolean fromCollectGuide;
    /**
     * Rows already merged by onResume's background pass; it only grows here and is passed whole to
     * CloudService.replaceItems.
     */
    private List<FileData> loadedData = new ArrayList<>();
    /**
     * Set only when a query is actually sent and cleared in onItemsReceived or onFailed, so a
     * near-end scroll can't queue a second request.
     */
    private boolean isLoading = false;
    /**
     * Off-screen WebView that loads the "webUrl" extra; it is destroyed when replaced and in
     * onDestroy.
     */
    private WebView startWebView;

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected FileCategory createCategory() {
        return FileCategory.URL;
    }

    @Override
    protected FileActionCallback createListener() {
        return this;
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.activity_smart_browser;
    }

    @Override
    protected void onAddClick() {
        super.onAddClick();
        Intent intent = new Intent(this, SmartBrowserSearchActivityNew.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view setup must come before handleIntent and the listener, because the callbacks and
        // the guide launch use adapter and springView.
        initView();
        handleIntent(getIntent());
        // fromCollectGuide is set by handleIntent just above, so the search screen opens on top
        // right away.
        if (fromCollectGuide) {
            Intent intent = new Intent(this, SmartBrowserSearchActivityNew.class);
            startActivity(intent);
        }
        // The actual query is sent in onResume; the loading view stays until onItemsReceived swaps
        // it for the finished view.
        loadStateView.showLoadingView();
        // Registered for the whole life of the activity and removed in onDestroy, so callbacks can
        // arrive while it is paused.
        CloudService.addListener(fileOperationListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG3, "onNewIntent");
        handleIntent(intent);
        // A new intent re-runs the clipboard link check without waiting for the delayed task.
        hideEmptyAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the clipboard check posted in onResume if the screen leaves within its 100 ms
        // delay.
        MainThreadExecutor.removeCallbacks(clipboardCheckTask);
    }

    @Override
    protected void onDestroy() {
        if (startWebView != null) {
            startWebView.destroy();
            startWebView = null;
        }
        CloudService.removeListener(fileOperationListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the clipboard check 100 ms after resume; onPause removes it if the screen is left
        // first.
        MainThreadExecutor.postDelayed(100L, clipboardCheckTask);
        if (firstLoad) {
            loadPage(0);
            firstLoad = false;
        } else {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; the lookup and the contains checks below would
                    // otherwise block the UI.
                    List<FileData> currentData = CloudDbManager.getInstance().listFilesBySyncState(FileCategory.URL.category_name, 2);
                    List<FileData> newData = new LinkedList<>();
                    for (FileData data : currentData) {
                        // contains relies on FileData equality, so rows seen on an earlier resume
                        // are skipped and only unseen ones reach newData.
                        if (!loadedData.contains(data)) {
                            loadedData.add(data);
                            newData.add(data);
                        }
                    }
                    if (!ListUtils.isEmpty(newData) && adapter != null) {
                        MainThreadExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // New rows are put at the front. With 10 shown rows and 2 new
                                // ones, the list becomes the 2 new rows followed by the old 10,
                                // and positions 0 to 1 are announced as inserted.
                                if (adapter.getData().isEmpty()) {
                                    adapter.setList(newData);
                                } else {
                                    adapter.getData().addAll(0, newData);
                                }
                                showEmptyState(adapter.getData().isEmpty());
                                adapter.notifyItemRangeInserted(0, newData.size());
                            }
                        });
                    }
                    // Called on every later resume with the full accumulated list, even when
                    // nothing new was found.
                    CloudService.replaceItems(loadedData);
                }
            });
        }
    }

    private final Runnable clipboardCheckTask = () -> {
        // The task is posted with a delay, so the activity may already be gone when it runs.
        if (isDestroyed()) {
            return;
        }
        hideEmptyAnimation();
    };

    // Offers to open a web link found on the clipboard unless it was already handled.
    private void hideEmptyAnimation() {
        // May already be reformatted by getClipboardUrl when the text lacked a scheme; the checks
        // below decide whether it is offered.
        String clipboardUrl = getClipboardUrl(this);
        if (TextUtils.isEmpty(clipboardUrl)) {
            return;
        }
        if (TextUtils.isEmpty(clipboardUrl) || !isHttpUrl(clipboardUrl)) {
            return;
        }
        clipboardUrl = ClipUtils.ensureHttpPrefix(clipboardUrl);
        // Skips links matching the stored clipboard record or null input, so the same link isn't
        // offered twice.
        if (isDuplicateUrl(this, clipboardUrl)) {
            return;
        }
        SmartBrowserClipboardDialogActivity.start(this, clipboardUrl);
    }

    /**
     * Returns true when no row is checked, and also when the list is empty.
     */
    private boolean showEmptyAnimation() {
        for (FileData data : adapter.getData()) {
            if (data.isCheck) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only reports a click event tagged as link content; it changes no views.
     */
    private void updateBottomButtons() {
        Map<String, String> map = new HashMap<>();
        map.put("content_type", "link");
        EventTracker.trackMap("content_bank_click_content_item",map);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonVerticalItemDecoration(0, 0, DisplayUtil.dip2px(this, 60.0F)));
        adapter = new BrowserRecordAdapterNew();
        recyclerView.setAdapter(adapter);
        // Long press and the select icon always toggle selection; a plain click toggles it only in
        // edit mode and otherwise opens the link.
        adapter.setOnItemActionListener(new BrowserRecordAdapterNew.ItemActionListener() {
            @Override
            public void onItemLongClick(int position, FileData data) {
                toggleSelect(position, data);
            }

            @Override
            public void onSelectClick(int position, FileData data) {
                toggleSelect(position, data);
            }

            @Override
            public void onItemClick(int position, FileData data) {
                if (isEditMode()) {
                    toggleSelect(position, data);
                } else {
                    Intent intent = new Intent(SmartBrowserActivityNew.this, SmartBrowserSearchActivityNew.class);
                    // The row's link is handed on under "webUrl" along with the "comeForm" flag,
                    // and a click event is then reported.
                    intent.putExtra("webUrl", data.webUrl);
                    intent.putExtra("comeForm", true);
                    startActivity(intent);
                    updateBottomButtons();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Ignores scroll state changes while the list is hidden.
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Stays -1 for other layout managers. GridLayoutManager is tested first
                    // because it is a subclass of LinearLayoutManager.
                    int lastVisibleItem = -1;
                    if (layoutManager == null) {
                        return;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }

                    // Loads the next page once the last visible row is within the final four. With
                    // 50 rows, getItemCount() - 5 is 45, so positions 46 to 49 trigger it. An
                    // idle scroll near the end advances pageIndex while hasMore holds and no page
                    // is still loading.
                    if (lastVisibleItem > layoutManager.getItemCount() - 5) {

                        if (adapter == null || !hasMore || isLoading) {
                            return;
                        }
                        // The index is advanced before the request, and onItemsReceived reads it
                        // to know that the page should be appended.
                        pageIndex++;
                        loadPage(pageIndex);
                    }
                }
            }
        });
        springView = (SpringView) findViewById(ResourceIds.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        // Adds the pull header only when the layout did not already supply one.
        if (springView.getHeader() == null) {
            springView.setHeader(new PullRefreshHeader());
        }

        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging; the page 0 response then replaces the list only if its
                // content differs.
                pageIndex = 0;
                hasMore = true;
                loadPage(pageIndex);
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * Deletes the checked rows and does nothing when none are checked. They are removed from the
     * adapter's list through the iterator, so no ConcurrentModificationException is thrown. The
     * count is reported, the rows go to CloudService.pushItems and are removed from the local
     * database in the background, and then the list is rebound.
     */
    private void bindBottomViews() {
        if (showEmptyAnimation()) {
            return;
        }
        List<FileData> urlBeanList = adapter.getData();
        List<FileData> delList = new ArrayList<>();
        Iterator<FileData> iterator1 = urlBeanList.iterator();
        while (iterator1.hasNext()) {
            FileData data = iterator1.next();
            if (data.isCheck) {
                iterator1.remove();
                delList.add(data);
            }
        }
        reportDeleteContent(delList.size());
        uploadFiles(delList);
        // The database removal runs in the background while the list update below goes ahead on
        // this thread without waiting.
        ThreadUtils.runInBackground(() -> CloudDbManager.getInstance().removeFiles(delList));
        adapter.setList(urlBeanList);
        showEmptyState(adapter.getData().size() == 0);
    }

    private void reportDeleteContent(int count) {

        Map<String,String> map = new HashMap<>();
        map.put("content_type","link");
        map.put("content_count",String.valueOf(count));
        EventTracker.trackMap("content_bank_delete_content",map);
    }

    /**
     * Returns the first checked row in list order, or null when none is checked or the adapter is
     * missing or empty. Share, rename and tag all act on this single row.
     */
    private FileData initContentView() {
        if (showDeleteConfirm()) return null;
        for (FileData data : adapter.getData()) {
            if (data.isCheck) {
                Log.d(TAG3, "select bean = " + data);
                return data;
            }
        }
        return null;
    }

    /**
     * Counts the checked rows and returns 0 when the adapter is missing or empty.
     */
    private int hideFloatShowBottom() {
        if (showDeleteConfirm()) return 0;
        int size = 0;
        for (FileData data : adapter.getData()) {
            if (data.isCheck) {
                size++;
            }
        }
        return size;
    }

    /**
     * True when there is no adapter or it holds no rows; the selection helpers use it as an early
     * exit.
     */
    private boolean showDeleteConfirm() {
        if (adapter == null) {
            return true;
        }
        return adapter.getData().size() == 0;
    }



    /**
     * Sends nothing when CloudService is not connected, so isLoading stays unchanged and no
     * callback follows. The page size of 50 matches the hasMore threshold in onItemsReceived.
     */
    public void loadPage(int pageIndex) {
        Log.d(TAG3, "loadData      pageIndex=======" + pageIndex);
        if (CloudService.isConnected()) {
            isLoading = true;
            CloudService.queryItems(pageIndex, 50, FileCategory.URL);
        }
    }


    /**
     * Sets every row's isCheck to isEdit, so entering edit mode selects all rows and leaving it
     * clears all. Each row is refreshed on its own.
     */
    private void setEditMode(boolean isEdit) {
        List<FileData> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FileData item = adapter.getData().get(i);
            item.isCheck = isEdit;
            adapter.notifyItemRangeChanged(i, 1);
        }
    }

    private boolean isHttpUrl(String url) {
        if (url == null) return false;
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    @Override
    public void onRefresh2() {
    }


    @Override
    public void onDismiss() {
        if (showDeleteConfirm()) return;

        FileData item = initContentView();
        if (item != null) {
            String webUrl = item.webUrl;
            if (isHttpUrl(webUrl)) {
                SmartShareHelper.shareWeb(this, webUrl);
            }
        }
    }

    @Override
    public void onCancel() {
        setEditMode(false);
    }

    /**
     * Checks or clears all rows, then reports the checked count against the total, for example 12
     * of 12 after turning edit mode on.
     */
    @Override
    public void onVisibilityChanged(boolean isSelected) {
        setEditMode(isSelected);
        updateSelection(hideFloatShowBottom(), adapter.getData().size());
    }

    @Override
    public void onMessage(String text) {
        // Saves the first checked row with the given text as its tag.
        CloudService.saveItemWithTag(initContentView(), text);
    }

    /**
     * Flips the row's flag and updates its icon directly when the row view is bound;
     * getViewByPosition returns null for rows that are off screen. When the last check is cleared,
     * handleBack is called instead of updating the count.
     */
    private void toggleSelect(int position, FileData data) {
        ImageView ivSelected = (ImageView) adapter.getViewByPosition(position, ResourceIds.iv_select);
        data.isCheck = !data.isCheck;
        if (ivSelected != null) {
            ivSelected.setImageResource(data.isCheck ? DrawableRes2.smart_browser_selected_icon : DrawableRes2.smart_browser_unselected_icon);
        }
        int size = hideFloatShowBottom();
        if (size == 0) {
            handleBack();
        } else {
            updateSelection(size, adapter.getData().size());
        }
    }

    @Override
    public void onShow() {
        // Confirms deletion of all checked rows.
        bindBottomViews();
    }


    @Override
    public void onConfirm() {
        FileData item = initContentView();
        Log.d(TAG3, "rename item -> " + item);
        if (item == null) {
            Log.d(TAG3, "rename item is null ");
            return;
        }

        // Rename needs a file_key on the first checked row; without one, a tip is shown and no
        // dialog opens.
        if (TextUtils.isEmpty(item.file_key)) {
            ToastUtil.getInstance().showShort(StringResources.upload_file_rename_tip);
            return;
        }

        showRenameDialog();

    }

    /**
     * The callbacks may arrive off the main thread; the ones that touch the adapter post that work
     * to the UI thread.
     */
    private final CloudListener fileOperationListener = new EmptyCloudListener() {

        @Override
        public void onBindSuccess() {
            super.onBindSuccess();
        }

        @Override
        public void onItemUpdated(FileData data) {
            MainThreadExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // indexOf relies on FileData equality; the updated object replaces the
                    // matching row in place.
                    int position = adapter.getData().indexOf(data);
                    Log.d(TAG3, "onUploadFinish find position = " + position + " ,data = " + data);
                    if (position != -1) {
                        adapter.getData().set(position, data);
                        MainThreadExecutor.runOnUiThread(() -> adapter.notifyItemRangeChanged(position, 1));
                    }
                }
            });
        }

        @Override
        public void onItemsChanged(List<FileData> mDataList, boolean ret) {
            super.onItemsChanged(mDataList, ret);
            Log.d(TAG3, "del success ret = " + ret);
            // Only acts when the change succeeded and the list is non-empty. Every shown row whose
            // fileName equals a changed row's fileName is removed, and two null names count as
            // equal.
            if (ret && !ListUtils.isEmpty(mDataList)) {
                try {
                    List<FileData> list = adapter.getData();
                    for (FileData data : mDataList) {
                        Iterator<FileData> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            FileData fdata = iterator.next();
                            if (TextUtils.equals(fdata.fileName, data.fileName)) {
                                iterator.remove();
                            }
                        }
                    }
                    Log.d(TAG3, "del end size = " + list.size());
                    // The pruned list is rebound on the UI thread, and the empty state appears
                    // when nothing is left.
                    MainThreadExecutor.runOnUiThread(() -> {
                        adapter.setList(list);
                        if (ListUtils.isEmpty(list)){
                            showEmptyState(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemsReceived(List<FileData> mDataList) {
            Log.d(TAG3, "onDataLoaded > ");
            MainThreadExecutor.runOnUiThread(() -> {
                // All paging state is updated here on the UI thread, in the same place the request
                // flag is released.
                isLoading = false;
                springView.onFinishFreshAndLoad();
                loadStateView.showLoadFinishView();
                if (pageIndex == 0) {
                    if (!ListUtils.isEmpty(mDataList)) {
                        // Sorts by addTime in descending order, so a row added at 200 comes before
                        // one added at 100.
                        Collections.sort(mDataList, (o1, o2) -> Long.compare(o2.addTime, o1.addTime));
                        List<FileData> list = adapter.getData();
                        // Compares the JSON text of both lists and skips rebinding when nothing
                        // differs; any serialized field, including isCheck, counts as a change.
                        boolean mDataChanged = isDataChanged(list, mDataList);
                        Log.d(TAG3, "onDataLoaded > " + mDataList.size() + " mDataChanged = " + mDataChanged);
                        if (mDataChanged) {
                            adapter.setList(mDataList);
                        }
                        showEmptyState(false);
                    } else {
                        showEmptyState(true);
                    }
                } else {
                    if (!ListUtils.isEmpty(mDataList)) {
                        List<FileData> list = adapter.getData();
                        list.addAll(mDataList);
                        adapter.setList(list);
                    }
                }
                // A full page of 50 keeps paging open. A page of 37, an empty page or null closes
                // it until the next refresh.
                hasMore = mDataList != null && !mDataList.isEmpty() && mDataList.size() >= 50;
            });
        }

        @Override
        public void onItemRemoved(FileData data) {
            super.onItemRemoved(data);
            MainThreadExecutor.runOnUiThread(() -> {
                // The row is not removed: the received object is written at its index and that row
                // is redrawn.
                int position = adapter.getData().indexOf(data);
                if (position != -1) {
                    adapter.getData().set(position, data);
                    adapter.notifyItemRangeChanged(position, 1);
                }
            });
        }

        @Override
        public void onFailed(String error) {
            super.onFailed(error);
            Log.d(TAG3, "rename failed reason = " + error);
            MainThreadExecutor.runOnUiThread(() -> {
                // Clearing the flag lets a later near-end scroll send another request; the error
                // text is shown as a toast.
                isLoading = false;
                try {
                    ToastUtil.getInstance().showShort(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    };


    /**
     * Null lists serialize as "", so null and a non-empty list differ, while two null lists
     * compare equal.
     */
    private boolean isDataChanged(List<FileData> oldData, List<FileData> newData) {
        String oldStr = oldData == null ? "" : JSON.toJSONString(oldData);
        String newStr = newData == null ? "" : JSON.toJSONString(newData);
        return !TextUtils.equals(oldStr, newStr);
    }

    public static String getClipboardUrl(Context context) {
        String content = ClipUtils.getClipboardText(context);
        if (content == null) {
            return null;
        }
        content = content.trim();
        if (!content.startsWith("http://") && !content.startsWith("https://")) {
            return UrlFormatter.formatUrl(content);
        }
        return content;
    }

    /**
     * Null input counts as a duplicate, so the caller offers nothing. With no stored start URL,
     * nothing counts as a duplicate. Otherwise the link matches if it equals the stored start URL
     * or the final URL, or if it equals the final URL once both are normalized. A link containing
     * "ccss.tv" also counts as a duplicate.
     */
    public static boolean isDuplicateUrl(Context context, String clipboardUrl) {
        if (context == null || clipboardUrl == null) {
            return true;
        }
        String beforeUrl = SuperSpUtils.getString(context, "CLIP_RECORD_START_WEB_URL");
        String afterUrl = SuperSpUtils.getString(context, "CLIP_RECORD_FINAL_WEB_URL");
        if (TextUtils.isEmpty(beforeUrl)) {
            return false;
        }
        boolean ret = TextUtils.equals(beforeUrl, clipboardUrl) || TextUtils.equals(afterUrl, clipboardUrl) || TextUtils.equals(WebRecordUtil.normalizeUrl(afterUrl), WebRecordUtil.normalizeUrl(clipboardUrl));
        if (!ret) {
            ret = clipboardUrl.contains("ccss.tv");
        }
        Log.d(TAG3, "isDuplicateUrl, ret=" + ret + ", url=" + clipboardUrl);
        return ret;
    }

    private void uploadFiles(List<FileData> list) {
        // Empty or null lists send nothing to CloudService.
        if (list == null || list.isEmpty()) {
            return;
        }
        CloudService.pushItems(list);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Each intent with a non-empty "webUrl" destroys the previous WebView and loads the
            // link in a new one.
            String startWebUrl = intent.getStringExtra("webUrl");
            if (!TextUtils.isEmpty(startWebUrl)) {
                Log.d(TAG3, "startWebUrl=" + startWebUrl);
                if (startWebView != null) {
                    startWebView.destroy();
                }
                startWebView = new WebView(this);
                startWebView.loadUrl(startWebUrl);
            }
            // Read from every intent and defaulting to false, so a later intent without the extra
            // clears it.
            this.fromCollectGuide = intent.getBooleanExtra("from_collect_guide", false);
        }
    }

}
