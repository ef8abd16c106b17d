/*
 * Runs a file list screen for one category, with a default toolbar and an edit toolbar, an
 * empty-state panel with a Lottie animation, a floating add button and a bottom bar for share,
 * rename and delete. onCreate binds every view, then initListener wires clicks that switch edit
 * mode, animate the floating button against the bottom bar and forward actions to a
 * FileActionCallback. Subclasses supply the category, the content view and that callback, which is
 * created on the first resume. They report selection changes through updateSelection. The shared
 * flags editMode, selectedCount and allSelected drive the toolbars, the labels and which bottom
 * buttons are enabled.
 */
package com.selsarix.tvpi.module.cloud.file;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.splash.SplashCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.tvpi.base.mvvm.BaseViewModelActivity;
import com.selsarix.tvpi.base.mvvm.view.DefaultLoadStateView;
import com.selsarix.tvpi.base.mvvm.view.LoadStateViewProvide;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.CloudService;
import com.selsarix.tvpi.module.cloud.search.FileSearchActivity;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.remote.RemoteControlEntry;
import com.selsarix.tvpi.util.RouteUtils;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpi.view.RenameDialog;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFileActivity<VM extends FileViewModel> extends BaseViewModelActivity<VM> implements SplashCallback {

    private View bottomLayout;

    private LottieAnimationView emptyAnimationView;
    private RelativeLayout contentLayout;
    private ImageView selectMoreButton;
    private TextView selectAllText;
    private TextView selectNumText;
    private TextView cancelText;
    private View toolbarDefault;
    private View toolbarEdit;
    private TextView emptyText;
    private TextView addButton;
    private TextView titleText;
    private ImageView backButton;
    private ImageView searchButton;
    protected ImageView albumAppletButton;
    private ImageView floatActionButton;
    private View emptyContent;
    private TextView shareText;
    private TextView renameText;
    private TextView deleteText;
    /**
     * Built on the first run of showFloatHideBottom or hideFloatShowBottom and reused afterwards,
     * so later calls replay the animators captured then.
     */
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    protected CloudService cloudManager;
    protected DefaultLoadStateView loadStateView;
    protected FileCategory category;
    /**
     * Created lazily in onResume from createListener and null until then; every click handler
     * checks for null before forwarding.
     */
    private FileActionCallback listener;
    /**
     * True while the edit toolbar is shown; the animator listeners read it to decide whether the
     * floating button ends up visible.
     */
    private boolean editMode;
    /**
     * Selection size last reported through updateSelection, reset to 0 when the select-more button
     * enters edit mode; updateBottomButtons reads it.
     */
    private int selectedCount;
    /**
     * Flipped by the select-all label and recomputed by updateSelection from the selected and
     * total counts.
     */
    protected boolean allSelected;
    private RenameDialog renameDialog = null;

    protected static String TAG = "SmartFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this);

        cloudManager = CloudManagerFactory.getManager(0);
        // The category is fetched before any view is bound, so updateCategoryView at the end of
        // onCreate can read it.
        category = createCategory();
        setContentView(LayoutRes.activity_base_file);
        // Binding must finish before initListener, which dereferences the button fields, and
        // before updateCategoryView, which writes into the title, empty text and animation views.
        bindToolbarViews();
        initContentView();
        bindEmptyViews();
        bindBottomViews();
        initListener();

        allSelected = false;
        editMode = false;

        updateCategoryView();
    }

    @Override
    protected LoadStateViewProvide createLoadStateViewProvide() {
        // Returns the view bound in initContentView, so it is null until that method has run.
        return loadStateView;
    }

    private void initContentView() {

        loadStateView = findViewById(ResourceIds.file_load_state_view);
        contentLayout = findViewById(ResourceIds.content_layout);

        // A subclass may return its own view; when it returns null, the layout from
        // getContentLayoutId is inflated without a parent and added to contentLayout instead.
        View contentView = createContentView();
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        }
        contentLayout.addView(contentView);
    }

    abstract protected View createContentView();
    abstract protected int getContentLayoutId();
    abstract protected FileCategory createCategory();
    abstract protected FileActionCallback createListener();

    protected void initListener() {

        backButton.setOnClickListener(v -> finish());

        searchButton.setOnClickListener(v -> {
            FileSearchActivity.start(BaseFileActivity.this, category.category_name);
        });

        floatActionButton.setOnClickListener(v -> {
            onAddClick();
        });

        albumAppletButton.setOnClickListener(v -> {
            RouteUtils.route(BaseFileActivity.this, "np://com.selsarix.smart.localpicture/index");
        });

        // Entering edit mode resets the count label to zero and the select-all label to its
        // unselected text, so counts from an earlier session are not shown.
        selectMoreButton.setOnClickListener(v -> {

            selectAllText.setText("\u5168\u9009");
            selectNumText.setText("\u5df2\u9009" + 0 + "\u9879");
            selectedCount = 0;

            // editMode must be set before the animation starts, because the animator listeners
            // read it to decide the floating button's final visibility.
            setEditMode(true);
            
            hideFloatShowBottom();

            updateBottomButtons();

            allSelected = false;
            if (listener != null) {
                listener.onRefresh2();
            }
        });

        // setEditMode(false) runs before showFloatHideBottom, so the start listener sees editMode
        // as false and makes the floating button visible again.
        cancelText.setOnClickListener(v -> {

            setEditMode(false);

            showFloatHideBottom();

            allSelected = false;

            if (listener != null) {
                listener.onCancel();
            }
        });

        // Flips allSelected, shows the matching one of two label texts and passes the new state to
        // the callback's onVisibilityChanged.
        selectAllText.setOnClickListener(v -> {

            allSelected = !allSelected;

            if (allSelected) {
                selectAllText.setText("\u53d6\u6d88\u5168\u9009");
            } else {
                selectAllText.setText("\u5168\u9009");
            }

            if (listener != null) {
                listener.onVisibilityChanged(allSelected);
            }
        });

        // Share and rename only forward to the callback's onDismiss and onConfirm; the rename
        // dialog is opened separately through showRenameDialog.
        shareText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

        renameText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });

        deleteText.setOnClickListener(v -> {
            showDeleteConfirm();
        });

        addButton.setOnClickListener(v -> {
            onAddClick();
        });
    }

    /**
     * Requests both storage permissions. On grant it only sends an analytics event, "document" for
     * DOC or "link" for URL; other categories and a denial just log.
     */
    protected void onAddClick() {
        Log.d(TAG, "floatActionBtn click: fateCate: " + category);
        PermissionsUtil.getInstance().requestPermission(this, new PermissionListener() {
            @Override
            public void permissionDenied(String[] permissions) {
                Log.d(TAG, "permissionDenied: ...");
            }

            @Override
            public void permissionGranted(String[] permissions) {
                Log.d(TAG, "permissionGranted: ...");
                if (category != null && titleText != null) {
                    if (category == FileCategory.DOC) {
                        reportAddClick("document");
                    } else if (category == FileCategory.URL) {
                        reportAddClick("link");
                    }
                }
            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The Lottie animation is cancelled and the view animations are cleared, so nothing keeps
        // running on the destroyed screen.
        super.onDestroy();

        if (emptyAnimationView != null) {
            emptyAnimationView.cancelAnimation();
            emptyAnimationView.clearAnimation();
        }

        floatActionButton.clearAnimation();
        bottomLayout.clearAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The callback is created once, on the first resume, and kept for every later resume.
        if (listener == null) {
            listener = createListener();
        }

        // Returning to the screen while editing hides the remote-control entry again, as
        // setEditMode(true) does.
        if (editMode) {
            RemoteControlEntry.instance.hide(this);
        }
    }

    protected boolean isEditMode() {
        return editMode;
    }

    protected void bindEmptyViews() {

        emptyContent = findViewById(ResourceIds.empty_content);
        emptyText = findViewById(ResourceIds.empty_tv);
        addButton = findViewById(ResourceIds.add_btn);
        emptyAnimationView = findViewById(ResourceIds.empty_iv);
        // Lottie looks up the animation's image assets in the "images/" assets folder.
        emptyAnimationView.setImageAssetsFolder("images/");
    }

    protected void bindToolbarViews() {

        toolbarDefault = findViewById(ResourceIds.toolbar_style_default);
        toolbarEdit = findViewById(ResourceIds.toolbar_style_edit);

        titleText = findViewById(ResourceIds.title);
        backButton = findViewById(ResourceIds.back);
        searchButton = findViewById(ResourceIds.search);
        albumAppletButton = findViewById(ResourceIds.album_applet);
        selectMoreButton = findViewById(ResourceIds.select_more);
        selectAllText = findViewById(ResourceIds.select_all);
        selectNumText = findViewById(ResourceIds.select_num);
        cancelText = findViewById(ResourceIds.cancel);
        floatActionButton = findViewById(ResourceIds.float_action_btn);
    }

    private void bindBottomViews() {

        bottomLayout = findViewById(ResourceIds.bottom_layout);
        shareText = findViewById(ResourceIds.share_tv);
        renameText = findViewById(ResourceIds.rename_tv);
        deleteText = findViewById(ResourceIds.delete_tv);
    }

    protected void showRenameDialog() {

        // One dialog instance is reused across calls, and its listener is set again each time.
        if (renameDialog == null) {
            renameDialog = new RenameDialog();
        }

        renameDialog.setOnRenameListener(new RenameDialog.OnRenameListener() {
            @Override
            public void onRenameResult(boolean confirm, @NotNull String str) {
                // Only a confirmed rename with a callback present passes the new name to onMessage
                // and leaves edit mode; a cancel or dismiss leaves the selection as it is.
                if (confirm) {
                    if (listener != null) {
                        listener.onMessage(str);

                        setEditMode(false);
                        showFloatHideBottom();
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        renameDialog.show(getSupportFragmentManager(), "SmartBrowserRenameDialog");
    }

    private void showDeleteConfirm() {

        // Text depends on the category: IMAGE and VIDEO get a title and a body, DOC and URL only a
        // title, and any other category an empty title. A null category shows no dialog.
        if (category != null) {

            String title = "";
            String content = "";

            if (category == FileCategory.IMAGE) {
                title = "\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u7684\u56fe\u7247";
                content = "\u5220\u9664\u8d44\u6599\u5e93\u56fe\u7247\uff0c\u4e0d\u5f71\u54cd\u672c\u5730\u7684\u56fe\u7247";

            } else if (category == FileCategory.VIDEO) {
                title = "\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u7684\u89c6\u9891";
                content = "\u5220\u9664\u8d44\u6599\u5e93\u89c6\u9891\uff0c\u4e0d\u5f71\u54cd\u672c\u5730\u7684\u89c6\u9891";

            } else if (category == FileCategory.DOC || category == FileCategory.URL) {
                title = "\u5220\u9664\u9009\u4e2d\u7684\u5185\u5bb9";
            }

            // With no body text, the dialog gets a null body and null button texts; otherwise
            // explicit cancel and confirm labels are passed.
            if (TextUtils.isEmpty(content)) {

                CommonDialog dialog = new CommonDialog(this, title,
                        null, null, new CommonDialog.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(boolean confirm, View v) {

                        // Both dialogs act only when the button reports confirm as false: they
                        // call the callback's onShow, leave edit mode and slide the bottom bar
                        // out.
                        if (!confirm) {

                            if (listener != null) {
                                listener.onShow();

                                setEditMode(false);
                                showFloatHideBottom();
                            }
                        }
                    }
                });
                dialog.show();

            } else {

                CommonDialog dialog = new CommonDialog(this, title, content, "\u53d6\u6d88", "\u786e\u5b9a",
                        new CommonDialog.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(boolean confirm, View v) {

                        if (!confirm) {

                            if (listener != null) {
                                listener.onShow();

                                setEditMode(false);
                                showFloatHideBottom();
                            }
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    private void updateCategoryView() {

        // Each text and the animation file come from the CategoryTips entry for the current
        // category; a repeat count of -1 makes Lottie loop without end.
        CategoryTips categoryTips = new CategoryTips();

        if (category != null) {

            titleText.setText(categoryTips.getTips(category).title);
            emptyText.setText(categoryTips.getTips(category).description);
            addButton.setText(categoryTips.getTips(category).actionText);
            emptyAnimationView.setAnimation(categoryTips.getTips(category).animationFile);
            emptyAnimationView.setRepeatCount(-1);

            // onContentRefreshed is an empty hook here, called after the category texts are set
            // and whenever showEmptyState shows the content.
            onContentRefreshed();
        }
    }

    protected void onContentRefreshed() {

    }

    /**
     * Leaves edit mode and, if the bottom bar is not GONE, plays the slide-out animation; it does
     * not finish the activity.
     */
    protected void handleBack() {

        if (editMode) {
            setEditMode(false);
        }

        if (bottomLayout.getVisibility() != View.GONE) {

            showFloatHideBottom();
        }
    }

    /**
     * Over 300 ms, fades the floating button in and scales it from 60% to full size while the
     * bottom bar slides down by 65 dp; the bar is set GONE when the set ends.
     */
    private void showFloatHideBottom() {

        PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat("alpha", 0.f, 1.f);
        PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.f);
        PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.f);
        ObjectAnimator fabAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(floatActionButton, pvAlpha).setDuration(300);
        ObjectAnimator fabScaleXAnim = ObjectAnimator.ofPropertyValuesHolder(floatActionButton, pvScaleX).setDuration(300);
        ObjectAnimator fabScaleYAnim = ObjectAnimator.ofPropertyValuesHolder(floatActionButton, pvScaleY).setDuration(300);

        // dip2px turns the 65 dp offset into pixels, for example 195 px at a density of 3.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0.f, DisplayUtil.dip2px(this, 65.0F));
        transAnim.setDuration(300);

        // The set is built only once; animators created on later calls are dropped, and the cached
        // set replays the first ones, which target the same views.
        if (showAnimatorSet == null) {

            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.play(fabAlphaAnim).with(fabScaleXAnim).with(fabScaleYAnim).with(transAnim);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // The button is shown at the start only when not editing, so calling this
                    // while still in edit mode leaves it hidden.
                    floatActionButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    bottomLayout.setVisibility(View.GONE);
                }
            });
        }

        showAnimatorSet.start();

    }

    /**
     * Mirror of showFloatHideBottom: the floating button fades out and shrinks to 60% while the
     * bottom bar rises from 65 dp below into place, becoming VISIBLE as the set starts.
     */
    private void hideFloatShowBottom() {

        PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.f);
        PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.f, 0.6f);
        PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.f, 0.6f);
        ObjectAnimator fabAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(floatActionButton, pvAlpha).setDuration(300);
        ObjectAnimator fabScaleXAnim = ObjectAnimator.ofPropertyValuesHolder(floatActionButton, pvScaleX).setDuration(300);
        ObjectAnimator fabScaleYAnim = ObjectAnimator.ofPropertyValuesHolder(floatActionButton, pvScaleY).setDuration(300);

        ObjectAnimator transAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", DisplayUtil.dip2px(this, 65.0F), 0.f);
        transAnim.setDuration(300);

        if (hideAnimatorSet == null) {

            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.play(fabAlphaAnim).with(fabScaleXAnim).with(fabScaleYAnim).with(transAnim);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    bottomLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // At the end the button is GONE whenever editMode is true, as it is when
                    // called from the select-more button or updateSelection.
                    floatActionButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
                }
            });
        }

        hideAnimatorSet.start();
    }

    /**
     * Swaps the two toolbars, hiding the remote-control entry while editing and showing it again
     * on exit.
     */
    private void setEditMode(boolean enable) {

        editMode = enable;

        if (editMode) {
            toolbarDefault.setVisibility(View.GONE);
            toolbarEdit.setVisibility(View.VISIBLE);

            RemoteControlEntry.instance.hide(this);
        } else {
            toolbarDefault.setVisibility(View.VISIBLE);
            toolbarEdit.setVisibility(View.GONE);

            RemoteControlEntry.instance.show(this);
        }
    }

    /**
     * Resets to the default toolbar and hides the bottom bar at once without animation, then
     * switches between the empty panel and the content list.
     */
    protected void showEmptyState(boolean show) {

        toolbarDefault.setVisibility(View.VISIBLE);
        toolbarEdit.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        if (!show) {

            emptyContent.setVisibility(View.GONE);

            floatActionButton.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            searchButton.setVisibility(View.VISIBLE);

            onContentRefreshed();

            selectMoreButton.setVisibility(View.VISIBLE);

            // This branch does not touch albumAppletButton, so once the empty branch hides it, it
            // stays hidden here.
            hideEmptyAnimation();

        } else {

            emptyContent.setVisibility(View.VISIBLE);

            floatActionButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);

            searchButton.setVisibility(View.GONE);
            albumAppletButton.setVisibility(View.GONE);

            selectMoreButton.setVisibility(View.GONE);

            showEmptyAnimation();
        }
    }

    private void showEmptyAnimation() {
        emptyAnimationView.setVisibility(View.VISIBLE);
        emptyAnimationView.playAnimation();
    }

    /**
     * Only stops the animation; the view's visibility is left unchanged.
     */
    private void hideEmptyAnimation() {
        emptyAnimationView.cancelAnimation();
    }

    /**
     * Rename is hidden for IMAGE and VIDEO. A count of 0 disables all three buttons at 40%
     * opacity, 1 enables all three, and 2 or more enables only delete. A negative count matches no
     * branch and leaves the buttons as they were.
     */
    private void updateBottomButtons() {

        if (category == FileCategory.IMAGE || category == FileCategory.VIDEO) {
            renameText.setVisibility(View.GONE);
        } else {
            renameText.setVisibility(View.VISIBLE);
        }

        if (selectedCount == 0) {

            shareText.setEnabled(false);
            renameText.setEnabled(false);
            deleteText.setEnabled(false);

            shareText.setAlpha(0.4f);
            renameText.setAlpha(0.4f);
            deleteText.setAlpha(0.4f);

        } else if (selectedCount == 1) {

            shareText.setEnabled(true);
            renameText.setEnabled(true);
            deleteText.setEnabled(true);

            shareText.setAlpha(1.f);
            renameText.setAlpha(1.f);
            deleteText.setAlpha(1.f);

        } else if (selectedCount > 0) {

            shareText.setEnabled(false);
            renameText.setEnabled(false);
            deleteText.setEnabled(true);

            shareText.setAlpha(0.4f);
            renameText.setAlpha(0.4f);
            deleteText.setAlpha(1.f);
        }
    }

    /**
     * If the edit toolbar is not showing, edit mode starts and the bottom bar animates in when it
     * is GONE. allSelected is true exactly when selected equals all: 3 of 3 gives true, 2 of 3
     * gives false, and 0 of 0 also gives true.
     */
    protected void updateSelection(int selected, int all) {

        if (toolbarEdit.getVisibility() != View.VISIBLE) {

            setEditMode(true);

            if (bottomLayout.getVisibility() == View.GONE) {
                hideFloatShowBottom();
            }
        }
        selectedCount = selected;

        updateBottomButtons();

        if (selectNumText != null) {

            // A negative count leaves the previous count text in place.
            if (selected >= 0) {

                selectNumText.setText("\u5df2\u9009" + selected + "\u9879");
            }

            if (selected == all) {

                allSelected = true;
            } else {

                allSelected = false;
            }

            selectAllText.setText(allSelected ? "\u53d6\u6d88\u5168\u9009" : "\u5168\u9009");
        }
    }

    /**
     * Sends the content_bank_click_add_content_btn event with content_type set to the given value.
     */
    protected void reportAddClick(String contentType) {
        LogParams params = LogParams.create();
        params.put("content_type", contentType);
        if (params != null) {
            LogDispatcher.log("content_bank_click_add_content_btn", params.getParams());
        }
    }

}
