/*
 * Inflates the home page's top status bar and keeps it in step with the screen connection. Callers
 * push state through setUIConnectStatus, which redraws the indicator, label, arrow and disconnect
 * button from the connection manager's current device and records the status. The name label's
 * click handler reads that recorded status to choose between the scan screen and the share-code
 * screen. The subscribe button keeps its own on/off flag, swaps its background and posts the new
 * value on the default EventBus. setTheme only recolours the two labels and the arrow and scan
 * icons.
 */
package com.selsarix.tvpi.module.homepager.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import app.res.ColorRes
import app.res.DrawableRes2
import app.res.LayoutRes
import app.res.ResourceIds

import com.selsarix.smartscreen.connect.SSConnectManager
import com.selsarix.tvpi.event.OpenDeviceSubscribeEvent
import com.selsarix.tvpi.module.connection.ScanActivity2
import com.selsarix.tvpi.module.share.ShareCodeActivity
import com.selsarix.tvpi.util.DebouncedClickListener
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

import veldatia.channel.iot.ss.device.Device

class TopStatusBar(initContext: Context, attrs: AttributeSet) : FrameLayout(initContext, attrs) {

    private val context: Context = initContext

    /**
     * Starts as NOT_CONNECTED and changes only at the end of a setUIConnectStatus call that gets
     * past the destroyed-activity check, so a call that returns early leaves the previous value in
     * place.
     */
    private var connectStatus: UIConnectStatus = UIConnectStatus.NOT_CONNECTED

