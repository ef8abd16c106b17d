/*
 * Lists recent pictures, each with a cover thumbnail, a button that pushes the picture to the TV
 * and a tap that opens the album preview. The adapter registers each holder for transfer events on
 * bind and unregisters it on recycle. The holder returns the animation views that BaseMediaHolder
 * drives.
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

class RecentPictureAdapter(mediaDataList: List<FileData>) :
    RecyclerView.Adapter<RecentPictureAdapter.RecentPictureHolder>() {

    private val mediaDataList: List<FileData> = mediaDataList

    override fun onBindViewHolder(holder: RecentPictureHolder, position: Int) {
        // Registering on each bind undoes the unregister done in onViewRecycled; register ignores
        // repeated calls.
        holder.register()
        holder.bindData(mediaDataList[position], position)
    }

    override fun getItemCount(): Int {
        return mediaDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentPictureHolder {
        return RecentPictureHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_homepage_recent_picture, parent, false)
        )
    }

    override fun onViewRecycled(holder: RecentPictureHolder) {
        super.onViewRecycled(holder)
        holder.unregister()
    }

    class RecentPictureHolder(private val context: Context, view: View) : BaseMediaHolder(view) {
        override fun renderItem(item: FileData, position: Int) {
            val imageView = getView<ImageView>(ResourceIds.ivPicCover)
            val pushPic = getView<ImageView>(ResourceIds.ivPushPic)
            // TextUtils.isEmpty treats null and an empty string alike, so a picture without a
            // cover loads from its own path instead.
            GlideHelper.withContext(context).load(
                if (TextUtils.isEmpty(item.cover)) item.path else item.cover
            ).into(imageView)
            pushPic.setOnClickListener {
                AlbumPreviewActivity.pushImageToTv(context, item)
            }
            itemView.setOnClickListener {
                // Passes the adapter position from this bind, together with the value 4 unchanged.
                AlbumPreviewActivity.start(context, position, 4)
            }
        }

        override fun createUploadAnim(): LottieAnimationView {
            return getView(ResourceIds.uploadAnim);
        }

        override fun createDownloadAnim(): LottieAnimationView {
            return getView(ResourceIds.downloadAnim);
        }
    }
}
