/*
 * Shows a full-screen pager over the files held in SelectedFileCache and lets the user tick or
 * untick the file on the current page. The ticked files appear as a horizontal thumbnail strip,
 * and the add button stores copies of them through CloudDbManager and closes the page. Selection
 * lives in the SelectedFileCache singleton as a list of indexes into its file list, and each
 * FileData's isCheck flag is kept in step with it. The pager's position counts files while the
 * strip counts selected entries, so scrollToCurrentItem translates one into the other. Leaving by
 * back, back button or pull-release returns refresh_ui true, and finishing after an add returns
 * false.
 */
package com.selsarix.tvpi.module.cloud.album.add;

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

import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.view.decoration.CommonHorizontalItemDecoration;
import com.selsarix.tvpi.navigation.NavigatorCallback;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.event.LocalAlbumLoadEvent;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.module.local.layoutmanager.XLinearLayoutManager;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumAddPreviewActivity extends BaseActivity implements NavigatorCallback, AlbumAddPreviewAdapter.SelectionListener {

    /**
     * Intent extra keys read in parseIntent; the show type also chooses the content_type reported
     * in reportAddEvent.
     */
    public static String EXTRA_POSITION = "POSITION";
    public static String EXTRA_ALBUM_NAME = "ALBUMNAME";
    public static String EXTRA_SHOW_TYPE = "KEY_SHOW_TYPE";

    private Context context;
    private int position;
    private AlbumAddPreviewFragment previewFragment;
    private AlbumAddPreviewAdapter adapter;
    private ImageView backButton, checkButton;
    private TextView addNumsText, addButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private int showType;
    private String albumName;
    private List<FileData> fileList;
    private FileData currentFile;
    private boolean checked;
    /**
     * Slot of the current file within the selected-id list, which is its position in the strip, or
     * -1 when the current file is not selected; the scroll listener reads it to apply the
     * highlight once scrolling stops.
     */
    private int selectedIndex;
    /**
     * Set when an add starts and never cleared, so repeated add taps and check taps are ignored
     * while the background job runs and until the activity finishes.
     */
    private boolean adding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        setContentView(LayoutRes.activity_local_preview);
        // Registered here and unregistered in onDestroy; the LocalAlbumLoadEvent handler below
        // does nothing with the event.
        EventBus.getDefault().register(this);
        StatusBarHelper.apply(this);
        // Order matters: extras must be parsed before the fragment is built from them, and the
        // adapter created in initViews must exist before initData hands it the file list and
        // updateCountText touches the button and strip.
        parseIntent();
        initViews();
        setupPreviewFragment();
        initData();
        updateCountText();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAlbumLoadEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 400 ms later on the main thread through the strip's message queue rather than
        // inside onResume itself.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCurrentItem();
            }
        }, 400);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra(EXTRA_POSITION, 0);
            albumName = intent.getStringExtra(EXTRA_ALBUM_NAME);
            showType = intent.getIntExtra(EXTRA_SHOW_TYPE, 0);
        }
    }

    private void initData() {
        fileList = SelectedFileCache.getInstance().getFileList();
        // The current file and the adapter's list are set only when the cached list holds the
        // requested position; otherwise currentFile stays null and the strip keeps its initial
        // empty id list.
        if (fileList != null && !fileList.isEmpty() && position < fileList.size()) {
            currentFile = fileList.get(position);
            adapter.setFileList(fileList);
        }
        if (showType == 2 || showType == 3) {//类型2、3默认为选中状态
            updateCheckedState(true);
        }
        // No strip slot is pending highlight until scrollToCurrentItem finds the current file
        // among the selected ids.
        selectedIndex = -1;
    }

    private void initViews(){
        backButton = (ImageView) findViewById(ResourceIds.back);
        checkButton = (ImageView) findViewById(ResourceIds.check);
        addNumsText = (TextView) findViewById(ResourceIds.add_nums);
        addButton = (TextView) findViewById(ResourceIds.add_btn);
        recyclerView = (RecyclerView) findViewById(ResourceIds.recyclerview);

        layoutManager = new XLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        CommonHorizontalItemDecoration itemDecoration = new CommonHorizontalItemDecoration(8, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AlbumAddPreviewAdapter(this);
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(view -> {
            setResultRefresh(true);
            finish();
        });

        checkButton.setOnClickListener(checkClickListener);

        addButton.setOnClickListener(view -> {
            if (adding) {
                return;
            }
            adding = true;
            // Everything after this runs in the background job in order: build copies, store them,
            // log, clear the selection, set the result, finish.
            ThreadUtils.runInBackground(() -> {
                List<Integer> selectedPositions = SelectedFileCache.getInstance().getSelectedIds();
                if (fileList != null && selectedPositions != null && !selectedPositions.isEmpty()) {
                    List<FileData> addList = new ArrayList<>();
                    for (Integer index : selectedPositions) {
                        // Selected ids are file indexes; ids outside the list are skipped, so
                        // addList can be shorter than the selection and the logged count is that
                        // shorter size.
                        if(index >= 0 && index < fileList.size()) {
                            FileData file = fileList.get(index);
                            // The shared FileData is reset and given syncState 2 before copying,
                            // so the stored copy and the cached entry both carry these values.
                            file.isCheck = false;
                            file.syncState = 2;
                            // A Gson copy is stored so the database receives its own object,
                            // separate from the one in the shared list.
                            addList.add(copyFileData(file));
                        }
                    }
                    CloudDbManager.getInstance().addFiles(addList);
                    reportAddEvent(addList.size());
                }
                // Runs even when nothing was added, so a null or empty id list still ends with a
                // finished activity returning refresh_ui false.
                clearSelection();
                setResultRefresh(false);
                finish();
            });
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // scrollToCurrentItem cannot highlight a slot that was off screen; once scrolling
                // settles the target view exists, so the pending selectedIndex is highlighted
                // here.
                if (selectedIndex != -1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null && layoutManager.findViewByPosition(selectedIndex) != null) {
                        adapter.setHighlightPosition(selectedIndex);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupPreviewFragment() {
        if (previewFragment == null) {
            // The fragment is created and committed only once, but the listener below is attached
            // on every call.
            previewFragment = AlbumAddPreviewFragment.newInstance(position, context, showType, albumName);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ResourceIds.album_preview_content, previewFragment, AlbumAddPreviewFragment.class.getName());
            transaction.commit();
        }

        previewFragment.setListener(new AlbumAddPreviewFragment.PreviewListener() {
            @Override
            public void onPageChanged(int pos) {
                position = pos;
                // pos is a file index from the pager; the check button mirrors that file's
                // isCheck, and the strip is scrolled to its slot if it has one.
                currentFile = fileList.get(pos);
                if(currentFile.isCheck){
                    updateCheckedState(true);
                }else{
                    updateCheckedState(false);
                }
                scrollToCurrentItem();
            }

            @Override
            public void onPullStart() {

            }

            @Override
            public void onPullProgress(float progress) {

            }

            @Override
            public void onPullRelease(boolean release) {
                // Only a pull that ends released closes the page, returning refresh_ui true like
                // the back paths.
                if(release){
                    setResultRefresh(true);
                    finish();
                }
            }

            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        setResultRefresh(true);
        super.onBackPressed();
        finish();
    }

    /**
     * Maps the current file index to its slot in the selected-id list. Example: ids [4, 1, 7] with
     * position 1 give selectedIndex 1, so slot 1 is highlighted and scrolled to; position 5 gives
     * -1 and clears the highlight. With no selection it returns early, leaving selectedIndex and
     * the highlight unchanged.
     */
    private void scrollToCurrentItem(){
        List<Integer> selectedPositions = SelectedFileCache.getInstance().getSelectedIds();
        if (selectedPositions == null || selectedPositions.isEmpty()) {
            return;
        }
        selectedIndex = -1;
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (position == selectedPositions.get(i)) {
                selectedIndex = i;
                break;
            }
        }
        if (layoutManager != null) {
            if(selectedIndex != -1){
                // The highlight is applied now only if the slot's view is laid out; otherwise the
                // scroll listener applies it when the smooth scroll ends.
                if (layoutManager.findViewByPosition(selectedIndex) != null) {
                    adapter.setHighlightPosition(selectedIndex);
                }
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedIndex);
            }else{
                adapter.setHighlightPosition(-1);
            }
        }
    }

    private void clearSelection() {
        List<Integer> selectedPositions = SelectedFileCache.getInstance().getSelectedIds();
        if (selectedPositions != null && !selectedPositions.isEmpty()) {
            for (Integer index : selectedPositions) {
                // Each selected id is used directly as an index into fileList, so every id must
                // lie within its bounds here.
                fileList.get(index).isCheck = false;
            }
            SelectedFileCache.getInstance().clearSelection();
        }
    }

    View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adding) {
                return;
            }
            // The flipped flag is written to the button, the current file and the cache;
            // setFileList then reloads the id list into the strip, and the current file's slot is
            // located again.
            checked = !checked;
            updateCheckedState(checked);
            FileData file = fileList.get(position);
            if (file != null) {
                file.isCheck = checked;
                SelectedFileCache.getInstance().updateSelection(checked, Integer.valueOf(position));
                updateCountText();
                adapter.setFileList(fileList);
                scrollToCurrentItem();
            }
        }
    };

    private void updateCountText() {
        // Count is the size of the cached id list, or 0 when it is null. At 0 the add button is
        // disabled and dimmed and the strip hidden; any positive count enables the button and
        // shows the strip.
        int count = SelectedFileCache.getInstance().getSelectedIds() != null ? SelectedFileCache.getInstance().getSelectedIds().size() : 0;
        if (count == 0) {
            addButton.setEnabled(false);
            addButton.setTextColor(getResources().getColor(ColorRes.color_white_40));
            addButton.setBackgroundResource(DrawableRes2.bg_188cff_round_6_a40);
            recyclerView.setVisibility(View.GONE);
        } else if (count > 0) {
            addButton.setEnabled(true);
            addButton.setTextColor(getResources().getColor(ColorRes.color_white));
            addButton.setBackgroundResource(DrawableRes2.bg_188cff_round_6);
            recyclerView.setVisibility(View.VISIBLE);
        }
        String text = "已选中 "+count+" 项";
        addNumsText.setText(highlightText(text, String.valueOf(count), "#188CFF"));
    }

    private void reportAddEvent(int size) {
        LogParams logParams = null;
        // showType 1 and 3 log video, 0 and 2 log image, and any other type logs nothing; the
        // count sent is the number of copies actually stored.
        if(showType == 1 || showType == 3){//视频
            logParams = LogParams.create();
            logParams.put("content_type", "video");
        }else if(showType == 0 || showType == 2){//图片
            logParams = LogParams.create();
            logParams.put("content_type", "image");
        }
        if(logParams != null){
            logParams.put("content_count", String.valueOf(size));
            logParams.put("content_source_app", "sharescreen");
            LogDispatcher.log("content_bank_add_content_success", logParams.getParams());
        }
    }

    @Override
    public void onSelectionEmpty() {//已全部移除，关闭底部栏
        // Called by the adapter after its last slot is removed; the count refresh hides the strip,
        // and the check button is cleared whichever file is showing.
        updateCountText();
        updateCheckedState(false);
    }

    @Override
    public void onPreviewClick(int index) {

    }

    @Override
    public void onItemRemove(int index) {
        FileData file = fileList.get(index);
        if (file != null) {
            file.isCheck = false;
            // The adapter passes a file index, so the file flag and the cache entry are cleared by
            // that index, as on the check button's untick path.
            SelectedFileCache.getInstance().updateSelection(false, Integer.valueOf(index));
            updateCountText();
            if (index == position) {//如果是当前选中的文件，就重置下选中状态
                updateCheckedState(false);
            }
        }
    }

    private void updateCheckedState(boolean state) {
        if (state) {
            checked = true;
            checkButton.setBackgroundResource(DrawableRes2.icon_checked);
        } else {
            checked = false;
            checkButton.setBackgroundResource(DrawableRes2.icon_uncheck);
        }
    }

    private FileData copyFileData(FileData file) {
        // A JSON round trip through Gson yields a separate copy of the fields Gson serialises; if
        // it throws, the original object is returned and stored instead.
        Gson gson = new Gson();
        try {
            FileData clone = gson.fromJson(gson.toJson(file), FileData.class);
            return clone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public Spanned highlightText(String text, String highlight, String color) {
        // Every occurrence of highlight is wrapped in a font tag and the result parsed as HTML;
        // for "已选中 12 项" with highlight "12", only the number is coloured.
        String highlightedText = text.replace(highlight, "<font color=" + color + ">" + highlight + "</font>");
        return Html.fromHtml(highlightedText);
    }

    private void setResultRefresh(Boolean refresh) {
        Intent intent = new Intent();
        // Both exit paths return RESULT_OK; only this extra tells the caller whether the page was
        // left without adding (true) or after an add (false).
        intent.putExtra("refresh_ui", refresh);
        setResult(RESULT_OK, intent);
    }

}