    /**
     * Held only in this view, so it resets to false whenever the bar is recreated; the button's
     * background is set only when the button is clicked.
     */
    private var subscribeOpened = false

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout_top_status_bar, this, true)

        // While CONNECTING the label is disabled, so touch clicks never reach this handler; in the
        // other states, any status except NOT_CONNECTED opens the share-code screen.
        findViewById<TextView>(ResourceIds.tvConnectName).setOnClickListener {
            if (connectStatus == UIConnectStatus.NOT_CONNECTED) {
                ScanActivity2.start(context)
            } else {
                val intent = Intent(context, ShareCodeActivity::class.java)
                context.startActivity(intent)
            }
        }
        findViewById<ImageView>(ResourceIds.ivScan).setOnClickListener { ScanActivity2.start(context) }
        findViewById<TextView>(ResourceIds.tvDisconnect).setOnClickListener(DisconnectClickListener.instance)

        findViewById<ImageView>(ResourceIds.ivOpenDeviceSubscribe).setOnClickListener(
            DebouncedClickListener(500L) {
                // Flips the flag before redrawing and posting, so both use the new value: a first
                // click turns false into true, shows the opened drawable and posts an event
                // carrying true.
                subscribeOpened = !subscribeOpened
                findViewById<ImageView>(ResourceIds.ivOpenDeviceSubscribe).setBackgroundResource(
                    if (subscribeOpened) DrawableRes2.homepage_subscribe_opened
                    else DrawableRes2.homepage_subscribe_closed)
                EventBus.getDefault().post(OpenDeviceSubscribeEvent(subscribeOpened))
            })
    }

    /**
     * Only replaces the label text and does not change connectStatus; the next setUIConnectStatus
     * call overwrites the label, with the fixed prompt text or the connected device's name.
     */
    fun setDeviceName(device: Device<*>) {
        Log.d(TAG, "updateDeviceName: $device")
        val deviceName = SSConnectManager.getInstance().getDeviceName(device)
        findViewById<TextView>(ResourceIds.tvConnectName).text = deviceName
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    fun setShowDeviceSubscribeButton(isShow: Boolean) {
        findViewById<ImageView>(ResourceIds.ivOpenDeviceSubscribe).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The status indicator, the subscribe button and the arrow's visibility keep whatever they had
     * before; only colours and icon images change.
     */
    fun setTheme(isDark: Boolean) {
        if (isDark) {
            findViewById<TextView>(ResourceIds.tvConnectName).setTextColor(context.resources.getColor(ColorRes.white))
            findViewById<TextView>(ResourceIds.tvDisconnect).setTextColor(context.resources.getColor(ColorRes.white))
            findViewById<ImageView>(ResourceIds.ivArrow).setImageDrawable(ResourcesCompat.getDrawable(context.resources, DrawableRes2.content_lib_arrow_white, null))
            findViewById<ImageView>(ResourceIds.ivScan).setImageDrawable(ResourcesCompat.getDrawable(context.resources, DrawableRes2.content_lib_scan_white, null))
        } else {
            findViewById<TextView>(ResourceIds.tvConnectName).setTextColor(context.resources.getColor(ColorRes.black))
            findViewById<TextView>(ResourceIds.tvDisconnect).setTextColor(context.resources.getColor(ColorRes.black))
            findViewById<ImageView>(ResourceIds.ivArrow).setImageDrawable(ResourcesCompat.getDrawable(context.resources, DrawableRes2.content_lib_arrow_black, null))
            findViewById<ImageView>(ResourceIds.ivScan).setImageDrawable(ResourcesCompat.getDrawable(context.resources, DrawableRes2.content_lib_scan_black, null))
        }
    }

    fun setUIConnectStatus(status: UIConnectStatus) {
        Log.d(TAG, "setUIStatus: status:$status")
        // Skips all view updates once the hosting activity is finishing or destroyed; contexts
        // that are not an Activity are never checked.
        if (context is Activity && context.isActivityDestroyed()) {
            Log.d(TAG, "setUIStatus: activity is destroy return")
            return
        }
        // Looked up before branching, so the name comes from the manager's current device, not
        // from any device earlier passed to setDeviceName.
        val device = SSConnectManager.getInstance().getConnectedDevice()
        val deviceName = SSConnectManager.getInstance().getDeviceName(device)

        Log.d(TAG, "setUIStatus device $device \n deviceName $deviceName")

        when (status) {
            UIConnectStatus.NOT_CONNECTED -> {
                findViewById<RoundedImageView>(ResourceIds.ivConnectStatus).setImageResource(ColorRes.color_not_connect)
                findViewById<TextView>(ResourceIds.tvConnectName).text = "点击连接共享屏"
                findViewById<TextView>(ResourceIds.tvConnectName).isEnabled = true
                findViewById<ImageView>(ResourceIds.ivArrow).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.tvDisconnect).visibility = View.GONE
            }
            UIConnectStatus.CONNECTING -> {
                findViewById<RoundedImageView>(ResourceIds.ivConnectStatus).setImageResource(ColorRes.color_connecting)
                findViewById<TextView>(ResourceIds.tvConnectName).text = "正在连接"
                findViewById<TextView>(ResourceIds.tvConnectName).isEnabled = false
                findViewById<ImageView>(ResourceIds.ivArrow).visibility = View.GONE
                findViewById<TextView>(ResourceIds.tvDisconnect).visibility = View.GONE
            }
            UIConnectStatus.CONNECTED -> {
                // The CONNECTED indicator colour depends on whether the manager reports a P2P
                // link; the three connected-like states otherwise share the same label, arrow and
                // disconnect layout.
                findViewById<RoundedImageView>(ResourceIds.ivConnectStatus).setImageResource(if (SSConnectManager.getInstance().isP2pConnected())
                    ColorRes.color_connected_p2p else ColorRes.color_connected)
                findViewById<TextView>(ResourceIds.tvConnectName).text = deviceName
                findViewById<TextView>(ResourceIds.tvConnectName).isEnabled = true
                findViewById<ImageView>(ResourceIds.ivArrow).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.tvDisconnect).visibility = View.VISIBLE
            }
            UIConnectStatus.CONNECT_NOT_SAME_WIFI -> {
                findViewById<RoundedImageView>(ResourceIds.ivConnectStatus).setImageResource(ColorRes.color_connect_not_same_wifi)
                findViewById<TextView>(ResourceIds.tvConnectName).text = deviceName
                findViewById<TextView>(ResourceIds.tvConnectName).isEnabled = true
                findViewById<ImageView>(ResourceIds.ivArrow).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.tvDisconnect).visibility = View.VISIBLE
            }
            UIConnectStatus.CONNECT_ERROR -> {
                findViewById<RoundedImageView>(ResourceIds.ivConnectStatus).setImageResource(ColorRes.color_connect_error)
                findViewById<TextView>(ResourceIds.tvConnectName).text = deviceName
                findViewById<TextView>(ResourceIds.tvConnectName).isEnabled = true
                findViewById<ImageView>(ResourceIds.ivArrow).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.tvDisconnect).visibility = View.VISIBLE
            }
        }
        // Recorded last, after the views are updated, so the name label's click handler sees the
        // same state that is on screen.
        connectStatus = status
    }

    /**
     * A null receiver counts as destroyed; a non-null activity counts as destroyed if it is
     * finishing or already destroyed.
     */
    private fun Activity?.isActivityDestroyed(): Boolean {
        this ?: return true
        return isFinishing || isDestroyed
    }

    companion object {
        private val TAG: String = TopStatusBar::class.java.simpleName
    }
}
