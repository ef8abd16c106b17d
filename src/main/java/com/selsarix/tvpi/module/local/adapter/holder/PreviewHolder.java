/*
 * RecyclerView row that shows a media item's thumbnail and looping download or upload animations
 * while that file transfers. `bindData` stores the item, resets the animations when a different
 * item arrives, subscribes the holder to the default EventBus and loads a cover chosen by the
 * item's type. `FileEvent`s are delivered on the main thread and matched to the bound item by file
 * name, so each row reacts only to its own file. An attach listener leaves the bus when the row
 * leaves the window and rejoins when it returns, but only once an item has been bound. `media` is
 * shared by these paths and by the background thumbnail callback, which checks it before applying
 * a result.
 */
package com.selsarix.tvpi.module.local.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.selsarix.tvpi.module.cloud.CloudRequestUtils;
import com.selsarix.tvpi.module.local.LocalModuleCallback;
import com.tencent.cos.xml.transfer.TransferState;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class PreviewHolder extends RecyclerView.ViewHolder {

    private ImageView previewImage;
    private LinearLayout previewLayout;
    private ImageView videoIcon;

    /**
     * At most one of these two plays after an in-progress event, chosen by the event's direction.
     */
    private LottieAnimationView downloadAnim;
    private LottieAnimationView uploadAnim;

    /**
     * The item last bound; it stays null until the first `bindData`, and the attach listener and
     * event handler both check for that.
     */
    private MediaData media;
    private Context context;

    public void setCallback(LocalModuleCallback callback) {
    }

    public PreviewHolder(@NonNull View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(ResourceIds.album_preview_img);
        previewLayout = itemView.findViewById(ResourceIds.album_preview_ly);
        videoIcon = itemView.findViewById(ResourceIds.album_video_icon);

        downloadAnim = itemView.findViewById(ResourceIds.album_download_anim);
        downloadAnim.setImageAssetsFolder("images/");
        // A repeat count of -1 loops the animation until it is cancelled.
        downloadAnim.setRepeatCount(-1);

        uploadAnim = itemView.findViewById(ResourceIds.album_upload_anim);
        uploadAnim.setImageAssetsFolder("images/");
        uploadAnim.setRepeatCount(-1);

        context = itemView.getContext();
        // A row detached from the window, e.g. when the screen closes, leaves the event bus, and
        // rejoins when it is attached again.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A holder that has never been bound stays off the bus, so it receives no events.
                if (media != null) {
                    register();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregister();
            }
        });
    }

    public void bindData(MediaData data, int position) {

        if (data == null) {
            // A null item leaves the previous item, cover and registration as they were.
            return;
        }

        // The animations are reset only when a different object is bound, so rebinding the same
        // item keeps a running transfer animation going.
        if (this.media != data) {
            downloadAnim.cancelAnimation();
            downloadAnim.setVisibility(View.GONE);
            uploadAnim.cancelAnimation();
            uploadAnim.setVisibility(View.GONE);
        }

        this.media = data;

        // Each bind makes the holder a FileEvent subscriber through onHandleStateEvent.
        // unregister() is its counterpart and runs when the holder is recycled or detached.
        register();

        Log.d("PreviewHolder", "setData = " + data);
        updateCover(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleStateEvent(FileEvent event) {

        DebugLog.debug("PreviewHolder", "start ===============================================================");

        DebugLog.debug("PreviewHolder", "event = " + event);
        DebugLog.debug("PreviewHolder", "currData = " + media);

        if (event == null || media == null) {
            return;
        }

        // `TextUtils.equals` also counts two nulls as equal. Events for other files fall through
        // and change nothing.
        if (TextUtils.equals(event.key, media.getFileName())) {

            Log.d("PreviewHolder", "onHandleStateEvent: is same file");

            // Only the animation for the event's direction is shown and the other is stopped. The
            // checks before each call avoid restarting an animation that is already playing when
            // progress events repeat.
            if (event.state == TransferState.IN_PROGRESS) {
                Log.d("PreviewHolder", "onHandleStateEvent: event.state == TransferState.IN_PROGRESS");
                if (event.isDownloadMode()) {
                    if (downloadAnim.getVisibility() != View.VISIBLE) downloadAnim.setVisibility(View.VISIBLE);
                    if (uploadAnim.isAnimating()) uploadAnim.cancelAnimation();
                    if (uploadAnim.getVisibility() != View.GONE) uploadAnim.setVisibility(View.GONE);
                    if (!downloadAnim.isAnimating()) downloadAnim.playAnimation();
                } else {

                    if (uploadAnim.getVisibility() != View.VISIBLE) uploadAnim.setVisibility(View.VISIBLE);
                    if (downloadAnim.isAnimating()) downloadAnim.cancelAnimation();
                    if (downloadAnim.getVisibility() != View.GONE) downloadAnim.setVisibility(View.GONE);
                    if (!uploadAnim.isAnimating()) uploadAnim.playAnimation();
                }
            }

            if (event.state == TransferState.FAILED || event.state == TransferState.COMPLETED) {
                DebugLog.error("PreviewHolder", event + " .... " + media.getFileName() + " .event.isDownloadMode() = " + event.isDownloadMode());

                // A finished or failed download always stops its animation. The upload animation
                // stops only when `syncState` is 2 and the item is not `CloudData`; otherwise it
                // keeps looping.
                if (event.isDownloadMode()) {
                    downloadAnim.cancelAnimation();
                    downloadAnim.setVisibility(View.GONE);
                } else {
                    if (media.syncState == 2 && !(media instanceof CloudData)) {
                        uploadAnim.cancelAnimation();
                        uploadAnim.setVisibility(View.GONE);
                    }
                }
            }

        }

        DebugLog.debug("PreviewHolder", "end ===============================================================");
    }

    /**
     * Focus is tracked on the preview layout, not on the whole item view.
     */
    public void setFocusListener(View.OnFocusChangeListener listener) {
        previewLayout.setOnFocusChangeListener(listener);
    }

    private void register() {
        // Both `bindData` and the attach listener call this, and EventBus throws when a subscriber
        // is registered twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        // Does nothing when the holder is not registered, so repeated detaches do no harm.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void updateCover(MediaData localData) {
        DebugLog.debug("PreviewHolder", "updateCover: localData isNot null....." + localData.getClass().getName());
        // Local images load from their path as a file Uri. Local videos load their stored
        // thumbnail path with the video icon shown.
        if (localData instanceof ImageData) {
            loadImage(Uri.fromFile(new File(localData.path)), false);
        } else if (localData instanceof VideoData) {
            VideoData videoData = (VideoData) localData;
            loadImage(videoData.thumbnailPath, true);
        } else if (localData instanceof CloudData) {

            // Cloud items are split by category name; any category other than image or video loads
            // nothing and leaves the previous cover in place.
            FileCategory category = localData.getFileCategory();
            String fileCategoryType = category.category_name;

            Log.d("PreviewHolder", "CloudData  = " + localData);
            CloudData cloudData = (CloudData) localData;

            if (fileCategoryType.equals(FileCategory.IMAGE.category_name)) {
                loadImage(cloudData.preUrl, false);

            } else if (fileCategoryType.equals(FileCategory.VIDEO.category_name)) {

                // The thumbnail is fetched off the main thread and applied back on it. The result
                // is used only if the holder is still bound to this same `cloudData`, so a late
                // result cannot overwrite a row recycled for another item. `objs[0]` is passed as
                // the image source.
                ThreadUtils.runInBackground(() -> {
                    Object[] objs = CloudRequestUtils.getVideoThumbnailAndDuration(cloudData.preUrl);
                    MainThreadExecutor.runOnMainThread(() -> {
                        if (objs != null && media == cloudData) {
                            loadImage(objs[0], true);
                        }
                    });
                });

            }
        }
    }

    private void loadImage(Object source, boolean showVideoIcon) {
        // The icon's visibility is set even when the source is empty and no image is loaded.
        videoIcon.setVisibility(showVideoIcon ? View.VISIBLE : View.GONE);

        // A null source or an empty string skips loading and leaves the old image showing;
        // non-String sources such as a Uri pass this check.
        if (source != null && (!(source instanceof String) || !TextUtils.isEmpty((String) source))) {

            // No load is started for an Activity that is finishing.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            // The image is decoded at a 66dp size converted to pixels, and the memory cache is
            // skipped.
            GlideHelper.withContext(context)
                    .load(source)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .override(DisplayUtil.dip2px(context, 66.0F))
                    .into(previewImage);
        }
    }
}
