/*
 * Shows the user's document files in a list with format tabs, keeping one cached list per tab
 * title in categoryCache. Pages come from viewModel.loadFiles, and refreshObserver and
 * loadMoreObserver store each result under currentCategory. filterCategory then sorts that cached
 * list and hands it, or a format-filtered copy, to the adapter. Selection lives in each adapter
 * item's isCheck flag, which the share, rename and delete actions of fileActionListener read back.
 * EventBus events, results from DocumentPlayerActivity and onResume's merge of database records
 * patch the cache and the adapter, with most database and file work on background threads and view
 * work posted through MainThreadExecutor.
 */
package com.selsarix.tvpi.module.local.document.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringResources;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.utils.ClassNameUtils;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.CallbackUtils;
import com.selsarix.tvpi.module.cloud.CloudService;
import com.selsarix.tvpi.module.cloud.FileDataFactory;
import com.selsarix.tvpi.module.cloud.FileDbHelper;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.file.BaseFileActivity;
import com.selsarix.tvpi.module.cloud.file.FileActionCallback;
import com.selsarix.tvpi.module.cloud.file.FileViewModel;
import com.selsarix.tvpi.module.cloud.search.FileSearchOpEvent;
import com.selsarix.tvpi.module.local.adapter.DocumentMainAdapterNew;
import com.selsarix.tvpi.module.local.document.DocLinearLayoutManager;
import com.selsarix.tvpi.module.local.document.DocumentConfig;
import com.selsarix.tvpi.module.local.document.DocumentLogger;
import com.selsarix.tvpi.module.local.document.DocumentResManager;
import com.selsarix.tvpi.module.local.document.DocumentSdk;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.local.document.fragment.DocumentSourceDialogFragment;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.share.ShareActivity;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.util.FileSizeUtils;
import com.selsarix.tvpi.util.ListUtils;
import com.selsarix.tvpi.util.permission.PermissionCallback;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpi.view.PullRefreshHeader;
import com.selsarix.tvpi.view.SelectableBoldTextView;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;
import com.liaoinstan.springview.widget.SpringView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentMainActivityNew extends BaseFileActivity<FileViewModel> {

    /**
     * Tab strip over the list; initIndicator hides it and filterCategory makes it visible once a
     * list is first shown.
     */
    private MagicIndicator indicator;

    /**
     * Its data list is what the selection helpers read. For a title FormatEnum does not contain,
     * filterCategory gives it the cached list object itself, so in-place edits to that cache list
     * show after a notify.
     */
    private DocumentMainAdapterNew adapter;
    private SpringView springView;
    /**
     * Source picker shown from onAddClick and, while fromCollectGuide is set, after first-page
     * results. It is created in onCreate before the first load because refreshObserver may show
     * it.
     */
    private DocumentSourceDialogFragment sourceDialog;
    /**
     * Value of the "source_app" extra, sent with the add-content event; parseIntent overwrites it,
     * so it becomes null when a later intent lacks the extra.
     */
    private String sourceApp = "";
    /**
     * Path from the "file_path" extra; saveOtherAppSharedDocument adds it to the database on the
     * next onResume and then clears it, so one share is saved once.
     */
    private String otherAppSharePath;

    /**
     * Title of the selected tab and the key for both categoryCache and loadedCategories; tab
     * clicks change it only after the edit-mode and same-title checks.
     */
    private String currentCategory = "全部";
    /**
     * Entry of DocumentConfig.types at the selected tab's index, passed to loadFiles as the
     * filter; only while it is empty do the observers and tab clicks show the screen-level empty
     * state.
     */
    private String formatType;//格式

    /**
     * View laid over the tabs while items are selected; shown when a selection starts and hidden
     * on cancel or when the last check is cleared.
     */
    private View indicatorCover;

    /**
     * Titles whose first page has arrived; a tab click finding true here shows the cache instead
     * of requesting again.
     */
    private Map<String , Boolean > loadedCategories = new HashMap<>();

    /**
     * Tab title to cached files. It is read from background tasks such as onItemUpdated's and
     * written from main-thread tasks; the map is concurrent, but the lists inside are plain and
     * several paths edit them in place.
     */
    private final Map<String , List<FileData>> categoryCache = new ConcurrentHashMap<>();
    /**
     * From the "from_collect_guide" extra and not reset here, so while true every first-page
     * result reopens the source dialog if it is not already added.
     */
    private boolean fromCollectGuide;

    /**
     * Action callbacks handed to the base class through createListener: bar visibility checks or
     * clears every item, dismiss shares, confirm opens rename, message renames, show deletes,
     * cancel clears checks, and onRefresh2 shows the tab cover.
     */
    FileActionCallback fileActionListener = new FileActionCallback() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            // Passes the new checked count and the total to updateSelection, e.g. 12 of 12 after
            // checking all 12 items.
            setAllChecked(visible);
            updateSelection(getSelectedCount() , adapter.getData().size() );
        }

        @Override
        public void onDismiss() {
            shareDocument();
        }

        @Override
        public void onConfirm() {
            // Only the first checked item in adapter order is renamed. One with an empty file_key
            // gets a toast and no dialog, while no checked item at all still opens the dialog and
            // renameFile later sends nothing.
            FileData checkedFile = getFirstCheckedFile();
            if(checkedFile != null && TextUtils.isEmpty(checkedFile.file_key)){
                ToastUtil.getInstance().showShort(StringResources.upload_file_rename_tip);
                return ;
            }
            showRenameDialog();
        }

        @Override
        public void onCancel() {
            setAllChecked(false);
            // Cancelling clears every check; the cover is hidden only if currently shown.
            if (indicatorCover != null && indicatorCover.getVisibility() == View.VISIBLE) {
                indicatorCover.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRefresh2() {
            // Shows the tab cover so the tabs sit under it while the action bar is up.
            if (indicatorCover != null && indicatorCover.getVisibility() == View.GONE) {
                indicatorCover.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onMessage(String newName) {
            renameFile(newName);
        }

        @Override
        public void onShow() {
            deleteSelected();
        }
    };

    /**
     * Receives page 0 from loadFirstPage; the work is posted to the main thread because it touches
     * views.
     */
    Observer<List<FileData>> refreshObserver = new Observer<List<FileData>>() {

        @Override
        public synchronized void onChanged(List<FileData> dataList) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    springView.onFinishFreshAndLoad();
                    loadStateView.setVisibility(View.GONE);
                    Log.d("SmartDoc" , formatType +" == " + currentCategory + " ---------------start----------------- " + dataList.size());
                    for (FileData data : dataList) {
                        Log.d("SmartDoc", "refreshObserver data.ext = " + data.suffix);
                    }
                    Log.d("SmartDoc", "---------------end----------------- ");

                    // Replaces whatever was cached for the current title with a copy of this page,
                    // so a pull-to-refresh drops pages loaded before. The key is the title at the
                    // time this runs, not when the request was made.
                    categoryCache.put(currentCategory, new LinkedList<>(dataList));

                    // Must follow the put: filterCategory reads the list back from categoryCache
                    // by currentCategory.
                    filterCategory(currentCategory, "refresh");
                    loadedCategories.put(currentCategory , true);
                    if (!ListUtils.isEmpty(dataList)) {
                        Log.d("SmartDoc", "DocumentMainActivityNew loadData onChanged..." + dataList.size());
                        showEmptyState(false);
                    } else {
                        // A tab with a non-empty formatType relies on the adapter's empty view set
                        // in filterCategory instead of the screen-level empty state.
                        if (TextUtils.isEmpty(formatType)) {
                            showEmptyState(true);
                        }
                    }
                    // 引导后刷新列表时
                    if (fromCollectGuide) {
                        // isAdded guards against showing the same fragment twice when several
                        // results arrive.
                        if (!sourceDialog.isAdded()) sourceDialog.show();
                    }
                }
            });
        }
    };


    /**
     * Receives later pages from loadMorePage and, like refreshObserver, replaces the current
     * title's cache entry with the delivered list rather than appending to it.
     */
    Observer<List<FileData>>  loadMoreObserver = new Observer<List<FileData>>() {

        @Override
        public void onChanged(List<FileData> dataList) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    springView.onFinishFreshAndLoad();
                    loadStateView.setVisibility(View.GONE);
                    categoryCache.put(currentCategory , new LinkedList<>(dataList));
                    Log.d("SmartDoc", "put key2 = " + currentCategory + "size = " + dataList.size());
                    for (Map.Entry<String, List<FileData>> data : categoryCache.entrySet()) {
                        Log.d("SmartDoc", data.getKey() + " ,,, " + (data.getValue() == null ? 0 : data.getValue().size()));
                    }
                    // Only a non-empty page is pushed to the adapter through filterCategory.
                    if (dataList != null && !dataList.isEmpty()) {
                        Log.d("SmartDoc", "mediaActivity loadData onChanged..." + dataList.size());

                        filterCategory(currentCategory , "loadMoreObserver");
                    }
                }
            });
        }
    };

    /**
     * Handed to viewModel.sendFiles by deleteSelected. Success arrives through onSuccessWithUri
     * into onRemoveSuccess, which re-reads the checked items from the adapter, so the selection
     * must stay unchanged while the request is pending.
     */
    CloudService.Callback2<String > deleteCallback = new CloudService.Callback2<String>() {

        public void onRemoveSuccess(String message, Uri uri) {
            Log.d("SmartDoc", "removeFiles onSuccess: 云端删除成功，接着删本地数据库数据");

            // Null only when the adapter is empty; with no checked items the list is empty and the
            // loop below does nothing.
            List<FileData> checkedFiles = getCheckedFiles();
            if (checkedFiles == null){
                return ;
            }
            // Fetched before the removals, but it is the same list object, so it already reflects
            // them when handed to the adapter below.
            List<FileData> mergeCache = categoryCache.get(currentCategory);
            for (FileData data: checkedFiles){
                data.isCheck = false;
                // A file can sit in both the "全部" list and its format's list, so it is removed by
                // equals from every cached list.
                Iterator<Map.Entry<String, List<FileData>>> iterator = categoryCache.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, List<FileData>> d = iterator.next();
                    List<FileData> value = d.getValue();
                    if (ListUtils.isEmpty(value)){
                        continue;
                    }
                    try {
                        value.remove(data);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Database rows are removed off the main thread, using the same list of files as the
            // cache update.
            ThreadUtils.runInBackground(() -> CloudDbManager.getInstance().removeFiles(checkedFiles));
            reportDeleteCount(checkedFiles.size());
            ToastUtil.getInstance().showShort("删除成功！");
            if (loadStateView != null) {
                loadStateView.showLoadFinishView();
                loadStateView.setRootBackground(ColorRes.white);
                loadStateView.setVisibility(View.GONE);
            }

            // Shows the current title's cache list itself, not a filtered copy; an absent entry
            // passes null to setList.
            adapter.setList(mergeCache);
            // Same empty-state rule as refreshObserver: the screen-level state appears only when
            // formatType is empty.
            if (mergeCache != null && !mergeCache.isEmpty()) {
                Log.d("SmartDoc", "delete file, mDocRecordList.size: " + mergeCache.size());
                showEmptyState(false);
            } else if (TextUtils.isEmpty(formatType)) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
            }
        }

        @Override
        public void onSuccessWithUri(String s, Uri uri) {
            onRemoveSuccess(s, uri);
        }

        @Override
        public void onSuccess(String data) {
            CallbackUtils.notifySuccess(this, data);
        }

        // Failure only hides the loading view; checks stay set and the cache is untouched.
        @Override
        public void onError(Throwable e) {
            Log.e("SmartDoc", "removeFiles onFail: " + e.getMessage());
            MainThreadExecutor.execute(() -> {
                if (loadStateView != null) {
                    loadStateView.setRootBackground(ColorRes.white);
                    loadStateView.showLoadFinishView();
                    loadStateView.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public void onFinish(String data) {
            CallbackUtils.notifyComplete(this, data);
        }

        @Override
        public void onProgress(long c, long t) {
            CallbackUtils.notifyProgress(this, c, t);
        }

        @Override
        public void onStart() {
            CallbackUtils.notifyStart(this);
        }
    };

    /**
     * Shares the first checked file that has a local path. Size is checked before SmartShareHelper
     * and again before the ShareActivity fallback that runs when that helper throws; a file with
     * no path is ignored without a message.
     */
    private void shareDocument() {
        FileData file = getFirstCheckedFile();
        if (file != null && !TextUtils.isEmpty(file.path)) {
            try{
                if (!isFileSizeAllowed(this , file.path)){
                    ToastUtil.getInstance().showShort("文件超过10M，暂不支持");
                    return;
                }
                SmartShareHelper.shareFile(this , file.path);
            }catch (Exception e){
                e.printStackTrace();
                if (!isFileSizeAllowed(this , file.path)){
                    ToastUtil.getInstance().showShort("文件超过10M，暂不支持");
                    return;
                }
                ShareActivity.start(this, file.fileName, file.path);

            }
        }
    }

    /**
     * Reports one added document together with the app named in the launching intent.
     */
    private void reportAddContent() {
        LogParams params = LogParams.create();
        params.put("content_type", "document");
        params.put("content_count", "1");
        params.put("content_source_app", sourceApp);
        DocumentLogger.sendEvent("content_bank_add_content_success", params.getParams());
    }

    /**
     * 处理预加载
     */
    private void prepareDocumentResources() {
        // Loads document resources only when the "wechat" URL is missing or still begins with
        // "http"; any other stored value skips the load.
        String url = DocumentResManager.getInstance().getUrl("wechat");
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("https")) {
            DocumentResManager.getInstance().loadResources(getApplicationContext());
        }
    }

    /**
     * Called from onCreate and onNewIntent, so each new intent overwrites all three values, with
     * missing string extras becoming null and the guide flag false.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            sourceApp = getIntent().getStringExtra("source_app");
            otherAppSharePath = getIntent().getStringExtra("file_path");
            fromCollectGuide = getIntent().getBooleanExtra("from_collect_guide" , false);
            Log.i("SmartDoc", "processExtraData: mOtherAppSharePath = " + otherAppSharePath);
        }
    }

    /**
     * Request code 1 is the one PlayerLaunchTask uses. Results are ignored when no user info is
     * available; otherwise the player's reply is applied to the cached list by onItemUpdated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LoginManager2.getInstance().getUserInfo() == null) {
            return;
        }
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String fileId = data.getStringExtra("file_id");
            String name = data.getStringExtra("file_name");
            boolean isDelOP = data.getBooleanExtra("isDel", false);
            onItemUpdated(fileId, name, isDelOP);

        }
    }

    /**
     * Order matters: the dialog, indicator and list views must exist before loadFirstPage, since
     * refreshObserver may show the dialog and filterCategory touches the indicator and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        sourceDialog = new DocumentSourceDialogFragment(this);

        // The SDK is initialised again in onResume when storage permission is granted.
        if (!DocumentSdk.isInitialized()) {
            DocumentSdk.init(getApplicationContext(), "DocumentMainActivity onCreate.");
        }

        prepareDocumentResources();
        initIndicator();
        initRecyclerView();

        // init data
        loadFirstPage(true);
        loadedCategories.put("" , true);
    }


    /**
     * Clears checks before releasing the adapter's bus registration; the activity's own EventBus
     * registration comes from onResume, so it is removed only when present.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAllChecked(false);
        if (adapter != null) {
          adapter.unregisterEventBus();
        }

        if (sourceDialog != null && sourceDialog.isAdded()){
            sourceDialog.dismissDialog();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on an EventBus background thread. Acts only on DOC events whose file appears at
     * least twice in the adapter list by equals; a single or absent match returns early.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFileEvent(final FileEvent event) {
        try {
            if (event != null && event.fileData != null) {
                if (event.mFileCategory == FileCategory.DOC) {

                    FileData fileData = event.fileData;
                    List<FileData> data = adapter.getData();
                    int firstIndex = data.indexOf(fileData);
                    int lastIndex = data.lastIndexOf(fileData);
                    if (firstIndex == -1 || firstIndex == lastIndex) {
                        return;
                    }


                    //有重复的，删除同名的后放到最前面
                    MainThreadExecutor.execute(() -> {
                        // Example: with [X, Y, X2] where X equals X2 and both share the event
                        // file's name, every item with that name is dropped and the event's object
                        // is put first, giving [event file, Y].
                        for (ListIterator<FileData> iterator = data.listIterator(); iterator.hasNext(); ) {
                            FileData newData = iterator.next();
                            if (TextUtils.equals(newData.fileName, fileData.fileName)) {
                                iterator.remove();
                            }
                        }
                        data.add(0, fileData);
                        try{
                            // After this put, the format's cache entry holds a copy of the adapter
                            // list. An unknown suffix is caught and leaves the cache
                            // unchanged.
                            categoryCache.put(FormatEnum.getFormat(fileData.suffix).type , new LinkedList<>(data));
                            Log.d("SmartDoc", FormatEnum.getFormat(fileData.suffix).type + " callback type = " + currentCategory);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // A full refresh because items may have left several positions and one was
                        // inserted at 0.
                        adapter.notifyDataSetChanged();

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on a background thread. op 2 copies the database name and file_key into one listed
     * file, op 1 removes listed files; any other op, or an empty event or adapter list, does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFileSearchOpEvent(final FileSearchOpEvent event) {
        try {
            if (ListUtils.isEmpty(event.dataList) || adapter == null || ListUtils.isEmpty(adapter.getData())) {
                return;
            }
            List<FileData> data = adapter.getData();
            List<FileData> dataList = event.dataList;

            if (event.op == 2) {
                if (event.dataList.size() != 1) {
                    return;
                }
                FileData updateFile = event.dataList.get(0);
                // The database record supplies the new values; the adapter item is found by equals
                // against it, so only an item already listed is touched.
                FileData dbFile = CloudDbManager.getInstance().findFileById(updateFile.fileId);
                if (dbFile == null) {
                    return;
                }
                int position = data.indexOf(dbFile);
                if (position == -1) {
                    return;
                }
                FileData file = adapter.getData().get(position);
                file.file_key = dbFile.file_key;
                file.fileName = dbFile.fileName;
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position);
                    }
                });
            } else if (event.op == 1) {
                // Removal runs on the main thread because it changes the adapter's list and
                // notifies it.
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("ppp", "del size = " + dataList.size());
                        for (FileData file : dataList) {
                            int index = adapter.getData().indexOf(file);
                            if (index != -1) {
                                Log.d("ppp", "index = " + index);

                                // 移除缓存内对应的文件
                                Iterator<Map.Entry<String, List<FileData>>> iterator = categoryCache.entrySet().iterator();
                                // Each removed file also leaves every cached list, so switching
                                // tabs does not bring it back.
                                while (iterator.hasNext()){
                                    Map.Entry<String, List<FileData>> next = iterator.next();
                                    try{
                                        next.getValue().remove(file);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                adapter.notifyItemRemoved(index);
                                adapter.getData().remove(file);
                            }
                        }
                        // filterCategory then re-sorts and resets the adapter from the cache, so
                        // the final rows come from categoryCache.
                        filterCategory(currentCategory , "event");
                        // The screen-level empty state appears only when the current title's cache
                        // is now empty.
                        if (getCacheFileList().isEmpty()){
                            showEmptyState(true);
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * setIntent makes parseIntent read this intent; a new shared path is saved by the onResume
     * that follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
    }

    /**
     * Registers for EventBus events on resume if needed. The background task saves a shared
     * document, collects database records in sync state 2, merges them into the cache on the main
     * thread, marks listed files whose local path no longer exists as state 3, and passes both
     * groups to moveFilesAsync.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(DocumentMainActivityNew.this)) {
            EventBus.getDefault().register(DocumentMainActivityNew.this);
        }
        ThreadUtils.runInBackground(() -> {
            //保存其他app点击分享添加文件
            Log.d("SmartDoc" , "mOtherAppSharePath = " + otherAppSharePath);
            // Runs before the query so a just-shared document, stored with sync state 2, is in the
            // same batch.
            saveOtherAppSharedDocument();
            List<FileData> collectDocumentList = CloudDbManager.getInstance().listFilesBySyncState(FileCategory.DOC.category_name, 2);
            Log.d("SmartDoc" , "collectDocumentList size = " + (collectDocumentList == null ? 0 : collectDocumentList.size()));
            // Copied before mergeIntoCache drops duplicates from collectDocumentList, so moveList
            // still holds every record the query returned.
            List<FileData> moveList = collectDocumentList == null ? null : new ArrayList<>(collectDocumentList);
            MainThreadExecutor.execute(() -> {
                if (collectDocumentList != null && collectDocumentList.size() > 0) {
                    // Prepends to the current title's list; records already cached with the same
                    // syncState are removed from collectDocumentList first.
                    mergeIntoCache(collectDocumentList);
                    // On the "全部" tab the merge above filled the "全部" list, so each record is also
                    // prepended to its own format's list, creating that list if absent. On a
                    // format tab, records of other formats that the merge put into this tab's list
                    // are dropped by getCacheFileList's format check on the next read.
                    if (TextUtils.equals(currentCategory, "全部")) {
                        for (FileData data: collectDocumentList){
                            List<FileData> fileDataList;
                            FormatEnum format = FormatEnum.getFormat(data.suffix);
                            fileDataList = categoryCache.get(format.type);
                            if (fileDataList == null){
                                fileDataList = new LinkedList<>();
                            }
                            fileDataList.add(0 , data);

                            categoryCache.put(format.type ,  fileDataList);
                        }
                    } else {
                        // Puts the records into the "全部" list as well; if no "全部" list is cached
                        // yet, get returns null, the exception is caught and nothing is added
                        // there.
                        try {
                            // 放到缓存map中的“全部”文件列表
                            List<FileData> fileDataList = categoryCache.get("全部");
                            fileDataList.addAll(0 , collectDocumentList);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    filterCategory(currentCategory , "onResume");
                    showEmptyState(false);
                } else {

                    // With nothing collected, the screen-level empty state appears only when the
                    // current cache is empty too.
                    if (getCacheFileList().isEmpty()) {
                        showEmptyState(true);
                    }

                }
            });
            // 本地文件已不存在的，标记后一并提交
            List<FileData> data1 = adapter.getData();
            // Works on a copy of the adapter list; items with no path are skipped, and missing
            // files are set to sync state 3 and queued with the collected records.
            if (!ListUtils.isEmpty(data1)){
                List<FileData> copyList = new ArrayList<>(data1);
                for (FileData data: copyList){
                    if (TextUtils.isEmpty(data.path)){
                        continue;
                    }
                    File nowFile = new File(data.path) ;
                    if (!nowFile.exists()){
                        data.syncState = 3;
                        try{
                            moveList.add(data);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            // One call submits both the collected records and the missing files under this
            // screen's category.
            CloudManagerFactory.getDefault().moveFilesAsync(moveList, category.category_name, null);
        });
        // Asked on each resume until granted; the grant re-initialises DocumentSdk with this
        // activity as context.
        if (!PermissionsUtil.getInstance().hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            PermissionsUtil.getInstance().requestPermissions(this, new PermissionCallback() {
                @Override
                public void onDenied(String[] permissions) {
                    Log.d("SmartDoc", "DocumentMainActivityNew READ_EXTERNAL_STORAGE permission denied!");
                }

                @Override
                public void onGranted(String[] permissions) {
                    Log.d("SmartDoc", "DocumentMainActivityNew READ_EXTERNAL_STORAGE permission granted");
                    DocumentSdk.init(DocumentMainActivityNew.this, "MainActivity");
                }
            }, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }


    /**
     * Counts isCheck flags over the adapter list; 0 for an empty or absent adapter.
     */
    private int getSelectedCount() {
        if (!hasItems()) {
            return 0;
        }
        int count = 0;
        for (FileData data : adapter.getData()) {
            if (data.isCheck) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Builds one title view per DocumentConfig.titles entry; DocumentConfig.types is read at the
     * same index, so the two lists must line up. The strip starts hidden.
     */
    private void initIndicator() {
        indicatorCover = findViewById(ResourceIds.indicator_cover);
        indicator = findViewById(ResourceIds.doc_type_magic_indicator);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator alCommonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        alCommonNavigator.setLeftPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(DocumentMainActivityNew.this, 5.0));
        alCommonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return DocumentConfig.titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                String title = DocumentConfig.titles.get(index);
                SelectableBoldTextView simplePagerTitleView = new SelectableBoldTextView(context,
                        net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 17.0));
                simplePagerTitleView.setText(title);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setTextColor(Color.BLACK);
                simplePagerTitleView.setNormalColor(getResources().getColor(ColorRes.black_50));
                simplePagerTitleView.setSelectedColor(getResources().getColor(ColorRes.black));

                // Clicking moves the indicator before the same-title check, so tapping the current
                // tab only re-selects it.
                simplePagerTitleView.setOnClickListener(view -> {
                    // 编辑状态下禁止切换
                    if (isEditMode()) return;
                    indicator.onPageSelected(index);
                    indicator.onPageScrolled(index, 0, 0);

                    // Returns before formatType changes, so a repeat tap neither reloads nor
                    // touches the cache.
                    if (currentCategory.equals(title)) {
                        return;
                    }
                    formatType = DocumentConfig.types.get(index);
                    currentCategory = title;

                    // 已有缓存的直接显示 否则加载
                    Boolean badge = loadedCategories.get(currentCategory);
                    Log.d("SmartDoc" , currentCategory + "  load = " + badge);
                    // A title loaded before is shown from cache with no request; an unloaded one
                    // is fetched, and refreshObserver marks it loaded when the page arrives.
                    if (badge != null && badge){
                        List<FileData> data =  getCacheFileList();
                        Log.d("SmartDoc" , currentCategory + "  getCacheFileList data size = " + data.size());
                        adapter.setList(data);
                        // For an empty cached list the screen-level empty state is shown only for
                        // a tab with no formatType; a non-empty list leaves the empty state as it
                        // was.
                        if (ListUtils.isEmpty(data)){
                            if (TextUtils.isEmpty(formatType)){
                                showEmptyState(true);
                            }else {
                                showEmptyState(false);
                            }
                        }
                    }else {
                        loadFirstPage(true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#188CFF"));
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 16.0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        indicator.setNavigator(alCommonNavigator);

        indicator.setVisibility(View.GONE);
    }


    /**
     * Paging is driven by the scroll listener below, not by the refresh view's load-more callback,
     * which is empty.
     */
    private void initRecyclerView() {
        final RecyclerView docRecordRecyclerView = findViewById(ResourceIds.doc_recyclerView);
        DocLinearLayoutManager manager = new DocLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        docRecordRecyclerView.setLayoutManager(manager);

        docRecordRecyclerView.addItemDecoration(new CommonVerticalItemDecoration(0
                , 0
                , DisplayUtil.dip2px(this, 100)));
        adapter = new DocumentMainAdapterNew();
        docRecordRecyclerView.setAdapter(adapter);
        adapter.setListener(new DocumentMainActivityNew.ItemActionHandler(DocumentMainActivityNew.this));
        docRecordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 50 items, itemCount - 5 is 45, so a stop with position 46 visible
                // loads page currentPage + 1 while position 45 does not; nothing loads once
                // viewModel.hasMore is false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int lastItemPosition = -1;
                    // GridLayoutManager is tested first because it is itself a
                    // LinearLayoutManager.
                    if (manager instanceof GridLayoutManager) {
                        lastItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                    } else if (manager instanceof LinearLayoutManager) {
                        lastItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    }
                    if (lastItemPosition > manager.getItemCount() - 5 && adapter != null && viewModel.hasMore) {
                        loadMorePage(false, viewModel.currentPage + 1);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        springView = findViewById(ResourceIds.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        if (springView.getHeader() == null) {
            springView.setHeader(new PullRefreshHeader());
        }
        // Pull-to-refresh reloads page 0 without the loading view; refreshObserver ends the spring
        // animation when data arrives.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage(false);
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * true only when an adapter exists and its list is non-empty; the selection helpers below
     * return early without it.
     */
    private boolean hasItems() {
        return adapter != null && adapter.getData().size() != 0;
    }

    /**
     * Adds the file at otherAppSharePath to the database in sync state 2, reusing a DOC record
     * with the same name when one exists. The path is cleared whether or not the file was found,
     * so a later resume does not add it again.
     */
    @WorkerThread
    private void saveOtherAppSharedDocument() {
        Log.d("SmartDoc" , "saveDocRecord mOtherAppSharePath = " + otherAppSharePath);
        if (TextUtils.isEmpty(otherAppSharePath)) {
            return;
        }
        File f = new File(otherAppSharePath);
        if (f.exists() && f.isFile()) {
            String name = DocumentUtils.getFileName(f.getAbsolutePath());
            FileData fileData = FileDbHelper.findFileByName(FileCategory.DOC, name);
            if (fileData == null) {
                fileData = FileDataFactory.createLocalFileData(f, "");
            }
            fileData.syncState = 2;
            CloudDbManager.getInstance().addFile(fileData);
            ToastUtil.getInstance().showShort("添加成功");
            reportAddContent();
        }
        otherAppSharePath = "";
    }

    /**
     * Gathers checked items only to send them; deleteCallback later reads the checks from the
     * adapter again. The loading view is shown with a transparent background until the callback
     * hides it.
     */
    private void deleteSelected() {
        if (!hasItems()) {
            return;
        }
        List<FileData> filesToRemove = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileData file = adapter.getData().get(i);
            if (file.isCheck) {
                filesToRemove.add(file);
            }
        }

        try {
            if (loadStateView != null) {
                loadStateView.showLoadingView();
                loadStateView.setRootBackground(ColorRes.transparent);
                loadStateView.setVisibility(View.VISIBLE);
            }
            viewModel.sendFiles(filesToRemove, deleteCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live cached list for currentCategory, not a copy, under a class-wide lock. For
     * any title other than "全部" it first removes, in place, entries whose suffix maps to a
     * different format type, so a tab title must equal its FormatEnum type. A title with no entry
     * gets a fresh empty list that is not stored, so additions to it are not kept.
     */
    private List<FileData> getCacheFileList(){
        synchronized (DocumentMainActivityNew.class){
            List<FileData> fileDataList = categoryCache.get(currentCategory);
            Log.d("SmartDoc" , "=========================cache start================");
            try{

                if (!TextUtils.equals("全部" , currentCategory)){
                    if (fileDataList == null){
                        return new LinkedList<>();
                    }
                    Iterator<FileData> iterator = fileDataList.iterator();
                    while (iterator.hasNext()){
                        FileData data = iterator.next();
                        if (data == null){
                            continue;
                        }
                        if (!TextUtils.equals(currentCategory , FormatEnum.getFormat(data.suffix).type)){
                            Log.d("SmartDoc" , "remove error = " + data);
                            iterator.remove();
                        }
                    }
                }
            }catch (Exception e){
                // An exception from the format lookup is caught, leaving the list filtered only up
                // to that entry.
                e.printStackTrace();
            }
            if (fileDataList == null){
                fileDataList = new LinkedList<>();
            }
            return fileDataList;
        }
    }

    /**
     * Adapter order decides which checked item share and rename act on.
     */
    private FileData getFirstCheckedFile() {
        if (!hasItems()) {
            return null;
        }
        for (FileData file : adapter.getData()) {
            if (file.isCheck) {
                return file;
            }
        }
        return null;
    }

    /**
     * null means no items at all, an empty list means nothing checked; deleteCallback stops only
     * on null.
     */
    private List<FileData> getCheckedFiles() {
        if (!hasItems()) {
            return null;
        }
        List<FileData> files = new ArrayList<>();
        for (FileData file : adapter.getData()) {
            if (file.isCheck) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * isAdded guards against showing the same fragment twice.
     */
    @Override
    protected void onAddClick() {
        super.onAddClick();
        if (!sourceDialog.isAdded()) sourceDialog.show();
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.activity_document_main;
    }

    @Override
    protected FileCategory createCategory() {
        return FileCategory.DOC;
    }

    @Override
    protected FileActionCallback createListener() {
        return fileActionListener;
    }

    /**
     * Renames the first checked item and clears its check before the request. Success refreshes
     * that one row on the main thread; failure shows the error's message. With nothing checked no
     * request is sent.
     */
    private void renameFile(String newName) {
        List<FileData> data = adapter.getData();
        FileData updateData = null;
        int position = 0;
        // 没有选中项时不重命名
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isCheck) {
                continue;
            }
            updateData = data.get(i);
            position = i;
            break;
        }
        final FileData finalUpdateData = updateData;
        final int finalPosition = position;
        if (finalUpdateData != null) {
            finalUpdateData.isCheck = false;
            CloudManagerFactory.getDefault().renameFile(finalUpdateData, newName,
                    new CloudService.Callback2<FileData>() {

                        // Not an override; onSuccessWithUri routes here.
                        public void onRenameSuccess(FileData data, Uri mCurrentPhotoUri) {
                            Log.d("SmartDoc", "updateDocFileName onSuccess: " + data);
                            MainThreadExecutor.execute(() -> {
                                adapter.notifyItemRangeChanged(finalPosition, 1);
                            });
                        }

                        @Override
                        public void onSuccessWithUri(FileData fileData, Uri mCurrentPhotoUri) {
                            onRenameSuccess(fileData , mCurrentPhotoUri);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("SmartDoc", "updateDocFileName onFail : " + e);
                            MainThreadExecutor.execute(() -> {
                                ToastUtil.getInstance().showShort(e.getMessage());
                            });
                        }

                        @Override
                        public void onSuccess(FileData data) {
                            CallbackUtils.notifySuccess(this, data);
                        }

                        @Override
                        public void onFinish(FileData data) {
                            CallbackUtils.notifyComplete(this, data);
                        }

                        @Override
                        public void onProgress(long current, long total) {
                            CallbackUtils.notifyProgress(this, current, total);
                        }

                        @Override
                        public void onStart() {
                            CallbackUtils.notifyStart(this);
                        }
                    });
        }
    }

    /**
     * Reports the category name and the number of files just deleted.
     */
    private void reportDeleteCount(int size) {
        LogParams logParams = LogParams.create();
        logParams.put("content_type", category.category_name);
        if (logParams != null) {
            logParams.put("content_count", String.valueOf(size));
            LogDispatcher.log("content_bank_delete_content", logParams.getParams());
        }
    }

    /**
     * 合并到Cache
     * */
    private void mergeIntoCache(List<FileData> data) {
        // Prepends incoming files to the current title's cache list after removing from the
        // caller's list each one already cached by equals with the same syncState. Example: cache
        // [A in state 1], incoming [A in state 1, B] gives [B, A]; with the incoming A in state 2
        // the result is [A(2), B, A(1)].
        List<FileData> fileList = getCacheFileList();
        if (data == null) return;

        // The incoming list is edited through its iterator, so the caller must pass a list that
        // supports removal.
        for (Iterator<FileData> iterator = data.iterator(); iterator.hasNext(); ) {
            FileData temp = iterator.next();
            if (temp == null) continue;
            int index = fileList.indexOf(temp);
            if (index != -1) {
                FileData fileData1 = fileList.get(index);
                if (fileData1.syncState == temp.syncState) {
                    iterator.remove();
                    Log.d("SmartDoc", "find duplicate upload data ,remove filename = " + fileData1.fileName);
                }
            }
        }
        fileList.addAll(0, data);
        Log.d("SmartDoc", "deDupList end size = " + fileList.size());
    }

    /**
     * Requests page 0 with 50 items for the current formatType and delivers it to refreshObserver,
     * with this activity as lifecycle owner.
     */
    public void loadFirstPage(boolean showLoadingState) {
        viewModel.loadFiles(category, 0, 50, formatType, showLoadingState, true)
                .observe(this, refreshObserver);
    }

    /**
     * Toggles the flag and swaps only the icon of the bound view, without rebinding the row.
     * Clearing the last check leaves edit mode through handleBack and hides the tab cover;
     * otherwise the count is updated and the cover shown.
     */
    private void updateItemSelection(int position, FileData file) {
        ImageView icon = (ImageView) adapter.getViewByPosition(position, ResourceIds.select_icon);
        file.isCheck = !file.isCheck;
        if (icon != null) {
            icon.setImageResource(file.isCheck ? DrawableRes2.smart_browser_selected_icon
                    : DrawableRes2.smart_browser_unselected_icon);
        }
        int count = getSelectedCount();
        if (count == 0) {
            handleBack();
            if (indicatorCover != null) {
                indicatorCover.setVisibility(View.GONE);
            }
        } else {
            updateSelection(count , adapter.getData().size());
            if (indicatorCover.getVisibility() == View.GONE) {
                indicatorCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the player's result to the current title's cache list. The scan runs in the
     * background, matches by fileId and stops at the first match; deletion and adapter notifies
     * happen on the main thread.
     */
    private void onItemUpdated(String fileId, String name, boolean isDelOP) {
        if (!hasItems()) {
            return;
        }
        Log.d("SmartDoc", "isDelOP = " + isDelOP);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<FileData> fileList = getCacheFileList();


                for (ListIterator<FileData> iterator = fileList.listIterator(); iterator.hasNext(); ) {
                    FileData data1 = iterator.next();
                    // nextIndex() after next() is one past the item, so i - 1 is its position: the
                    // first item gives i = 1 and notifies position 0. This assumes the adapter
                    // shows the cache list in the same order.
                    int i = iterator.nextIndex();

                    Log.d("SmartDoc", "index = " + i + " ,data = " + data1);
                    if (TextUtils.equals(fileId, data1.fileId)) {
                        if (isDelOP) {
                            // Removed from the cached list on the main thread, where the adapter
                            // reads it, and the adapter is notified there.
                            MainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // filterCategory then re-sorts and resets the adapter, so the
                                    // final rows come from the cache.
                                    fileList.remove(data1);
                                    adapter.notifyItemRemoved(i - 1);
                                    Log.d("SmartDoc", "updateList   = " + fileList.size());
                                    filterCategory(currentCategory , "updateList");
                                    if (fileList.isEmpty()) {
                                        showEmptyState(true);
                                    }
                                }
                            });
                        } else {
                            // The name comes from the player's result; only file_key is taken from
                            // the database, and only when the record is found.
                            FileData newData = CloudDbManager.getInstance().findFileById(fileId);
                            if (newData != null) {
                                data1.file_key = newData.file_key;
                            }
                            data1.fileName = name;
                            Log.d("ppp", "new data = " + data1);
                            MainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        adapter.notifyItemChanged(i - 1);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    }

                }

            }
        });



    }


    /**
     * Sets every item's flag and rebinds all rows; nothing happens on an empty list.
     */
    private void setAllChecked(boolean isChecked) {
        if (!hasItems()) {
            return;
        }
        List<FileData> fileList = adapter.getData();
        for (FileData file : fileList) {
            file.isCheck = isChecked;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from the scroll listener with viewModel.currentPage + 1; results go to
     * loadMoreObserver.
     */
    public void loadMorePage(boolean showLoadingState, int pageNumber) {
        Log.d("SmartDoc", "DocumentMainActivityNew loadMoreData");
        viewModel.loadFiles(category, pageNumber, 50, formatType, showLoadingState, true)
                .observe(this, loadMoreObserver);
    }

    /**
     * Reads the current title's cache list, since every caller passes currentCategory as
     * filterType, and sorts it in place, newest addTime first: addTimes 100, 300, 200 become 300,
     * 200, 100.
     */
    private void filterCategory(String filterType ,String msg) {
        List<FileData> fileList = getCacheFileList();

        Log.d("SmartDoc", "filterCateData filterFormat = " + filterType + " size = " + fileList.size());
        // 最近添加的文件排在前面
        Collections.sort(fileList, (data1, data2) -> Long.compare(data2.addTime, data1.addTime));

        // With the empty view set here, a tab without files shows the adapter's empty layout
        // rather than the screen-level state.
        indicator.setVisibility(View.VISIBLE);
        adapter.setEmptyView(LayoutRes.layout_doc_common_empty);

        // A title that FormatEnum contains gets a filtered copy, so later in-place cache edits
        // need another filterCategory call to show.
        if (FormatEnum.contains(filterType)) {
            List<FileData> filterList = new ArrayList<>();
            for (FileData file : fileList) {
                if (FormatEnum.getFormat(file.suffix).type.equals(filterType)) {
                    filterList.add(file);
                }
            }
            Log.d("SmartDoc" , "filterList = " + filterList.size());
            adapter.setList(filterList);
        }else {
            // Otherwise unsupported formats, judged from the file name, are removed from the
            // cached list itself, which then becomes the adapter's list; files with an empty name
            // are kept.
            for (Iterator<FileData> iterator = fileList.iterator(); iterator.hasNext(); ) {
                FileData next = iterator.next();
                //过滤掉不支持的格式
                if (!TextUtils.isEmpty(next.getFileName()) && !FormatEnum.contains(FormatEnum.getFormat(ClassNameUtils.getSimpleName(next.getFileName())).type)) {
                    iterator.remove();
                }
            }
            Log.d("SmartDoc", "all data size = " + fileList.size());
            adapter.setList(fileList);
        }
    }

    /**
     * Checks the formatted size text rather than the byte count. Sizes shown in GB or larger are
     * refused, and other sizes not shown in MB pass. "12 MB" parses to 12.0, which is at least 10,
     * so it is refused, while "9.5 MB" passes.
     */
    public static boolean isFileSizeAllowed(Context context , String path){
        File file = new File(path);
        String s = Formatter.formatFileSize(context, file.length());
        return !s.contains("GB") && !s.contains("TB") && !s.contains("PB")
                && (!s.contains("MB") || !(DocumentUtils.parseSizeMb(s) >= 10.0));
    }

    /**
     * Called from PathResolveTask on a background thread, with the size formatted for the event.
     */
    final void reportItemClick(long fileSize) {
        LogParams logParams = LogParams.create();
        logParams.put("content_type", "document");
        logParams.put("content_size", FileSizeUtils.formatSize(fileSize));
        DocumentLogger.sendEvent("content_bank_click_content_item", logParams.getParams());
    }

    /**
     * Routes list gestures: long-press and icon taps toggle selection; a plain tap toggles in edit
     * mode and otherwise opens the file after resolving its path off the main thread.
     */
    static class ItemActionHandler implements DocumentMainAdapterNew.OnItemActionListener {

        final DocumentMainActivityNew activity;

        ItemActionHandler(DocumentMainActivityNew activity) {
            this.activity = activity;
        }

        @Override
        public void onItemLongClick(int position, FileData file) {
            activity.updateItemSelection(position , file);
        }

        @Override
        public void onSelectIconClick(int position, FileData file) {
            activity.updateItemSelection(position , file);
        }

        @Override
        public void onItemClick(int position, FileData file) {
            if (file == null) {
                return;
            }
            if (activity.isEditMode()) {
                activity.updateItemSelection(position, file);
                return;
            }

            // Path resolution may query the database, so it runs in the background before the
            // launch is posted back.
            ThreadUtils.runInBackground(new PathResolveTask(this, file));
        }
    }

    /**
     * Falls back to the database path by fileId when the item has none; a lookup failure is caught
     * and the empty path is passed on. The click is reported before the player is launched on the
     * main thread.
     */
    static class PathResolveTask implements Runnable {

        final ItemActionHandler handler;
        final FileData file;

        PathResolveTask(ItemActionHandler handler, FileData file) {
            this.handler = handler;
            this.file = file;
        }

        @Override
        public void run() {
            Log.d("SmartDoc","click data = " + file);
            String path = file.path;
            if (TextUtils.isEmpty(path)) {
                try{
                    path = CloudDbManager.getInstance().findFileById(file.fileId).path;
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("SmartDoc", "fix path = " + path);
            }
            Log.d("SmartDoc","click path = " + path);
            long size = file.file_size;
            handler.activity.reportItemClick(size);

            MainThreadExecutor.execute(new PlayerLaunchTask(this, path, size));
        }
    }

    /**
     * Starts DocumentPlayerActivity with request code 1, which onActivityResult matches; the size
     * travels as a string.
     */
    static class PlayerLaunchTask implements Runnable {

        final PathResolveTask task;
        final String path;
        final long size;

        PlayerLaunchTask(PathResolveTask task, String path, long size) {
            this.task = task;
            this.path = path;
            this.size = size;
        }

        @Override
        public void run() {
            // Set just before the launch so the static field names the file being opened.
            currentFile = task.file;
            Intent intent = new Intent(task.handler.activity, DocumentPlayerActivity.class);
            intent.putExtra("file_path", path);
            intent.putExtra("file_size", size + "");
            intent.putExtra("file_name", task.file.fileName);
            intent.putExtra("file_id", task.file.fileId);
            intent.putExtra("file_key", task.file.file_key);
            intent.putExtra("source_page", "doc_main");
            task.handler.activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Static, so it outlives this activity instance; PlayerLaunchTask sets it on each open.
     */
    public static FileData currentFile;
}
