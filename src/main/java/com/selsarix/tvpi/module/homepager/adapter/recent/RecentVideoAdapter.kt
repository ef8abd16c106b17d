/*
 * Lists recent videos the same way the picture list shows pictures: a cover image, a push-to-TV
 * button and a tap that opens the album preview. The holder is registered for transfer events on
 * bind and unregistered on recycle. It gives BaseMediaHolder its upload and download animation
 * views.
 */
package com.selsarix.tvpi.module.homepager.adapter.recent

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResourceIds
import com.airbnb.lottie.LottieAnimationView
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.cloud.FileData
import com.selsarix.tvpi.module.cloud.album.preview.AlbumPreviewActivity

class RecentVideoAdapter(mediaDataList: List<FileData>) :
    RecyclerView.Adapter<RecentVideoAdapter.RecentVideoHolder>() {

    private val mediaDataList: List<FileData> = mediaDataList

    override fun onBindViewHolder(holder: RecentVideoHolder, position: Int) {
        // Binding re-registers a holder that onViewRecycled unregistered; register ignores a
        // second call from the attach listener.
        holder.register()
        holder.bindData(mediaDataList[position], position)
    }

    override fun getItemCount(): Int {
        return mediaDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentVideoHolder {
        return RecentVideoHolder(parent.context, LayoutInflater.from(parent.context).inflate(LayoutRes.item_homepage_recent_video, parent, false))
    }

    override fun onViewRecycled(holder: RecentVideoHolder) {
        super.onViewRecycled(holder)
        holder.unregister()
    }

    class RecentVideoHolder(private val context: Context, view: View) : BaseMediaHolder(view) {

        override fun renderItem(item: FileData, position: Int) {
            val imageView = getView<ImageView>(ResourceIds.ivVideoCover)
            val pushVideo = getView<ImageView>(ResourceIds.ivPushVideo)
            val url = item.path
            // Falls back to the video's path when cover is null or empty, so Glide loads from the
            // path instead of the cover.
            GlideHelper.withContext(context).load(
                if (TextUtils.isEmpty(item.cover)) url else item.cover
            ).into(imageView)
            pushVideo.setOnClickListener {
                AlbumPreviewActivity.pushVideoToTv(context, item)
            }
            itemView.setOnClickListener {
                // Opens the preview with the position from this bind and the value 5 as given.
                AlbumPreviewActivity.start(context, position,5)
            }
        }

        /**
         * Returns the row's animation view by id; BaseMediaHolder calls this only after an event
         * matches the bound item.
         */
        override fun createUploadAnim(): LottieAnimationView {
            return getView(ResourceIds.uploadAnim);
        }

        override fun createDownloadAnim(): LottieAnimationView {
            return getView(ResourceIds.downloadAnim);
        }
    }
}
