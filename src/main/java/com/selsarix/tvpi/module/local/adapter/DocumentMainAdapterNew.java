/*
 * Shows document rows with a checkbox icon and reports click, long-click and select-icon taps to
 * one listener. It also drives upload and download indicators on each row from transfer events.
 * The adapter registers itself on the default EventBus the first time a row is bound and stays
 * registered until unregisterEventBus is called. Each FileEvent is matched to a row by file id,
 * and only rows that have a ViewHolder at the time are touched.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.tencent.cos.xml.transfer.TransferState;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DocumentMainAdapterNew extends DocumentBaseAdapter {

    /**
     * Overwritten on every bind, so these hold the views of whichever row was bound last.
     */
    private LottieAnimationView downloadAnim;
    private LottieAnimationView uploadAnim;
    /**
     * May be null; each tap handler checks it before calling.
     */
    private DocumentMainAdapterNew.OnItemActionListener listener;

    public DocumentMainAdapterNew() {
        super(LayoutRes.item_document_main);
    }

    /**
     * Delivered on the main thread, which the view and animation calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleStateEvent(FileEvent state) {
        List<FileData> data = getData();

        if (state == null) {
            return;
        }

        DebugLog.debug("SmartDoc", "onHandleStateEvent = " + state);
        try {
            for (FileData item : data) {
                // Any item whose category differs from the event's ends the whole handler. An
                // event is therefore applied only when every item checked before the match shares
                // its category.
                if (item.getFileCategory() != state.mFileCategory) {
                    DebugLog.debug("SmartDoc", "doc recv filecate mismatching");
                    return;
                }
                // The event key is compared with fileId; TextUtils.equals treats two nulls as
                // equal.
                if (TextUtils.equals(state.key, item.fileId)) {
                    // 有状态信息，则显示进度动画
                    int index = getItemPosition(item);
                    // A row scrolled off screen also has no holder; the event is then dropped and
                    // later items are not checked.
                    RecyclerView.ViewHolder holderForAdapterPosition = getRecyclerView().findViewHolderForAdapterPosition(index);
                    if (holderForAdapterPosition == null) {
                        // holder 可能未就绪
                        return;
                    }
                    LottieAnimationView animationView = ((BaseViewHolder) holderForAdapterPosition).getView(ResourceIds.document_upload_anim);
                    LottieAnimationView animationViewDownload = ((BaseViewHolder) holderForAdapterPosition).getView(ResourceIds.document_download_anim);

                    // While in progress, the animation for the current direction is shown and
                    // started, and the other one is stopped and hidden. Each call is guarded, so
                    // repeated progress events leave a running animation alone instead of
                    // restarting it.
                    if (state.state == TransferState.IN_PROGRESS) {
                        if (state.isDownloadMode()) {
                            if (animationView.isAnimating()) {
                                animationView.cancelAnimation();
                            }
                            if (animationView.getVisibility() != View.INVISIBLE) {
                                animationView.setVisibility(View.INVISIBLE);
                            }

                            if (animationViewDownload.getVisibility() != View.VISIBLE) {
                                animationViewDownload.setVisibility(View.VISIBLE);
                            }
                            if (!animationViewDownload.isAnimating()) {
                                animationViewDownload.playAnimation();
                            }

                        } else {
                            if (animationViewDownload.isAnimating()) {
                                animationViewDownload.cancelAnimation();
                            }
                            if (animationViewDownload.getVisibility() != View.INVISIBLE) {
                                animationViewDownload.setVisibility(View.INVISIBLE);
                            }

                            if (animationView.getVisibility() != View.VISIBLE) {
                                animationView.setVisibility(View.VISIBLE);
                            }
                            if (!animationView.isAnimating()) {
                                animationView.playAnimation();
                            }
                        }
                    }

                    // A finished or failed transfer stops its direction's animation and removes it
                    // with GONE, unlike the INVISIBLE used when switching direction.
                    if (state.state == TransferState.FAILED || state.state == TransferState.COMPLETED) {
                        if (state.isDownloadMode()) {
                            animationViewDownload.cancelAnimation();
                            animationViewDownload.setVisibility(View.GONE);

                        } else {
                            animationView.cancelAnimation();
                            animationView.setVisibility(View.GONE);
                        }
                    }
                    // The first matching item ends the loop, so items after it are never visited.
                    break;
                } else {
                    // This runs for each non-matching item before the match. It acts on this
                    // item's own row, if that row is on screen.
                    RecyclerView.ViewHolder otherHolder = getRecyclerView().findViewHolderForAdapterPosition(getItemPosition(item));
                    if (otherHolder == null) {
                        continue;
                    }
                    // These locals shadow the fields with the same names.
                    LottieAnimationView uploadAnim = ((BaseViewHolder) otherHolder).getView(ResourceIds.document_upload_anim);
                    LottieAnimationView downloadAnim = ((BaseViewHolder) otherHolder).getView(ResourceIds.document_download_anim);
                    if (uploadAnim.isAnimating()) {
                        uploadAnim.cancelAnimation();
                        // Hiding happens only for an animation that was running; an idle indicator
                        // that is visible stays visible.
                        if (uploadAnim.getVisibility() != View.INVISIBLE) {
                            uploadAnim.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (downloadAnim.isAnimating()) {
                        downloadAnim.cancelAnimation();
                        if (downloadAnim.getVisibility() != View.INVISIBLE) {
                            downloadAnim.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception inside the loop is logged and ends processing of this event.
            e.printStackTrace();
        }

    }

    @Override
    protected void initDatePattern() {
        // Date-only pattern; it takes effect because the base constructor calls this before
        // creating dateFormat.
        datePattern = "yyyy-MM-dd";
    }


    /**
     * Counterpart to the registration in convert; the isRegistered guard turns repeat calls into
     * no-ops.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected View getRootView(@NonNull BaseViewHolder helper) {
        // Row children and the row click targets live under this layout.
        return helper.getView(ResourceIds.base_info_root_layout);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FileData item) {
        // The base binding fills icon, title, date and size first.
        super.convert(helper, item);
        View rootView = getRootView(helper);

        uploadAnim = rootView.findViewById(ResourceIds.document_upload_anim);
        downloadAnim = rootView.findViewById(ResourceIds.document_download_anim);
        // Infinite repeat keeps an indicator looping until the event handler cancels it.
        downloadAnim.setRepeatCount(ValueAnimator.INFINITE);
        uploadAnim.setRepeatCount(ValueAnimator.INFINITE);

        ImageView selectIcon = helper.getView(ResourceIds.select_icon);
        // The icon reflects isCheck at bind time; a later change to the flag shows only after the
        // row is rebound.
        selectIcon.setImageResource(
                item.isCheck ? DrawableRes2.smart_browser_selected_icon
                        : DrawableRes2.smart_browser_unselected_icon);

        // The first bind registers; later binds find the adapter already registered and skip it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The position is looked up when the tap happens, so it reflects the current
                    // list rather than the position at bind time.
                    listener.onItemLongClick(getItemPosition(item), item);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

        // getRootView returns the same view as rootView, so click and long click share one target.
        getRootView(helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(getItemPosition(item), item);
                }
            }
        });

        // The select icon handles its own taps, apart from the row click.
        helper.getView(ResourceIds.select_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelectIconClick(getItemPosition(item), item);
                }
            }
        });
    }

    /**
     * Implemented by the list owner to get row actions with the item's current position.
     */
    public interface OnItemActionListener {
        public void onItemLongClick(int position, FileData data);

        public void onSelectIconClick(int position, FileData data);

        public void onItemClick(int position, FileData data);
    }

}
