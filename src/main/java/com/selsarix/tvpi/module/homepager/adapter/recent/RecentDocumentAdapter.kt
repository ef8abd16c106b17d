/*
 * Lists recent documents, one row per FileData, where each row can push its document to the TV or
 * open it in the document player. The adapter subscribes each holder to transfer events on bind
 * and drops the subscription on recycle. The holder fills the row and supplies the two animation
 * views that BaseMediaHolder shows.
 */
package com.selsarix.tvpi.module.homepager.adapter.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResourceIds
import com.airbnb.lottie.LottieAnimationView
import com.selsarix.smartscreen.data.cloud.FileData
import com.selsarix.tvpi.module.local.document.FormatEnum
import com.selsarix.tvpi.module.local.document.page.DocumentPlayerActivity
import java.sql.Date
import java.text.SimpleDateFormat

class RecentDocumentAdapter(mediaDataList: List<FileData>) :
    RecyclerView.Adapter<RecentDocumentAdapter.RecentDocumentHolder>() {

    private var mediaDataList: List<FileData> = mediaDataList

    override fun onBindViewHolder(holder: RecentDocumentHolder, position: Int) {
        // onViewRecycled unregistered recycled holders, so binding registers them again. The check
        // in register makes the attach listener's later call harmless.
        holder.register()
        holder.bindData(mediaDataList[position], position)
    }

    override fun getItemCount(): Int {
        return mediaDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentDocumentHolder {
        return RecentDocumentHolder(parent.context, LayoutInflater.from(parent.context).inflate(LayoutRes.item_homepage_recent_document, parent, false))
    }

    override fun onViewRecycled(holder: RecentDocumentHolder) {
        super.onViewRecycled(holder)
        holder.unregister()
    }

    class RecentDocumentHolder(private val context: Context, view: View) : BaseMediaHolder(view) {

        override fun renderItem(item: FileData, position: Int) {
            setImageResource(ResourceIds.ivDocCover, FormatEnum.getFormat(item.suffix).icon)
            // An exception while setting the name is printed, and the rest of the row is still
            // filled in.
            try {
                setText(ResourceIds.tvDocName, item.fileName)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // lastPushTime is read as milliseconds since the epoch and shown in the device's
            // default time zone; for example 86400000 becomes 1970-01-02 00:00:00 when that zone
            // is UTC.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            setText(ResourceIds.tvDocDate, formatter.format(Date(item.lastPushTime)))
            // Listeners are set again on every bind, so a reused row acts on its current item, not
            // the one it showed before.
            getView<ImageView>(ResourceIds.ivPushDoc).setOnClickListener {
                DocumentPlayerActivity.pushDocumentToTv(
                    context,
                    item.path,
                    item.fileName,
                    item.fileId,
                    item.file_key
                )
            }
            itemView.setOnClickListener {
                DocumentPlayerActivity.start(
                    context,
                    item.path,
                    item.size,
                    item.fileName,
                    item.file_key,
                    item.fileId,
                    "doc_main"
                )
            }
        }

        /**
         * Returns the row's animation view by id; BaseMediaHolder calls this only once an event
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
