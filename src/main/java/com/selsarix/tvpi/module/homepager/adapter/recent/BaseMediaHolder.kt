/*
 * Shows an upload or download animation on a recent-file row while a transfer for that row's file
 * runs. bindData records the item, clears any animation left from an earlier item and hands
 * drawing to renderItem. register and unregister tie the holder to the default EventBus; the
 * adapters call them on bind and recycle, and the row's own window attach and detach call them
 * too. Events arrive on the main thread and act only when their key equals the bound item's
 * fileId.
 */
package com.selsarix.tvpi.module.homepager.adapter.recent

import android.util.Log
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.smartscreen.data.cloud.FileData
import com.selsarix.tvpi.module.cloud.FileEvent
import com.tencent.cos.xml.transfer.TransferState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMediaHolder(view: View) : BaseViewHolder(view) {
    /**
     * Null until the first event matching the bound item fetches it from the subclass; it is then
     * kept for the life of the holder.
     */
    private var uploadAnim: LottieAnimationView? = null
    private var downloadAnim: LottieAnimationView? = null

    private var currentItem: FileData? = null

    private val registeredHolders = LinkedHashSet<BaseMediaHolder>()
    private val lock = Any()

    init {
        // Rows off screen get no events: detaching unsubscribes, and reattaching subscribes again.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // A holder that was never bound has no item to match, so it stays unsubscribed.
                if (currentItem != null) {
                    register()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                unregister()
            }
        })
    }

    /**
     * 构建带上传状态的内容
     */
    abstract fun renderItem(item: FileData, position: Int)

    fun bindData(item: FileData, position: Int) {
        // A reused holder may still show the previous item's animation. Stopping and hiding both
        // keeps it off the new item until an event for that item arrives.
        currentItem = item
        uploadAnim?.let {
            it.cancelAnimation()
            it.visibility = View.INVISIBLE
        }
        downloadAnim?.let {
            it.cancelAnimation()
            it.visibility = View.INVISIBLE
        }
        renderItem(item, position)
    }

    abstract fun createUploadAnim(): LottieAnimationView?

    fun register() {
        // onBindViewHolder and the attach listener both call this. EventBus throws if a subscriber
        // registers twice, so the check makes the later call do nothing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            synchronized(lock) {
                registeredHolders.add(this)
            }
        }
    }

    /**
     * Called from onViewRecycled and when the row is detached from the window, e.g. when the
     * screen closes; the check makes a repeated call do nothing.
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            synchronized(lock) {
                registeredHolders.remove(this)
            }
        }
    }

    companion object {
        private val TAG = BaseMediaHolder::class.simpleName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleStateEvent(event: FileEvent?) {
        Log.d(TAG, "onHandleStateEvent event=$event")
        Log.d(TAG, "onHandleStateEvent item=${currentItem}")

        if (event?.key == currentItem?.fileId) {
            Log.w(TAG, "onHandleStateEvent hit=${currentItem?.fileId}")
            if (null == downloadAnim) {
                downloadAnim = createDownloadAnim()
            }
            if (null == uploadAnim) {
                uploadAnim = createUploadAnim()
            }
        }

        if (event?.key == currentItem?.fileId) {
            // The isAnimating checks stop repeated progress events from restarting playback. A
            // download event shows downloadAnim and sets uploadAnim to GONE, and an upload event
            // does the reverse.
            if (event?.state == TransferState.IN_PROGRESS) {
                if (event?.isDownloadMode() == true) {
                    downloadAnim?.let {
                        it.visibility = View.VISIBLE
                        if (!it.isAnimating) {
                            it.playAnimation()
                        }
                    }
                    uploadAnim?.let {
                        it.visibility = View.GONE
                        if (it.isAnimating) {
                            it.cancelAnimation()
                        }
                    }
                } else {
                    uploadAnim?.let {
                        it.visibility = View.VISIBLE
                        if (!it.isAnimating) {
                            it.playAnimation()
                        }
                    }
                    downloadAnim?.let {
                        it.visibility = View.GONE
                        if (it.isAnimating) {
                            it.cancelAnimation()
                        }
                    }
                }
            }
            // 传输失败或完成
            if (event?.state == TransferState.FAILED
                || event?.state == TransferState.COMPLETED
            ) {
                // Only the animation for the event's direction is stopped; any other state leaves
                // both views as they are.
                if (event?.isDownloadMode() == true) {
                    downloadAnim?.let {
                        it.cancelAnimation()
                        it.visibility = View.INVISIBLE
                    }
                } else {
                    uploadAnim?.let {
                        it.cancelAnimation()
                        it.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * May return null, in which case download events for this row change nothing on screen.
     */
    abstract fun createDownloadAnim(): LottieAnimationView?
}
