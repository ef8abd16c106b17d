/*
 * Lists recently pushed web links. Each row shows the browser icon for the link, its title and its
 * push time; the push button sends the link to the TV, and tapping the row opens the in-app
 * browser. As in the other recent lists, binding subscribes the holder to transfer events and
 * recycling unsubscribes it, while the holder returns the upload and download animation views by
 * id.
 */
package com.selsarix.tvpi.module.homepager.adapter.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableRes2
import app.res.LayoutRes
import app.res.ResourceIds
import com.airbnb.lottie.LottieAnimationView
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.cloud.FileData
import com.selsarix.tvpi.module.web.SmartBrowserSearchActivityNew
import com.selsarix.tvpi.module.web.util.BrowserIconHelper
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

class RecentLinkAdapter(FileDataList: List<FileData>) :
    RecyclerView.Adapter<RecentLinkAdapter.RecentLinkHolder>() {

    private var fileDataList: List<FileData> = FileDataList

    override fun onBindViewHolder(holder: RecentLinkHolder, position: Int) {
        // Registers before binding, since recycling unregistered the holder; a second call from
        // the attach listener does nothing.
        holder.register()
        holder.bindData(fileDataList[position], position)
    }

    override fun getItemCount(): Int {
        return fileDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentLinkHolder {
        return RecentLinkHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_homepage_recent_link, parent, false)
        )
    }

    override fun onViewRecycled(holder: RecentLinkHolder) {
        super.onViewRecycled(holder)
        holder.unregister()
    }

    class RecentLinkHolder(private val context: Context, view: View) : BaseMediaHolder(view) {
        override fun renderItem(item: FileData, position: Int) {
            val view = getView<ImageView>(ResourceIds.ivLinkCover)
            // Glide loads whatever BrowserIconHelper returns for the URL. It shows the default
            // browser icon while loading and again if the load fails.
            val networkRid = BrowserIconHelper.getBrowserIcon(item.webUrl)
            GlideHelper.withContext(context).load(networkRid)
                .placeholder(DrawableRes2.smart_browser_default_icon)
                .error(DrawableRes2.smart_browser_default_icon).into(view)
            setText(ResourceIds.tvLinkName, item.title)
            // lastPushTime is read as epoch milliseconds and formatted in the default time zone,
            // so 0 shows as 1970-01-01 00:00:00 only when that zone is UTC.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            setText(ResourceIds.tvLinkDate, formatter.format(Date(item.lastPushTime)))
            getView<ImageView>(ResourceIds.ivPushLink).setOnClickListener(
                LinkClickListener(
                    item
                )
            )
            itemView.setOnClickListener {
                SmartBrowserSearchActivityNew.start(context, item.webUrl)
            }
        }

        override fun createUploadAnim(): LottieAnimationView {
            return getView(ResourceIds.uploadAnim);
        }

        override fun createDownloadAnim(): LottieAnimationView {
            return getView(ResourceIds.downloadAnim);
        }

        /**
         * Holds the item it was built for, so each bind installs a listener for the row's current
         * link.
         */
        private class LinkClickListener(val data: FileData) : View.OnClickListener {
            override fun onClick(v: View?) {
                SmartBrowserSearchActivityNew.pushLinkToTv(data)
            }
        }
    }
}
