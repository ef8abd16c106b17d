/*
 * Binds a list of media items (local images, local videos and cloud files) to rows that show a
 * poster, an optional duration bar, a selection check and upload or download animations. In select
 * mode, a row click toggles the item's isCheck flag and updates a running selected count that is
 * reported to an ItemCheckListener. Otherwise, image and video rows open a preview screen and log
 * a click. Each holder subscribes to EventBus while it is bound or attached. FileEvent
 * transfer-state events that match its item by category and file name drive the animations.
 */
package com.selsarix.tvpi.module.cloud.file;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.tvpi.module.cloud.FileEvent;
import com.selsarix.tvpi.module.cloud.album.preview.AlbumPreviewActivity;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.util.DurationFormatter;
import com.tencent.cos.xml.transfer.TransferState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    /**
     * Backs getItemCount and every bind; positions handed to holders index straight into this
     * list.
     */
    private List<MediaData> items = new ArrayList<>();
    private Context context;
    /**
     * Read when a holder is created and on each bind; it decides whether the check box shows and
     * whether a row click toggles selection or opens a preview.
     */
    private boolean selectMode;
    private FileCategory category;
    /**
     * Changed by exactly one per toggle in the click handler and never recomputed from the isCheck
     * flags, so it matches them only while every toggle goes through that handler.
     */
    private int selectedCount;
    private ItemCheckListener checkListener;
    /**
     * Holders currently registered with EventBus, added and removed under the FileAdapter class
     * lock together with register and unregister.
     */
    private Set<Object> activeHolders = new HashSet<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NotNull
    @Override
    public FileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.local_item_media, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FileAdapter.ViewHolder holder, int position) {

        holder.bind(position);

        // A holder is rebound many times while it stays alive, and EventBus throws if the same
        // subscriber is registered twice. Registration therefore happens only once, and it lasts
        // until onViewRecycled or until the row is detached from the window.
        holder.registerEvents();

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the subscription when the holder returns to the pool, so a pooled holder with an
        // old boundData gets no transfer events.
        holder.unregisterEvents();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public ImageView poster;
        public TextView checkBox;
        public View bottomLayout;
        public TextView playLength;
        private final LottieAnimationView downloadAnim;
        private final LottieAnimationView uploadAnim;
        /**
         * Item from the last bind that got past the position checks; the event handler matches
         * incoming events against it, and an out-of-range bind leaves the previous value in place.
         */
        private MediaData boundData;


        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView;

            poster = itemView.findViewById(ResourceIds.item_video_poster);
            itemView.findViewById(ResourceIds.check_view);
            checkBox = itemView.findViewById(ResourceIds.checkbox);

            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            playLength = itemView.findViewById(ResourceIds.item_video_play_length);
            downloadAnim = itemView.findViewById(ResourceIds.content_download_anim);
            uploadAnim = itemView.findViewById(ResourceIds.content_upload_anim);
            // Lottie resolves image assets referenced by both animations from this assets folder.
            downloadAnim.setImageAssetsFolder("images/");
            uploadAnim.setImageAssetsFolder("images/");
            // A repeat count of -1 makes both animations loop until they are cancelled.
            downloadAnim.setRepeatCount(-1);
            uploadAnim.setRepeatCount(-1);
            // Ties the subscription to window attachment as well, so rows scrolled away but not
            // yet recycled stop reacting and resume on reattach.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    registerEvents();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unregisterEvents();
                }
            });
            // Initial check box visibility only; bind sets it again on every bind.
            if(selectMode){
                checkBox.setVisibility(View.VISIBLE);
            }else{
                checkBox.setVisibility(View.GONE);
            }

        }

        private boolean isValidPosition(int position) {
            return position >=0 && position < items.size();
        }

        public void bind(int position) {

            // An out-of-range position leaves the holder showing whatever it showed before.
            if (!isValidPosition(position)) {
                return;
            }
            if (items.isEmpty()) {
                return;
            }
            boundData = items.get(position);
            if(boundData == null){
                return;
            }
            this.bindMedia(boundData);
            // The listener captures this bind's position, and clicks read and change the item at
            // that index.
            root.setOnClickListener(u -> {

                // Check box visibility, not selectMode, decides between toggling selection and
                // opening a preview.
                if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                    // Example: an unchecked item clicked with selectedCount 2 becomes checked,
                    // selectedCount becomes 3 and the listener gets (3, true, item).
                    if (checkBox.isSelected()) {
                        items.get(position).isCheck = false;
                        selectedCount--;

                        if (checkListener != null) {
                            checkListener.onItemCheckChanged(selectedCount, false, items.get(position));
                        }
                    } else {
                        items.get(position).isCheck = true;
                        selectedCount++;

                        if (checkListener != null) {
                            checkListener.onItemCheckChanged(selectedCount, true, items.get(position));
                        }

                    }
                    // Triggers a rebind, which copies the new isCheck into the check box's
                    // selected state at the end of bind.
                    notifyItemChanged(position);
                } else {
                    // Outside select mode only image and video rows react, passing the position
                    // and a different mode value to the preview screen; other categories do
                    // nothing.
                    if (category == FileCategory.IMAGE) {
                        AlbumPreviewActivity.start(context, position, 2);
                        this.reportClick("image");
                    } else if (category == FileCategory.VIDEO) {
                        AlbumPreviewActivity.start(context, position, 3);
                        this.reportClick("video");
                    }
                }
            });

            // Select mode keeps the animation views INVISIBLE so they still take space, while
            // normal mode uses GONE; a later transfer event may show them again.
            if (selectMode == true) {
                checkBox.setVisibility(View.VISIBLE);
                uploadAnim.setVisibility(View.INVISIBLE);
                downloadAnim.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
                uploadAnim.setVisibility(View.GONE);
                downloadAnim.setVisibility(View.GONE);
            }

            checkBox.setSelected(items.get(position).isCheck);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleStateEvent(FileEvent event) {
            // Every registered holder receives every event, and each one filters down to its own
            // item.
            if (event == null || boundData == null) {
                return;
            }

            // Category is checked before file name; TextUtils.equals treats two null names as
            // equal.
            if (event.mFileCategory != boundData.getFileCategory()) {
                Log.d("SmartAV", "onHandleStateEvent fileCate mismatching ");
                return;
            }
            if (!TextUtils.equals(event.key, boundData.getFileName())) {
                return;
            }
            Log.d("SmartAV", "onHandleStateEvent: is same file ,filename => : " + event.key);
            // During a transfer only the animation for its direction shows. The other one is
            // cancelled and hidden, and the visible one starts only if it is not already playing,
            // so repeated progress events do not restart it.
            if (event.state == TransferState.IN_PROGRESS) {
                boolean isDownloadMode = event.isDownloadMode();
                if (isDownloadMode) {
                    Log.d("SmartAV", "onHandleStateEvent: event.state == TransferState.IN_PROGRESS");
                    if(downloadAnim.getVisibility() != View.VISIBLE){
                        downloadAnim.setVisibility(View.VISIBLE);
                    }

                    if (uploadAnim.isAnimating()) {
                        uploadAnim.cancelAnimation();
                    }

                    if (uploadAnim.getVisibility() != View.GONE) {
                        uploadAnim.setVisibility(View.GONE);
                    }

                    if (!downloadAnim.isAnimating()) {
                        downloadAnim.playAnimation();
                    }

                } else {
                    if (uploadAnim.getVisibility() != View.VISIBLE){
                        uploadAnim.setVisibility(View.VISIBLE);
                    }
                    if(downloadAnim.isAnimating()){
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
            // On failure or completion the download animation always stops. The upload animation
            // stops only for items that are not CloudData and whose syncState is 2.
            if (event.state == TransferState.FAILED || event.state == TransferState.COMPLETED) {

                if (event.isDownloadMode()) {
                    downloadAnim.cancelAnimation();
                    if (downloadAnim.getVisibility() != View.GONE) {
                        downloadAnim.setVisibility(View.GONE);
                    }
                } else {
                    // 云端资源不在此处隐藏上传动画
                    if (boundData.syncState == 2 && !(boundData instanceof CloudData)) {
                        uploadAnim.cancelAnimation();
                        if (uploadAnim.getVisibility() != View.GONE) {
                            uploadAnim.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        /**
         * Sets the bottom bar first so it applies even when the image load is skipped. The load is
         * skipped for a null url, an empty string or a finishing Activity context, and any other
         * non-null object goes to Glide as is.
         */
        private void showPoster(Object url, boolean showBottom) {

            bottomLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
            if (url != null) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                }
            } else {
                return;
            }
            if (url instanceof String) {
                if (TextUtils.isEmpty((String) url)) {
                    return;
                }
            }
            GlideHelper.withContext(context).load(url)
                    .centerCrop()
                    .into(poster);
        }

        /**
         * Chooses the poster source by runtime type: ImageData uses its path with no bottom bar,
         * and VideoData uses its thumbnail plus duration. CloudData branches on category name. A
         * type matching none of these, or a cloud item of another category, sets no poster.
         */
        private void bindMedia(MediaData data) {

            if(data instanceof ImageData){
                showPoster(data.path, false);
            }else if(data instanceof VideoData){

                VideoData video = (VideoData) data;
                showPoster(video.thumbnailPath, true);
                // Integer division drops the remainder, so a duration of 95999 passes 95.
                playLength.setText(DurationFormatter.format(video.duration/1000L));

            }else if(data instanceof CloudData){
                String cate = data.getFileCategory().category_name;
                Log.d("SmartAV", "CloudData  = " + data);
                CloudData cloudData = (CloudData) data;
                if(TextUtils.equals(FileCategory.IMAGE.category_name, cate)){
                    Log.d("SmartAV", "preUrl = " + cloudData.getPreUrl());
                    showPoster(cloudData.getPreUrl(), false);
                }

                if(TextUtils.equals(FileCategory.VIDEO.category_name, cate)){

                    Log.d("SmartAV", "getPreBitMap = " + cloudData.getPreBitMap());
                    showPoster(cloudData.getPreBitMap(), true);
                    long len = cloudData.contentSize;
                    // Only a positive contentSize updates the length text; otherwise the text from
                    // an earlier bind stays.
                    if(len > 0){
                        playLength.setText(DurationFormatter.format(len/1000));
                    }
                }


            }
        }

        /**
         * Logs a content_bank_click_content_item event with content_type set to the given type.
         */
        private void reportClick(String type) {
            LogParams params = LogParams.create();
            params.put("content_type", type);
            if (params == null) {
                return;
            }

            LogDispatcher.log("content_bank_click_content_item", params.getParams());
        }
        /**
         * Guarded by isRegistered because both bind and window attachment call this.
         */
        private void registerEvents() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                synchronized (FileAdapter.class) {
                    activeHolders.add(this);
                }
            }
        }

        /**
         * Does nothing when not registered, so recycling and detaching can both call it in either
         * order.
         */
        public void unregisterEvents(){
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
                synchronized (FileAdapter.class) {
                    activeHolders.remove(this);
                }
            }
        }

    }

    /**
     * Receives the updated selected count, the new checked state and the toggled item after each
     * select-mode click.
     */
    public interface ItemCheckListener {
        void onItemCheckChanged(int currentSelect, boolean isChecked, MediaData media);
    }
}
