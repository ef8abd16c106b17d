/*
 * Binds one row of the preview list: the file's cover, loaded at a fixed size with a video badge
 * for videos, and two looping Lottie animations for download and upload progress. While it is
 * bound and attached, the holder listens on EventBus for FileEvent. Events whose key matches the
 * bound fileId start, switch or stop the animations. Registration is checked before each register,
 * is done on bind and on attach, and is undone on detach and by the adapter on recycle.
 */
package com.selsarix.tvpi.module.cloud.album.preview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.res.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.tencent.cos.xml.transfer.TransferState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumPreviewHolder extends RecyclerView.ViewHolder {
    private ImageView videoIcon;
    private ImageView previewImage;
    private LinearLayout previewLayout;
    private FileData currentData;
    private LottieAnimationView downloadAnim;
    private LottieAnimationView uploadAnim;
    private Context context;

    public AlbumPreviewHolder(@NonNull View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(R.id.album_preview_img);
        previewLayout = itemView.findViewById(R.id.album_preview_ly);
        videoIcon = itemView.findViewById(R.id.album_video_icon);

        downloadAnim = itemView.findViewById(R.id.album_download_anim);
        // Both animations load their frames from the images/ assets folder and loop until
        // cancelled.
        downloadAnim.setImageAssetsFolder("images/");
        downloadAnim.setRepeatCount(ValueAnimator.INFINITE);

        uploadAnim = itemView.findViewById(R.id.album_upload_anim);
        uploadAnim.setImageAssetsFolder("images/");
        uploadAnim.setRepeatCount(ValueAnimator.INFINITE);

        context = itemView.getContext();
        // Re-attaching registers again only if a file is bound, since events are matched against
        // currentData.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (currentData != null) {
                    registerBus();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterBus();
            }
        });
    }

    /**
     * Null data keeps the previous binding. The isRegistered check stops a rebind from registering
     * twice; the adapter unregisters in onViewRecycled, and a detached row, e.g. when the screen
     * closes, unregisters too.
     */
    public void bind(FileData data, int position) {
        if (data == null) return;
        // Moving to a different fileId stops and hides both animations so the old file's progress
        // does not show; rebinding the same file keeps them running.
        if (currentData != null && !TextUtils.equals(currentData.fileId, data.fileId)) {
            downloadAnim.cancelAnimation();
            downloadAnim.setVisibility(View.GONE);
            uploadAnim.cancelAnimation();
            uploadAnim.setVisibility(View.GONE);
        }
        currentData = data;
        registerBus();
        Log.d("PreviewHolder", "setData = " + data);
        bindCover(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleStateEvent(FileEvent fileEvent) {
        if (fileEvent == null || currentData == null) return;
        // Events for other files are ignored; the event key is matched against fileId.
        if (!TextUtils.equals(fileEvent.key, currentData.fileId)) {
            Log.d("PreviewHolder", "onHandleStateEvent fileCate mismatching ");
            return;
        }

        Log.d("PreviewHolder", "onHandleStateEvent: is same file ,filename => : " + fileEvent.key);
        // While in progress, the animation for the event's direction is shown and started, and the
        // other is stopped and hidden. The checks keep repeated progress events from restarting an
        // animation that is already running.
        if (fileEvent.state == TransferState.IN_PROGRESS) {
            if (fileEvent.isDownloadMode()) {
                Log.d("PreviewHolder", "onHandleStateEvent: event.state == TransferState.IN_PROGRESS");
                if (downloadAnim.getVisibility() != View.VISIBLE) {
                    downloadAnim.setVisibility(View.VISIBLE);
                }

                if (uploadAnim.isAnimating()) {
                    uploadAnim.cancelAnimation();
                }
                if (uploadAnim.getVisibility() != View.GONE) {
                    uploadAnim.setVisibility(View.GONE);
                }
                if (!downloadAnim.isAnimating())
                    downloadAnim.playAnimation();
            } else {
                if (uploadAnim.getVisibility() != View.VISIBLE) {
                    uploadAnim.setVisibility(View.VISIBLE);
                }

                if (downloadAnim.isAnimating()) {
                    downloadAnim.cancelAnimation();
                }
                if (downloadAnim.getVisibility() != View.GONE) {
                    downloadAnim.setVisibility(View.GONE);
                }
                if (!uploadAnim.isAnimating())
                    uploadAnim.playAnimation();
            }
        }

        // Failure or completion always hides the download animation, but hides the upload
        // animation only when the bound file's syncState is 2; otherwise it keeps looping.
        if (fileEvent.state == TransferState.FAILED || fileEvent.state == TransferState.COMPLETED) {
            if (fileEvent.isDownloadMode()) {//"下载动画 ==> "
                downloadAnim.cancelAnimation();
                if (downloadAnim.getVisibility() != View.GONE) {
                    downloadAnim.setVisibility(View.GONE);
                }
            } else {
                if (currentData.syncState == 2) {//"上传动画==>"
                    uploadAnim.cancelAnimation();
                    if (uploadAnim.getVisibility() != View.GONE) {
                        uploadAnim.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setFocusListener(View.OnFocusChangeListener listener) {
        previewLayout.setOnFocusChangeListener(listener);
    }

    private void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void bindCover(FileData fileData) {
        // Only images and videos load a cover; for any other category the reused row keeps its
        // previous image and badge.
        if (fileData.getFileCategory() == FileCategory.IMAGE) {
            loadImage(fileData.cover, false);
        } else if (fileData.getFileCategory() == FileCategory.VIDEO) {
            loadImage(fileData.cover, true);
        }
    }

    private void loadImage(Object data, boolean isVideo) {
        // Nothing is loaded for an activity that is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        // The image is center-cropped and sized to 66 dp converted to pixels; the badge shows only
        // for videos.
        GlideHelper.withContext(context)
                .load(data)
                .centerCrop()
                .override(DisplayUtil.dip2px(context, 66))
                .into(previewImage);
        videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }
}
