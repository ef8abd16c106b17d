/*
 * Lets the user pick local images or videos to add. It loads media of one category through
 * MediaStoreUtils, shows them in a four-column grid, and lists the checked ones in a horizontal
 * strip above a bottom bar with a count and an add button. The grid adapter and the strip adapter
 * report check, delete and click events back here. Each event updates the FileData flags in
 * allMediaDatas and the positions held by the SelectedFileCache singleton, then refreshes the bar
 * and the strip. The add button hands this activity to AlbumAddSaveTask on a background thread,
 * previews open AlbumAddPreviewActivity for a result, and finish clears the flags and the cache
 * again.
 */
package com.selsarix.tvpi.module.cloud.album.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.view.decoration.CommonHorizontalItemDecoration;
import com.selsarix.tvpi.navigation.NavigatorCallback;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.module.local.adapter.PictureItemDecoration;
import com.selsarix.tvpi.module.local.layoutmanager.XGridLayoutManager;
import com.selsarix.tvpi.module.local.layoutmanager.XLinearLayoutManager;
import com.selsarix.tvpi.module.local.utils.CallbackHelper;
import com.selsarix.tvpi.module.local.utils.MediaStoreUtils;
import com.selsarix.tvpi.module.local.view.LocalResStatesView;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AlbumAddActivity extends BaseActivity implements NavigatorCallback, AlbumAddAdapter.AlbumAddListener, AlbumAddSelectAdapter.SelectListener{

    private ImageView exitButton;
    private TextView titleView;
    private TextView addNumsView;
    private TextView addButton;
    private RecyclerView allRecyclerView;
    private RecyclerView selectRecyclerView;
    private LocalResStatesView loadStateView;
    private AlbumAddAdapter allAdapter;
    private AlbumAddSelectAdapter selectAdapter;
    /**
     * This list is shared by reference with the grid adapter and SelectedFileCache, so flag
     * changes made here show in both; the selection positions in the cache are indexes into it.
     */
    List<FileData> allMediaDatas = new ArrayList<>();
    private String categoryName;
    private FileCategory category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AlbumAddActivity", "onCreate: ");
        setContentView(LayoutRes.activity_local_add);
        overridePendingTransition(AnimRes.push_bottom_in, 0);
        StatusBarHelper.setStatusBarStyle(this);
        // The category must be known before initView, which picks the title from it; a missing
        // extra or a name that resolves to no category falls back to images.
        if (getIntent() != null){
            categoryName = getIntent().getStringExtra("category_name");
            category = FileCategory.getFileCategory(categoryName);
        }
        if (category == null){
            category = FileCategory.IMAGE;
        }
        initView();
        initListener();
        loadData();
        updateBottomBar();
    }

    private void initListener() {
       exitButton.setOnClickListener(v->finish());

        // The save work runs off the main thread in AlbumAddSaveTask, which receives this
        // activity.
        addButton.setOnClickListener(v->ThreadUtils.runInBackground(new AlbumAddSaveTask(AlbumAddActivity.this)));
    }

    private void initView(){
        exitButton = (ImageView) findViewById(ResourceIds.exit);
        titleView = (TextView) findViewById(ResourceIds.title);
        addNumsView = findViewById(ResourceIds.add_nums);
        addButton = (TextView) findViewById(ResourceIds.add_btn);
        allRecyclerView = (RecyclerView) findViewById(ResourceIds.recyclerview_all);
        selectRecyclerView = (RecyclerView) findViewById(ResourceIds.recyclerview_select);
        loadStateView = findViewById(ResourceIds.load_state_view);
        XGridLayoutManager layoutManager = new XGridLayoutManager(this, 4);
        allRecyclerView.setLayoutManager(layoutManager);
        // The spacing decoration is built for four columns, matching the grid span count of 4 set
        // just above.
        PictureItemDecoration decoration = new PictureItemDecoration(4, DisplayUtil.dip2px(this, 1), DisplayUtil.dip2px(this, 1));
        allRecyclerView.addItemDecoration(decoration);
        allAdapter = new AlbumAddAdapter(this);
        allAdapter.setListener(this);
        allRecyclerView.setAdapter(allAdapter);
        XLinearLayoutManager selectLayoutManager = new XLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        CommonHorizontalItemDecoration selectDecoration = new CommonHorizontalItemDecoration(8, 2);
        selectRecyclerView.setLayoutManager(selectLayoutManager);
        selectRecyclerView.addItemDecoration(selectDecoration);
        selectAdapter = new AlbumAddSelectAdapter(this);
        selectAdapter.setSelectListener(this);
        selectRecyclerView.setAdapter(selectAdapter);
        // Images get the image title; every other category, videos included, gets the video title.
        if (category == FileCategory.IMAGE){
            titleView.setText("添加图片");
        }else{
            titleView.setText("添加视频");
        }
    }

    private void loadData(){
        Log.d("AlbumAddActivity", "loadData: start");
        // 3: loading
        loadStateView.setViewLoadState(3);
        // Results arrive through onResult, which stores the list, registers it with
        // SelectedFileCache and then fills the grid.
        MediaStoreUtils.getInstance().loadMedia(category, new MediaStoreUtils.ResultCallback<List<FileData>>(){
            @Override
            public void onResult(List<FileData> dataList) {
                Log.d("AlbumAddActivity", "loadData: end");
                allMediaDatas = dataList;
                SelectedFileCache.getInstance().setFileList(allMediaDatas);
                refreshContent();
            }

            @Override
            public void onStart() {
                CallbackHelper.dispatchResult(this);
            }
        });
    }

    private void refreshContent() {
        // An empty or null result shows a message for images or for videos; any other category
        // leaves the loading state unchanged.
        if (allMediaDatas == null || allMediaDatas.isEmpty()) {
            if (category == FileCategory.IMAGE) {
                loadStateView.setState(0, "暂未搜索到相关图片");
            } else if (category == FileCategory.VIDEO) {
                loadStateView.setState(0, "暂未搜索到相关视频");
            }
        } else {
            allAdapter.setData(allMediaDatas);
            // 2: loaded
            loadStateView.setViewLoadState(2);
        }
    }

    private void refreshSelection() {
        updateBottomBar();
        // The bar is updated first, then the strip adapter receives the whole media list, not only
        // the checked items.
        selectAdapter.setFileList(allMediaDatas);
    }

    /**
     * Runs from finish: for each cached selection position that lies within the list, the item's
     * isCheck flag is cleared, so the shared FileData objects are left unchecked; positions out of
     * range are skipped, and then the cached selection is cleared.
     */
    private void resetCheckStates() {
        List<Integer> selectMediaDatas = SelectedFileCache.getInstance().getSelectedIds();
        Log.d("AlbumAddActivity", "selectMediaDatas =>  " + selectMediaDatas + " ,allMediaDataList = " + allMediaDatas);
        if (selectMediaDatas == null || selectMediaDatas.isEmpty()) return;
        for (Integer pos : selectMediaDatas) {
            if (pos >= 0 && pos < allMediaDatas.size()) {
                allMediaDatas.get(pos).isCheck = false;
            }
        }
        SelectedFileCache.getInstance().clearSelection();
    }

    /**
     * Scrolls the strip to its last entry at index count - 1, and only when more than one item is
     * selected; with 4 selected it targets index 3, and with 1 it does nothing.
     */
    private void scrollToLastSelected() {
        int position = 0;
        if (SelectedFileCache.getInstance().getSelectedIds() != null) {
            position = SelectedFileCache.getInstance().getSelectedIds().size();
        }
        if (position > 1) {
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(this);
            scroller.setTargetPosition(position - 1);
            if (selectRecyclerView.getLayoutManager() != null) {
                selectRecyclerView.getLayoutManager().startSmoothScroll(scroller);
            }
        }
    }

    private void updateBottomBar() {
        int sel = 0;
        if (SelectedFileCache.getInstance().getSelectedIds() != null) {
            sel = SelectedFileCache.getInstance().getSelectedIds().size();
        }

        // With no selection the add button is disabled and dimmed and the strip is hidden; with
        // any selection the button is enabled and the strip is shown.
        if (sel == 0) {
            addButton.setEnabled(false);
            addButton.setTextColor(getResources().getColor(ColorRes.color_white_40));
            addButton.setBackgroundResource(DrawableRes2.bg_188cff_round_6_a40);
            selectRecyclerView.setVisibility(View.GONE);
        } else if (sel > 0) {
            addButton.setEnabled(true);
            addButton.setTextColor(getResources().getColor(ColorRes.color_white));
            addButton.setBackgroundResource(DrawableRes2.bg_188cff_round_6);
            selectRecyclerView.setVisibility(View.VISIBLE);
        }

        // For example, with 3 selected the text "已选中 3 项" has its "3" wrapped in a blue font tag
        // by highlightCount.
        String text = "已选中 " + sel + " 项";
        addNumsView.setText(highlightCount(text, String.valueOf(sel), "#188CFF"));
    }

    /**
     * Wraps every occurrence of num in text in an HTML font tag of the given color and parses the
     * result into a Spanned; because every match is replaced, num should appear in text only where
     * the highlight is wanted.
     */
    public Spanned highlightCount(String text, String num, String hexColor) {
        String highlighted = text.replace(num, "<font color=" + hexColor + ">" + num + "</font>");
        return Html.fromHtml(highlighted);
    }

    /**
     * Called by the strip when an item is removed: clears the item's check and its addTime, drops
     * the position from the cache, updates the bar and rebinds that grid cell so its box shows
     * unchecked.
     */
    @Override
    public void onDelete(int position) {
        FileData fileData = allMediaDatas.get(position);
        if (fileData != null) {
            fileData.isCheck = false;
            fileData.addTime = 0;
            SelectedFileCache.getInstance().updateSelection(false, position);
            updateBottomBar();
            allAdapter.refreshItem(position);
        }
    }

    /**
     * The strip has been emptied, so only the bar needs updating.
     */
    @Override
    public void onAllDeleted() {
        updateBottomBar();
    }

    /**
     * Clicks in the strip open the preview of checked items, with type 2 for images and 3 for
     * videos; any other category opens nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (category == FileCategory.IMAGE){
            openPreview("勾选的预收藏照片", position, 2);
        }else if (category == FileCategory.VIDEO){
            openPreview("勾选的预收藏视频", position, 3);
        }
    }

    /**
     * Called from the grid after it has already flipped the flag. addTime records when the state
     * changed, and the cache update keeps the selected positions in step with the flags.
     */
    @Override
    public void onCheckChanged(boolean isCheck, int position) {
        FileData fileData = allMediaDatas.get(position);
        if (fileData != null) {
            fileData.isCheck = isCheck;
            fileData.addTime = System.currentTimeMillis();
            SelectedFileCache.getInstance().updateSelection(isCheck, position);
            refreshSelection();
            if (isCheck) {
                scrollToLastSelected();
            }
        }
    }

    /**
     * Clicks on a grid cell open the preview of all items, with type 0 for images and 1 for
     * videos.
     */
    @Override
    public void onPreviewClick(int position) {
        if (category == FileCategory.IMAGE){
            openPreview("所有照片", position, 0);
        }else if (category == FileCategory.VIDEO){
            openPreview("所有视频", position, 1);
        }

    }

    private void openPreview(String albumName, int initPos, int type) {
        Intent intent = new Intent(this, AlbumAddPreviewActivity.class);
        intent.putExtra(AlbumAddPreviewActivity.EXTRA_ALBUM_NAME, albumName);
        intent.putExtra(AlbumAddPreviewActivity.EXTRA_POSITION, initPos);
        intent.putExtra(AlbumAddPreviewActivity.EXTRA_SHOW_TYPE, type);
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    /**
     * Logs an add event carrying the category name, the count and a fixed source app value.
     */
    final void reportAddSuccess(int count) {
        LogParams params = LogParams.create();
        params.put("content_type", category.category_name);
        if (params != null) {
            params.put("content_count", String.valueOf(count));
            params.put("content_source_app", "sharescreen");
            LogDispatcher.log("content_bank_add_content_success", params.getParams());
        }
    }

    // Deep copy through a JSON round trip; falls back to the original on failure
    FileData copyFileData(FileData data) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(gson.toJson(data), FileData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    @Override
    public void finish() {
        // super.finish runs first so that the exit animation set below applies to this exit.
        // Afterwards the check flags are reset and the selection cache is emptied, so the next
        // pick starts with nothing selected.
        super.finish();
        Log.d("AlbumAddActivity", "finish: ");
        resetCheckStates();
        overridePendingTransition(0, AnimRes.push_bottom_out);
        SelectedFileCache.getInstance().clearSelection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a preview result with RESULT_OK and data is handled. If refresh_ui is true, the
        // grid, bar and strip are redrawn from the flags changed in the preview; if it is false,
        // the add button is marked as clicked and this screen closes too.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            boolean needRefresh = data.getBooleanExtra("refresh_ui", false);
            if (needRefresh) {
                refreshContent();
                refreshSelection();
            } else {
                setAddResult(true);
                finish();
            }
        }
    }

    /**
     * Records RESULT_OK with the given flag under add_btn_click; the caller receives it when this
     * activity finishes.
     */
    void setAddResult(Boolean btnClicked) {
        Intent intent = new Intent();
        intent.putExtra("add_btn_click", btnClicked);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("AlbumAddActivity", "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("AlbumAddActivity", "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
