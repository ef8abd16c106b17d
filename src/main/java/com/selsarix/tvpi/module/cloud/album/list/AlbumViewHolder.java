/*
 * Binds one album grid cell to a FileData: the cover image, a play overlay and duration for
 * videos, and a checkbox in edit mode. Transfer events delivered through EventBus whose key
 * matches the bound fileId start or stop looping download and upload Lottie animations, and a
 * completed event swaps in the event's FileData and reloads the cover. For images with no cover,
 * loadCover hands a CoverLoadTask to a background thread, which posts a CoverApplyTask back to
 * call loadImage. Events are ignored until bind has set fileData.
 */
package com.selsarix.tvpi.module.cloud.album.list;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.DurationFormatter;
import com.tencent.cos.xml.transfer.TransferState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster; // 封面图
    private final LottieAnimationView downloadAnim;
    private final LottieAnimationView uploadAnim;
    private Group bottomGroup; // 遮罩group
    private TextView playLength; // 时长 文本
    private ImageView checkBox; // 选择框
    public View rootView; // item view
    /**
     * Set by bind and replaced by a COMPLETED event carrying newer data; while it is null,
     * onHandleStateEvent does nothing.
     */
    private FileData fileData;
    private OnItemActionListener listener;

    /**
     * isEditMode only sets the first checkbox visibility; bind sets it again for each item.
     */
    public AlbumViewHolder(View itemView, boolean isEditMode) {
        super(itemView);
        rootView = itemView;
        poster = itemView.findViewById(R.id.item_video_poster);
        checkBox = itemView.findViewById(R.id.checkbox);
        bottomGroup = itemView.findViewById(R.id.bottom_group);
        playLength = itemView.findViewById(R.id.item_video_play_length);
        downloadAnim= itemView.findViewById(R.id.content_download_anim);
        uploadAnim = itemView.findViewById(R.id.content_upload_anim);

        // A repeat count of -1 makes both animations loop until cancelAnimation is called.
        downloadAnim.setImageAssetsFolder("images/");
        uploadAnim.setImageAssetsFolder("images/");
        downloadAnim.setRepeatCount(-1);
        uploadAnim.setRepeatCount(-1);
        if(isEditMode){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view changes below are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleStateEvent(FileEvent event) {
        if(event!=null&&fileData!=null) {
            // EventBus hands each FileEvent to every registered holder, so a holder drops events
            // whose key is not its own fileId.
            if (!TextUtils.equals(event.key, fileData.fileId)){
                Log.d("AlbumViewHolder", "onHandleStateEvent fileCate mismatching ");
                return;
            }
            Log.d("AlbumViewHolder", "onHandleStateEvent: is same file ,filename => : "+ event.key);
            // Shows the animation for the event's direction and stops and hides the other one; the
            // isAnimating checks keep repeated progress events from restarting a running
            // animation.
            if (event.state == TransferState.IN_PROGRESS) {
                if(event.isDownloadMode()){
                    Log.d("AlbumViewHolder", "onHandleStateEvent: event.state == TransferState.IN_PROGRESS");
                    if (downloadAnim.getVisibility() != View.VISIBLE) {
                        downloadAnim.setVisibility(View.VISIBLE);
                    }
                    if (uploadAnim.isAnimating()) {
                        uploadAnim.cancelAnimation();
                    }
                    if(uploadAnim.getVisibility() != View.GONE) {
                        uploadAnim.setVisibility(View.GONE);
                    }
                    if (!downloadAnim.isAnimating()) {
                        downloadAnim.playAnimation();
                    }
                }else {
                    if (uploadAnim.getVisibility() != View.VISIBLE) {
                        uploadAnim.setVisibility(View.VISIBLE);
                    }
                    if (downloadAnim.isAnimating()) {
                        downloadAnim.cancelAnimation();
                    }
                    if (downloadAnim.getVisibility() != View.GONE) {
                        downloadAnim.setVisibility(View.GONE);
                    }
                    if (!uploadAnim.isAnimating()) {
                        uploadAnim.playAnimation();
                    }
                }
            }
            // FAILED and COMPLETED stop only the animation for the event's direction, so an
            // animation running in the other direction keeps going.
            if(event.state == TransferState.FAILED || event.state == TransferState.COMPLETED ){
                if(event.isDownloadMode()){
                    downloadAnim.cancelAnimation();
                    if(downloadAnim.getVisibility() != View.GONE) {
                        downloadAnim.setVisibility(View.GONE);
                    }
                }else{
                    uploadAnim.cancelAnimation();
                    if(uploadAnim.getVisibility() != View.GONE) {
                        uploadAnim.setVisibility(View.GONE);
                    }
                }

            }
            // Replacing fileData means later events and the reloaded cover use the record from the
            // finished transfer.
            if (event.fileData != null && event.state == TransferState.COMPLETED) {
                Log.d("AlbumViewHolder", "onHandleStateEvent: event.state == TransferState.COMPLETED");
                this.fileData = event.fileData;
                loadCover(this.fileData);
            }
            Log.d("AlbumViewHolder", "end ===============================================================");
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Null data returns early, so the holder keeps showing whatever it showed before. The click
     * handler sets data.isCheck to the opposite of the checkbox's current selected state and
     * reports it through onItemCheck; the checkbox itself is only updated from data.isCheck on the
     * next bind.
     */
    public void bind(FileData data, int position, boolean isEditMode) {
        if (data == null) {
            return;
        }
        this.fileData = data;
        loadCover(data);
        rootView.setOnClickListener(v -> {
            if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                if (checkBox.isSelected()) {
                    data.isCheck = false;
                } else {
                    data.isCheck = true;
                }
                if (listener != null) {
                    listener.onItemCheck(data);
                }
            }else {
                if(listener!=null){
                    listener.onItemClick();
                }
            }
        });
        // Edit mode hides the animations with INVISIBLE, which keeps their layout space, and
        // normal mode uses GONE; either way a rebind hides an animation until the next IN_PROGRESS
        // event for this file shows it again.
        if(isEditMode){
            checkBox.setVisibility(View.VISIBLE);
            uploadAnim.setVisibility(View.INVISIBLE);
            downloadAnim.setVisibility(View.INVISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
            uploadAnim.setVisibility(View.GONE);
            downloadAnim.setVisibility(View.GONE);
        }
        checkBox.setSelected(data.isCheck);
    }

    /**
     * Returns without loading when the context is a finishing Activity, so no image request is
     * started for a screen being closed; showPlay toggles the bottom overlay group.
     */
    final void loadImage(Object path, boolean showPlay) {
        if (poster.getContext() instanceof Activity && ((Activity) poster.getContext()).isFinishing()) {
            return;
        }
        GlideHelper.withContext(poster.getContext()).load(path).centerCrop().into(poster);
        bottomGroup.setVisibility(showPlay ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks registration first, so it can be called whether or not this holder was ever
     * registered.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * An IMAGE with an empty cover gets a background database lookup, and an IMAGE with a cover
     * loads it directly. A VIDEO always loads its cover with the overlay, and its duration in
     * milliseconds is divided by 1000, so 125000 is passed to the formatter as 125. Other
     * categories load nothing, and the previous poster stays.
     */
    private void loadCover(FileData data) {
        if (data.getFileCategory() == FileCategory.IMAGE) {
            if (TextUtils.isEmpty(data.cover)) {
                ThreadUtils.runInBackground(new CoverLoadTask(this,data));
            } else {
                loadImage(data.cover, false);
            }
        } else if (data.getFileCategory() == FileCategory.VIDEO) {
            loadImage(data.cover, true);
            playLength.setText(DurationFormatter.format(data.duration / 1000L));
        }
    }

    /**
     * onItemClick is used when the checkbox is hidden, and onItemCheck receives the data after its
     * isCheck flag has been flipped.
     */
    public interface OnItemActionListener {

        void onItemClick();

        void onItemCheck(FileData data);
    }
}
