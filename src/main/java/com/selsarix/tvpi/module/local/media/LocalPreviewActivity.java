/*
 * Hosts a full-screen preview of local images or videos, with a check button and a horizontal
 * strip of the items already picked. Intent extras choose the start page, the album and a show
 * type, and the show type picks the image list or the video list held by SelectionManager. The
 * embedded LocalPreviewFragment reports page changes back, and each change updates the check icon
 * and moves the strip highlight. Checking, unchecking or removing from the strip edits both the
 * MediaData isCheck flag and SelectionManager, then refreshes the counter, the add button and the
 * strip. The add button hands the picked items to LocalMediaHelper, logs the count, clears the
 * selection and finishes with a result telling the caller whether to refresh.
 */
package com.selsarix.tvpi.module.local.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.values.Colors;
import app.res.values.Drawables;
import app.res.values.Layouts;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.tvpi.view.decoration.CommonHorizontalItemDecoration;
import com.selsarix.tvpi.navigation.NavigatorCallback;
import com.selsarix.tvpi.event.LocalAlbumLoadEvent;
import com.selsarix.tvpi.module.local.layoutmanager.XLinearLayoutManager;
import com.selsarix.tvpi.module.local.utils.LocalMediaHelper;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalPreviewActivity extends BaseActivity implements NavigatorCallback, LocalPreviewAddAdapter.SelectionListener {
    private ImageView backButton, checkButton;
    private TextView selectedCountText, addButton;
    private RecyclerView recyclerView;
    private LocalPreviewAddAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Intent extra keys read by parseIntent; any caller starting this screen must use these same
     * keys.
     */
    public static String positionKey = "POSITION", albumNameKey = "ALBUMNAME", showTypeKey = "KEY_SHOW_TYPE";
    private LocalPreviewFragment previewFragment;
    private MediaData currentMedia;
    // 传递进来的类型
    private int showType;
    /**
     * Index in mediaList of the page the fragment shows; it is set from the intent and then by
     * onPageSelected.
     */
    private int position;
    private String albumName;
    private Context activity;
    /**
     * Either the image list or the video list from SelectionManager, chosen by showType; strip
     * entries and selected positions are indexes into it.
     */
    private List<? extends MediaData> mediaList;
    /**
     * Mirrors the check icon; updateCheckState keeps the flag and the icon in step, and the check
     * button toggles it.
     */
    private boolean checked;
    /**
     * Strip row waiting to be highlighted once it is laid out, or -1 when none. It is an index
     * into the selected-positions list, not into mediaList.
     */
    private int scrollPosition;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAlbumLoadEvent event) {
    }

    private void initData() {
        // Show types 0 and 2 preview images, and 1 and 3 preview videos. Any other value leaves
        // mediaList unset, so the strip and currentMedia stay empty.
        if (showType == 0 || showType == 2) {
            mediaList = SelectionManager.getInstance().getImageList();
        } else if (showType == 1 || showType == 3) {
            mediaList = SelectionManager.getInstance().getVideoList();
        }

        // The adapter gets the list only when the start position falls inside it; with an empty
        // list or a position out of range, the strip stays empty.
        if (mediaList != null && !mediaList.isEmpty() && position < mediaList.size()) {
            currentMedia = mediaList.get(position);
            adapter.setItems(mediaList);
        }

        // Types 2 and 3 open with the check icon already on; only the icon and the flag change
        // here, not the media's isCheck or the selection.
        if (showType == 2 || showType == 3) {
            updateCheckState(true);
        }

        // No strip row is pending a highlight until scrollToCurrent computes one.
        scrollPosition = -1;
    }

    // 添加fragment
    private void setupFragment() {
        // Reuses a fragment already attached under its class-name tag, such as after the activity
        // is recreated, so a second copy is not added.
        if (previewFragment == null) {
            previewFragment = (LocalPreviewFragment) getSupportFragmentManager()
                    .findFragmentByTag(LocalPreviewFragment.class.getName());
        }
        if (previewFragment == null) {
            previewFragment = LocalPreviewFragment.newInstance(position, activity, showType, albumName);

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(ResourceIds.album_preview_content,
                    previewFragment,
                    LocalPreviewFragment.class.getName());
            transaction.commit();

        }
        // The listener is set on every call, including on a reused fragment, so page changes
        // always reach this instance.
        previewFragment.setPreviewListener(new LocalPreviewFragment.PreviewListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onExit(boolean delete) {
                // Only an exit after a delete closes this screen, and it asks the caller to
                // refresh.
                if (delete) {
                    setResultRefresh(true);
                    finish();
                }
            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the page index, shows the check state stored on that media, and moves the
                // strip to it when it is selected.
                LocalPreviewActivity.this.position = position;
                currentMedia = mediaList.get(LocalPreviewActivity.this.position);
                if (currentMedia.isCheck) {
                    updateCheckState(true);
                } else {
                    updateCheckState(false);
                }
                scrollToCurrent();
            }

            @Override
            public void onScaleChanged(float v) {

            }
        });

    }

    private void initViews() {
        backButton = findViewById(ResourceIds.back);
        checkButton = findViewById(ResourceIds.check);
        selectedCountText = findViewById(ResourceIds.add_nums);
        addButton = findViewById(ResourceIds.add_btn);
        recyclerView = findViewById(ResourceIds.recyclerview);
        layoutManager = new XLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        CommonHorizontalItemDecoration spaceItemDecoration = new CommonHorizontalItemDecoration(8, 2);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(spaceItemDecoration);
        // The adapter starts empty until initData or the check button passes mediaList.
        adapter = new LocalPreviewAddAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(v -> {
            setResultRefresh(true);
            finish();
        });

        checkButton.setOnClickListener(checkClickListener);
        // Each selected index inside mediaList is unchecked and collected, and out-of-range
        // indexes are skipped. With no selection nothing is collected or logged, but the selection
        // is still cleared and the screen finishes with refresh false.
        addButton.setOnClickListener(v -> {
            List<Integer> selectedPositions = SelectionManager.getInstance().getSelectedPositions();
            if (mediaList != null && selectedPositions != null && !selectedPositions.isEmpty()) {
                List<MediaData> items = new ArrayList<>();
                for (Integer index : selectedPositions) {
                    if (index >= 0 && index < mediaList.size()) {
                        mediaList.get(index).isCheck = false;
                        items.add(mediaList.get(index));
                    }
                }
                LocalMediaHelper.getInstance().collectMediaList(this, items);
                //统计内容库添加事件
                reportAddContent(items.size());
            }
            clearSelection();
            setResultRefresh(false);
            finish();
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A smooth scroll can start before its target row exists. Once scrolling stops,
                // the pending row is highlighted if it is now laid out.
                if (scrollPosition != -1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (layoutManager != null && layoutManager.findViewByPosition(scrollPosition) != null) {
                            adapter.setHighlightPosition(scrollPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unchecks every selected media still in range, then empties SelectionManager; with no
     * selection it does nothing.
     */
    private void clearSelection() {
        List<Integer> selectedPositions = SelectionManager.getInstance().getSelectedPositions();
        if (selectedPositions != null && !selectedPositions.isEmpty()) {
            for (Integer index : selectedPositions) {
                if (mediaList != null && index >= 0 && index < mediaList.size()) {
                    mediaList.get(index).isCheck = false;
                }
            }
            SelectionManager.getInstance().clearSelected();
        }
    }

    /**
     * With zero picks the add button is disabled and dimmed and the strip is hidden; with any
     * picks the button is enabled and the strip is shown.
     */
    private void updateSelectionUi() {
        int count = 0;
        if (SelectionManager.getInstance().getSelectedPositions() != null) {
            count = SelectionManager.getInstance().getSelectedPositions().size();
        }
        if (count == 0) {
            addButton.setEnabled(false);
            addButton.setTextColor(this.getResources().getColor(Colors.color_white_40));
            addButton.setBackgroundResource(Drawables.bg_188cff_round_6_a40);
            recyclerView.setVisibility(View.GONE);
        } else if (count > 0) {
            addButton.setEnabled(true);
            addButton.setTextColor(this.getResources().getColor(Colors.color_white));
            addButton.setBackgroundResource(Drawables.bg_188cff_round_6);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // For 3 picks the text becomes 已选中 3 项, with the 3 colored by highlightCount.
        String text = "已选中 " + count + " 项";
        Spanned spannedText = highlightCount(text, String.valueOf(count), "#188CFF");
        selectedCountText.setText(spannedText);
    }

    /**
     * Finds the strip row whose media index equals the current page: with selected positions [5,
     * 2] and page 2, scrollPosition becomes 1. A row already on screen is highlighted at once, and
     * others after the scroll ends; a page that is not selected clears the highlight. With nothing
     * selected it returns early and leaves any old highlight.
     */
    private void scrollToCurrent() {
        List<Integer> list = SelectionManager.getInstance().getSelectedPositions();
        if (list == null || list.isEmpty()) return;

        scrollPosition = -1; // 预先设置无效位置
        // 预先计算目标位置
        for (int i = 0; i < list.size(); i++) {
            if (LocalPreviewActivity.this.position == list.get(i)) {
                scrollPosition = i;
                break;
            }
        }

        if (layoutManager != null) {
            if (scrollPosition != -1) {
                if (layoutManager.findViewByPosition(scrollPosition) != null) {
                    adapter.setHighlightPosition(scrollPosition);
                }
                // 执行滚动
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), scrollPosition);
            } else {
                adapter.setHighlightPosition(-1);
            }
        }
    }

    /**
     * Missing extras default to position 0 and show type 0; albumName can stay null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra(positionKey, 0);
            albumName = intent.getStringExtra(albumNameKey);
            showType = intent.getIntExtra(showTypeKey, 0);
        }
    }

    /**
     * Every finish, including from the buttons and from back, fades out instead of using the
     * default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, because a result set after the activity
        // has finished does not reach the caller.
        setResultRefresh(true);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(Layouts.activity_local_preview);
        EventBus.getDefault().register(this);
        StatusBarHelper.setTransparent(this);
        parseIntent();
        initViews();
        setupFragment();
        initData();
        updateSelectionUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 400 ms after resuming so the strip has a chance to lay out before scrollToCurrent
        // looks for the current row.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCurrent();
            }
        }, 400);
    }

    /**
     * Logs a content-add event with the media type taken from showType and the item count; for a
     * show type outside 0 to 3 nothing is logged.
     */
    private void reportAddContent(int size) {
        LogParams logParams = null;

        if (showType == 1||showType == 3) {
            logParams = LogParams.create();
            logParams.put("content_type", "video");
        } else if (showType == 0||showType == 2) {
            logParams = LogParams.create();
            logParams.put("content_type", "image");
        }

        if (logParams != null) {
            logParams.put("content_count", String.valueOf(size));
            logParams.put("content_source_app", "sharescreen");
            LogDispatcher.log("content_bank_add_content_success", logParams.getParams());
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Called by the strip with a mediaList index, not a strip row. It unchecks that media,
        // drops it from SelectionManager, refreshes the counter, and clears the check icon if it
        // is the page on screen.
        MediaData mediaData = mediaList.get(position);
        if (mediaData != null) {
            mediaData.isCheck = false;
            SelectionManager.getInstance().setSelected(false, position);
            updateSelectionUi();
            if (position == LocalPreviewActivity.this.position) {
                updateCheckState(false);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Wraps each occurrence of count in a font tag and parses the result as HTML, so count must
     * appear in the text to be colored.
     */
    public Spanned highlightCount(String originalText, String count, String color) {
        String highlighted = originalText.replace(count, "<font color=" + color + ">" + count + "</font>");
        return Html.fromHtml(highlighted);
    }

    /**
     * Result code -1 is Activity.RESULT_OK; refresh_ui tells the caller whether to reload its
     * list.
     */
    private void setResultRefresh(Boolean refresh) {
        Intent result = new Intent();
        result.putExtra("refresh_ui", refresh);
        setResult(-1, result);
    }

    View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks when no list is loaded or the page index falls outside it.
            if (mediaList == null || position >= mediaList.size()) {
                return;
            }
            // 点击时切换状态
            checked = !checked;
            updateCheckState(checked);

            // 更新实际数据模型
            MediaData mediaData = mediaList.get(position);
            if (mediaData != null) {
                mediaData.isCheck = checked;
                SelectionManager.getInstance().setSelected(checked, position);
                updateSelectionUi();
                // setItems re-reads the selected positions, so the strip shows the new selection
                // before scrollToCurrent highlights it.
                adapter.setItems(mediaList);
                scrollToCurrent();
            }
        }
    };

    private void updateCheckState(boolean isCheck) {
        if (isCheck) {
            checked = true;
            checkButton.setBackgroundResource(Drawables.icon_checked);
        } else {
            checked = false;
            checkButton.setBackgroundResource(Drawables.icon_uncheck);
        }
    }

    @Override
    public void onSelectionEmpty() {
        updateSelectionUi();
        updateCheckState(false);
    }
}
