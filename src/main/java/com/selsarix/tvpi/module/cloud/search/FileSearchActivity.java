/*
 * Runs a search over cloud files of one category, whose name comes from the launching intent. It
 * keeps a list of past keywords, starts searches through the view model, and shows paged results
 * that load more as the list nears its end. Tapping a result opens a viewer chosen by its file
 * category. In edit mode a tap toggles the item's check flag instead. Edit mode is entered by
 * updateSelectionState once something is checked, and left when the count drops to zero or an
 * action completes. Checked items are recomputed from the adapter's items by getCheckedFiles each
 * time; delete and rename update the list on the main thread and post a FileSearchOpEvent on the
 * default EventBus.
 */
package com.selsarix.tvpi.module.cloud.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringResources;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.base.mvvm.BaseViewModelActivity;
import com.selsarix.tvpi.base.mvvm.view.LoadStateViewProvide;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.module.cloud.CallbackUtils;
import com.selsarix.tvpi.module.cloud.CloudService;
import com.selsarix.tvpi.module.cloud.LoggingCallback;
import com.selsarix.tvpi.module.cloud.album.preview.AlbumPreviewActivity;
import com.selsarix.tvpi.module.cloud.search.adapter.BaseSearchAdapter;
import com.selsarix.tvpi.module.cloud.search.adapter.SearchAdapterUtils;
import com.selsarix.tvpi.module.cloud.search.adapter.SearchRecordAdapter;
import com.selsarix.tvpi.module.cloud.search.adapter.SearchResultAdapter;
import com.selsarix.tvpi.module.local.document.DocLinearLayoutManager;
import com.selsarix.tvpi.module.local.document.page.DocumentPlayerActivity;
import com.selsarix.tvpi.module.remote.helper.RemoteViewHelper;
import com.selsarix.tvpi.module.web.SmartBrowserSearchActivityNew;
import com.selsarix.tvpi.util.ListUtils;
import com.selsarix.tvpi.view.RenameDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FileSearchActivity extends BaseViewModelActivity<FileSearchViewModel> {

    private ImageView clearSearchIv;
    private TextView  cancelTv;

    private RecyclerView     recordRecyclerView;
    private SearchRecordAdapter recordAdapter;
    private View             emptyView;

    private RecyclerView       resultRecyclerView;
    private SearchResultAdapter resultAdapter;

    private ImageView clearRecordIv;

    /**
     * Category name read from the category_name extra; passed to every view model call and mapped
     * with FileCategory.getFileCategory for dialog text and rename visibility.
     */
    private String  category;
    /**
     * Last keyword handed to search; paging and the result-count header both read it, and the
     * header text is only set while it is non-empty.
     */
    private String  keyword;
    private TextView contentTv;

    private EditText searchEditText;

    /**
     * True while the edit bars replace the search bar; result taps then toggle checks instead of
     * opening files.
     */
    private boolean editMode;
    /**
     * Value that selectAll applies to every selectable item; updateSelectionState recomputes it
     * from the checked count.
     */
    private boolean allSelected;

    /* Edit mode bars and actions. */
    private View     editBottomLayout;
    private View     editTopLayout;
    private TextView selectAllTv;
    private TextView selectNumTv;
    private View     pushTv;
    private View     renameTv;
    private View     deleteTv;
    private View     shareTv;

    private RenameDialog renameDialog;

    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    /**
     * Static, so it outlives this activity; each result tap resets it to hold only the tapped
     * item.
     */
    public static final List<FileData> selectedFiles = new ArrayList<>();

    /**
     * Hides the soft keyboard using the window token of the currently focused view, so search
     * results are not covered.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView() {

        searchEditText = this.findViewById(ResourceIds.file_search_et);
        // Only the IME search action is consumed: non-empty text starts a search and empty text
        // shows a toast. Any other action returns false so default handling applies.
        searchEditText.setOnEditorActionListener(((v, actionId, event) -> {
            String key = searchEditText.getText().toString();
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) {
                search(key);
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_SEARCH && TextUtils.isEmpty(key)) {
                ToastUtil.getInstance().showLong("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                return true;
            }
            return false;
        }));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout while the box is
                // empty.
                if (s.length() == 0) {
                    clearSearchIv.setVisibility(View.INVISIBLE);
                } else {
                    clearSearchIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEditText.requestFocus();

        emptyView = findViewById(ResourceIds.search_result_empty);

        contentTv = findViewById(ResourceIds.file_search_content_tv);
        editBottomLayout = findViewById(ResourceIds.file_search_edit_bottom_layout);
        editTopLayout = findViewById(ResourceIds.file_search_edit_top_layout);
        selectAllTv = findViewById(ResourceIds.select_all);
        selectNumTv = findViewById(ResourceIds.select_num);

        final TextView cancelLayout = this.findViewById(ResourceIds.cancel);
        // Leaves edit mode, slides the action bar away, resets the select-all flag and unchecks
        // every item.
        cancelLayout.setOnClickListener(v -> {
            setEditMode(false);
            slideOut(editBottomLayout);
            allSelected = false;
            clearSelection();
        });

        // The flag is flipped first because selectAll writes its current value into every item.
        selectAllTv.setOnClickListener(v -> {
            allSelected = !allSelected;
            selectAll();
        });

        clearSearchIv = findViewById(ResourceIds.file_search_clear_iv);
        clearSearchIv.setOnClickListener(v -> {
            clearSearchText();
        });

        cancelTv = findViewById(ResourceIds.file_search_cancel_tv);
        cancelTv.setOnClickListener(v -> finish());

        clearRecordIv = findViewById(ResourceIds.file_search_clear_record_iv);
        clearRecordIv.setOnClickListener(v -> {
            // The records observer then sees an empty list, hides this icon and empties the record
            // adapter.
            viewModel.clearSearchRecords(category);
        });

        shareTv = findViewById(ResourceIds.share_tv);
        deleteTv = findViewById(ResourceIds.delete_tv);
        renameTv = findViewById(ResourceIds.rename_tv);
        pushTv = findViewById(ResourceIds.push_tv);

        shareTv.setOnClickListener(v -> {
            // Share acts only on the first checked file; updateButtonStates enables it only when
            // exactly one file is checked.
            if (getCheckedCount() < 1) {
                return;
            }
            viewModel.shareFile(FileSearchActivity.this, getCheckedFiles().get(0));
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot taken once; the same list drives the request, the count adjustment, the
                // removals and the posted event.
                List<FileData> checked = getCheckedFiles();

                if (ListUtils.isEmpty(checked)) {
                    return;
                }

                // Dialog text depends on the category; for any category other than image, video,
                // doc or url, both strings stay empty.
                FileCategory category = FileCategory.getFileCategory(FileSearchActivity.this.category);

                String title = "";
                String tips = "";
                if (category == FileCategory.IMAGE) {
                    title = "\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u7684\u56fe\u7247";
                    tips = "\u5220\u9664\u8d44\u6599\u5e93\u56fe\u7247\uff0c\u4e0d\u5f71\u54cd\u672c\u5730\u7684\u56fe\u7247";
                } else if (category == FileCategory.VIDEO) {
                    title = "\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u7684\u89c6\u9891";
                    tips = "\u5220\u9664\u8d44\u6599\u5e93\u89c6\u9891\uff0c\u4e0d\u5f71\u54cd\u672c\u5730\u7684\u89c6\u9891";
                } else if (category == FileCategory.DOC || category == FileCategory.URL) {
                    title = "\u5220\u9664\u9009\u4e2d\u7684\u5185\u5bb9";
                    tips = "";
                }

                new CommonDialog(FileSearchActivity.this, title, tips, "\u53d6\u6d88", "\u786e\u5b9a", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean cancel, View v) {
                        if (!cancel) {

                            // The success callback hops to the main thread because it touches
                            // views and the adapter list.
                            viewModel.requestFileKeys(checked, new LoggingCallback<String>("\u5220\u9664\u6210\u529f\uff01") {
                                @Override
                                public void onSuccessWithUri(String s, Uri uri) {
                                    super.onSuccessWithUri(s, uri);
                                    MainThreadExecutor.execute(() -> {

                                        // Header count is treated as 0 when the page-number
                                        // LiveData is unset, then the deleted files are
                                        // subtracted. For example, 12 minus 3 deleted gives 9; a
                                        // negative result leaves the text unchanged.
                                        int currentCount = viewModel.getPageNumber().getValue() == null ? 0 : viewModel.getPageNumber().getValue();
                                        int tmpCount = currentCount - checked.size();

                                        String keyword = FileSearchActivity.this.keyword;
                                        if (!TextUtils.isEmpty(keyword) && tmpCount >= 0) {
                                            contentTv.setText(getString(StringResources.search_result_tip, keyword, tmpCount));
                                        }

                                        // Each deleted file is found by indexOf (equals) in the
                                        // current list and removed with a single-item notify;
                                        // files no longer in the list are skipped.
                                        for (FileData fileData : checked) {
                                            int index = resultAdapter.getItems().indexOf(fileData);
                                            if (index != -1) {
                                                resultAdapter.getItems().remove(index);
                                                resultAdapter.notifyItemRemoved(index);
                                            }
                                        }
                                        // UNKNOWN items are never counted as files by
                                        // getCheckedFiles or selectAll, so a lone UNKNOWN item
                                        // means no files remain, and it is cleared as well so the
                                        // empty state shows.
                                        if (resultAdapter.getItems().size() == 1 &&
                                                resultAdapter.getItems().get(0).getFileCategory() == FileCategory.UNKNOWN) {
                                            resultAdapter.notifyItemRemoved(0);
                                            resultAdapter.getItems().clear();
                                        }

                                        if (resultAdapter.getItems().isEmpty()) {
                                            showEmptyState(true);
                                        }

                                        // Closes the action bar and edit mode, then posts a DEL
                                        // event carrying the deleted files.
                                        slideOut(editBottomLayout);
                                        setEditMode(false);
                                        EventBus.getDefault().post(new FileSearchOpEvent(checked, FileSearchOpEvent.DEL));
                                    });
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        renameTv.setOnClickListener(v -> showRenameDialog());

        // Push opens only the first checked file through the view model.
        pushTv.setOnClickListener(v -> {
            if (getCheckedCount() < 1) {
                return;
            }
            viewModel.openFile(FileSearchActivity.this, getCheckedFiles().get(0));
        });

        recordRecyclerView = findViewById(ResourceIds.file_search_record_recyclerview);
        recordRecyclerView.setLayoutManager(new DocLinearLayoutManager(this));
        // With no item animator, replaced or cleared records redraw at once.
        recordRecyclerView.setItemAnimator(null);
        recordRecyclerView.setHasFixedSize(true);
        recordAdapter = new SearchRecordAdapter();
        recordRecyclerView.setAdapter(recordAdapter);
        // Records for this category: a non-empty list replaces the adapter items and shows the
        // clear icon, while null or empty hides the icon and empties the adapter.
        viewModel.getSearchRecords(category).observe(this, stringList -> {
            if (stringList != null && !stringList.isEmpty()) {
                clearRecordIv.setVisibility(View.VISIBLE);
                recordAdapter.replaceItems(stringList);
            } else {
                clearRecordIv.setVisibility(View.GONE);
                recordAdapter.clearItems();
            }
        });

        recordAdapter.setListener(new BaseSearchAdapter.ItemListener<String>() {
            @Override
            public void onItemClick(String data, int pos) {
                search(data);
            }

            @Override
            public void onDelete(String data) {
                viewModel.deleteSearchRecord(category, data);
            }

            @Override
            public void onSelect(String data, int position) {
                SearchAdapterUtils.update(this, data, position);
            }
        });

        resultRecyclerView = findViewById(ResourceIds.file_search_result_recyclerview);
        resultRecyclerView.setLayoutManager(new DocLinearLayoutManager(this));
        resultRecyclerView.setItemAnimator(null);
        resultAdapter = new SearchResultAdapter();
        // With stable ids, RecyclerView matches items across notify calls by getItemId.
        resultAdapter.setHasStableIds(true);
        resultRecyclerView.setAdapter(resultAdapter);
        viewModel.getResults().observe(this, results -> {
            // Load mode picks how a batch is used. Mode 0 replaces the list and shows the empty
            // view if the batch is empty. Mode 1 appends and shows it only if the whole list is
            // still empty. Any other value is ignored.
            int loadMode = viewModel.getLoadMode();
            switch (loadMode) {
                // new search
                case 0: {
                    resultAdapter.replaceItems(results);
                    showEmptyState(ListUtils.isEmpty(results));
                }
                break;
                // next page
                case 1: {
                    resultAdapter.appendItems(results);
                    showEmptyState(ListUtils.isEmpty(resultAdapter.getItems()));
                    break;
                }
            }
        });
        resultAdapter.setListener(new BaseSearchAdapter.ItemListener<FileData>() {
            @Override
            public void onItemClick(FileData info, int pos) {

                // Reset before the null check, so it reflects every tap, including one on a null
                // item.
                selectedFiles.clear();
                selectedFiles.add(info);

                if (info == null) {
                    return;
                }

                if (editMode) {

                    toggleItemChecked(info, pos);

                } else {

                    // Outside edit mode, the category picks the screen. DOC opens the document
                    // player with path, size, name, key and id. VIDEO and IMAGE open the album
                    // preview at position 0 with show type 7 or 6. URL opens the browser with the
                    // web address. Any other category does nothing.
                    switch (info.getFileCategory()) {
                        case DOC: {
                            DocumentPlayerActivity.start(FileSearchActivity.this, info.path, info.file_size, info.fileName, info.file_key, info.fileId, "search");
                            break;
                        }
                        case VIDEO: {
                            Intent intent = new Intent(FileSearchActivity.this, AlbumPreviewActivity.class);
                            intent.putExtra("POSITION", 0);
                            intent.putExtra("KEY_SHOW_TYPE", 7);
                            FileSearchActivity.this.startActivity(intent);
                            break;
                        }
                        case IMAGE: {
                            Intent intent = new Intent(FileSearchActivity.this, AlbumPreviewActivity.class);
                            intent.putExtra("POSITION", 0);
                            intent.putExtra("KEY_SHOW_TYPE", 6);
                            FileSearchActivity.this.startActivity(intent);
                            break;
                        }
                        case URL: {
                            Intent intent = new Intent(FileSearchActivity.this, SmartBrowserSearchActivityNew.class);
                            intent.putExtra("webUrl", info.webUrl);
                            intent.putExtra("comeForm", true);
                            FileSearchActivity.this.startActivity(intent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onSelect(FileData data, int pos) {
                // Selection from the adapter works outside edit mode too; through
                // toggleItemChecked and updateSelectionState it can start edit mode.
                toggleItemChecked(data, pos);
            }

            @Override
            public void onDelete(FileData data) {
            }
        });
        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, the next page is requested if the last visible position
                // lies within the final five items. With 40 items, positions 36 to 39 trigger it
                // (36 > 35) and 35 does not; other layout manager types skip paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = 0;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else {
                        return;
                    }
                    int totalItemCount = layoutManager.getItemCount();
                    boolean loadMore = lastVisibleItem > (totalItemCount - 5);
                    if (loadMore) {
                        if (resultAdapter != null) {
                            // Uses the current category and the last searched keyword.
                            viewModel.loadNextPage(category, keyword);
                        }
                    }
                }
            }
        });

        // Header shows the keyword with this number; before any search the keyword is null and the
        // text is left as it is.
        viewModel.getPageNumber().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer number) {
                String key = keyword;
                if (!TextUtils.isEmpty(key)) {
                    contentTv.setText(getString(StringResources.search_result_tip, key, number));
                }
            }
        });
    }

    /**
     * Applies allSelected to every non-UNKNOWN item and redraws the whole range. It then passes
     * the checked count against the selectable count to updateSelectionState; 10 items including
     * one UNKNOWN gives a count of 9. Clearing all checks here keeps edit mode, since
     * updateSelectionState is called with 0 rather than exitEditMode.
     */
    private void selectAll() {
        if (resultAdapter != null && resultAdapter.getItems() != null) {
            List<FileData> lists = resultAdapter.getItems();
            int count = 0;
            for (int i = 0; i < lists.size(); ++i) {
                if (lists.get(i).getFileCategory() != FileCategory.UNKNOWN) {

                    lists.get(i).isCheck = allSelected;
                    count++;
                }
            }

            if(lists.size() > 0) {
                resultAdapter.notifyItemRangeChanged(0, lists.size());
            }

            updateSelectionState(getCheckedCount(), count);
        }
    }

    /**
     * Unchecks every item, UNKNOWN ones included, and redraws the range; it leaves the bars and
     * edit mode untouched.
     */
    private void clearSelection() {

        if (resultAdapter != null && resultAdapter.getItems() != null) {

            List<FileData> lists = resultAdapter.getItems();
            for (FileData fileData : lists) {
                fileData.isCheck = false;
            }

            if(lists.size() > 0) {
                resultAdapter.notifyItemRangeChanged(0, lists.size());
            }
        }
    }

    /**
     * Rename is hidden for image and video categories. With exactly one file checked, share,
     * rename, delete and push are all enabled. With more than one, only delete stays enabled, and
     * with none, all four are disabled.
     */
    private void updateButtonStates() {

        FileCategory targetCategory = FileCategory.getFileCategory(category);
        if (targetCategory == FileCategory.IMAGE || targetCategory == FileCategory.VIDEO) {
            renameTv.setVisibility(View.GONE);
        } else {
            renameTv.setVisibility(View.VISIBLE);
        }

        int count = getCheckedCount();

        if (count == 0) {

            shareTv.setEnabled(false);
            renameTv.setEnabled(false);
            deleteTv.setEnabled(false);
            pushTv.setEnabled(false);

        } else if (count == 1) {

            shareTv.setEnabled(true);
            renameTv.setEnabled(true);
            deleteTv.setEnabled(true);
            pushTv.setEnabled(true);

        } else if (count > 0) {

            shareTv.setEnabled(false);
            pushTv.setEnabled(false);
            renameTv.setEnabled(false);
            deleteTv.setEnabled(true);
        }
    }

    /**
     * Launches the screen for a category name, which onCreate reads back from the category_name
     * extra.
     */
    public static void start(Context context, String category) {
        Intent intent = new Intent(context, FileSearchActivity.class);
        intent.putExtra("category_name", category);
        context.startActivity(intent);
    }

    @Override
    protected LoadStateViewProvide createLoadStateViewProvide() {
        // The base class takes its load-state view from this layout.
        return (LoadStateViewProvide) this.findViewById(ResourceIds.file_search_loadstateview);
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the category read before initView, which looks up views and
        // observes the records for that category.
        setContentView(LayoutIds.activity_file_search);

        if (getIntent() != null) {
            category = getIntent().getStringExtra("category_name");
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the remote-view edit state on return if edit mode is still on.
        if (editMode) {
            RemoteViewHelper.onEditModeEnter(this);
        }
    }

    private void slideOut(View view) {
        // Moves the view down by 65 dp over 300 ms and sets it GONE when the animation ends.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0F, DisplayUtil.dip2px(this, 65.0F)).setDuration(300);

        // The set and its end listener are built on the first call and reused, so later calls
        // replay the animator and view captured then; every caller passes editBottomLayout.
        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.play(slideOutAnimator);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    view.setVisibility(View.GONE);
                }
            });
        }

        showAnimatorSet.start();
    }

    private void slideIn(View view) {

        // Reverse of slideOut: starts 65 dp down, returns to 0 over 300 ms, and makes the view
        // VISIBLE when it starts.
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(view, "translationY", DisplayUtil.dip2px(this, 65.0F), 0.0F).setDuration(300);

        // Built once on the first call and reused, like the slide-out set.
        if (hideAnimatorSet == null) {
            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.play(slideInAnimator);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }

        hideAnimatorSet.start();
    }

    private void clearSearchText() {
        searchEditText.setText("");
    }

    /**
     * Builds a fresh list of checked items in adapter order, leaving out UNKNOWN items; it is
     * empty when the adapter has no items.
     */
    private List<FileData> getCheckedFiles() {

        List<FileData> checked = new ArrayList<>();
        if (resultAdapter != null && resultAdapter.getItems() != null) {
            for (FileData item : resultAdapter.getItems()) {
                if (item.isCheck && item.getFileCategory() != FileCategory.UNKNOWN) {
                    checked.add(item);
                }
            }
        }

        return checked;
    }

    private int getCheckedCount() {
        // Recomputed by a full scan of the adapter on every call.
        return getCheckedFiles().size();
    }

    protected void exitEditMode() {
        if (editMode) {
            setEditMode(false);
        }

        // Slides the bar out only when it is not already GONE, so repeated calls do not replay the
        // animation.
        if (editBottomLayout.getVisibility() != View.GONE) {
            slideOut(editBottomLayout);
        }
    }

    protected void showRenameDialog() {

        // One dialog is reused; its listener is replaced on each show, and the callback reads the
        // checked files when the result arrives.
        if (renameDialog == null) {
            renameDialog = new RenameDialog();
        }

        renameDialog.setOnRenameListener(new RenameDialog.OnRenameListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onRenameResult(boolean ok, @NotNull String name) {

                if (ok) {
                    // Renames only the first checked file, and returns if the selection was
                    // emptied meanwhile.
                    if (getCheckedCount() < 1) {
                        return;
                    }
                    viewModel.fetchFileInfo(getCheckedFiles().get(0), name, new CloudService.Callback2<FileData>() {
                        @Override
                        public void onStart() {
                            // Start, progress, success and finish are only forwarded to
                            // CallbackUtils with this callback; onSuccessWithUri and onError are
                            // the ones that change the UI.
                            CallbackUtils.notifyStart(this);
                        }

                        @Override
                        public void onProgress(long progress, long total) {
                            CallbackUtils.notifyProgress(this, progress, total);
                        }

                        @Override
                        public void onSuccess(FileData result) {
                            CallbackUtils.notifyComplete(this, result);
                        }

                        @Override
                        public void onSuccessWithUri(FileData fileData, Uri uri) {
                            try {
                                MainThreadExecutor.execute(() -> {
                                    // On the main thread the renamed item is unchecked and redrawn
                                    // if still listed, the bar and edit mode close, and a RENAME
                                    // event carries that one file.
                                    fileData.isCheck = false;
                                    int index = resultAdapter.getItems().indexOf(fileData);
                                    if (index != -1) {
                                        resultAdapter.notifyItemChanged(index);
                                    }
                                    slideOut(editBottomLayout);
                                    setEditMode(false);


                                    List<FileData> files = new ArrayList<>();
                                    files.add(fileData);

                                    EventBus.getDefault().post(new FileSearchOpEvent(files, FileSearchOpEvent.RENAME));
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failure shows a toast on the main thread; the list is left
                            // unchanged.
                            MainThreadExecutor.execute(() -> ToastUtil.getInstance().showLong("\u91cd\u547d\u540d\u5931\u8d25"));
                        }

                        @Override
                        public void onFinish(FileData result) {
                            CallbackUtils.notifySuccess(this, result);
                        }
                    });

                    // Edit mode closes and the selection is cleared as soon as the request is
                    // sent, without waiting for the result. Success closes it again.
                    setEditMode(false);
                    slideOut(editBottomLayout);
                    allSelected = false;
                    clearSelection();
                }
            }
        });
        renameDialog.show(getSupportFragmentManager(), "SmartBrowserRenameDialog");
    }

    /**
     * Swaps the search bar (box, clear icon, cancel) for the edit top bar and tells
     * RemoteViewHelper of entry or exit. Leaving edit mode makes the clear icon VISIBLE even when
     * the box is empty.
     */
    private void setEditMode(boolean edit) {

        Log.d("AAA", "updateToolbarState = " + edit);

        this.editMode = edit;
        if (edit) {
            clearSearchIv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            editTopLayout.setVisibility(View.VISIBLE);

            RemoteViewHelper.onEditModeEnter(this);
        } else {
            editTopLayout.setVisibility(View.GONE);
            clearSearchIv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.VISIBLE);

            RemoteViewHelper.onEditModeExit(this);
        }
    }

    /**
     * Every call hides the record list and its clear icon, so the records stay hidden once a
     * search has run; show chooses between the result list and the empty view.
     */
    private void showEmptyState(boolean show) {
        recordRecyclerView.setVisibility(View.GONE);
        resultRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        clearRecordIv.setVisibility(View.GONE);
    }

    /**
     * Stores the keyword, hides the keyboard, shows the result list and drops the old results. It
     * then saves the keyword as a record for this category and starts a fresh search, whose
     * results arrive through the getResults observer.
     */
    private void search(String keyword) {
        this.keyword = keyword;
        hideKeyboard();
        Log.d("SmartSearch", "search for " + keyword);
        showEmptyState(false);
        resultAdapter.clearItems();

        viewModel.saveSearchRecord(category, keyword);
        viewModel.searchNew(category, keyword);
    }

    /**
     * Flips one item's flag and redraws it. With zero checked it leaves edit mode; otherwise the
     * bars update with the total taken as item count minus one, so 10 items gives 9.
     */
    private void toggleItemChecked(FileData info, int position) {
        info.isCheck = !info.isCheck;
        resultAdapter.notifyItemChanged(position);
        int checkedCount = getCheckedCount();
        if (checkedCount == 0) {
            exitEditMode();
        } else {
            updateSelectionState(checkedCount, resultAdapter.getItems().size() - 1);
        }
    }

    /**
     * Enters edit mode only while the top bar is not yet visible, and slides the bottom bar in if
     * it was GONE. It then refreshes the buttons and the count text. allSelected becomes true
     * exactly when checked equals count, which switches the select-all label between its two
     * texts.
     */
    protected void updateSelectionState(int checked, int count) {
        if (editTopLayout.getVisibility() != View.VISIBLE) {
            setEditMode(true);

            if (editBottomLayout.getVisibility() == View.GONE) {
                slideIn(editBottomLayout);
                // Made visible at once as well as in the animation's start listener.
                editBottomLayout.setVisibility(View.VISIBLE);
            }
        }
        updateButtonStates();

        if (selectNumTv != null) {
            if (checked >= 0) {
                selectNumTv.setText(getString(StringResources.select_items, checked));
            }

            allSelected = (checked == count);
            selectAllTv.setText(allSelected ? "\u53d6\u6d88\u5168\u9009" : "\u5168\u9009");
        }
    }
}
