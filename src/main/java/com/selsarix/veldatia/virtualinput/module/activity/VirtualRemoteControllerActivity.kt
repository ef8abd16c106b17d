/*
 * Turns the phone into a remote control for a device reached over BLE at the MAC address passed in
 * the launching intent. There are two modes: a remote pad that sends D-pad and back key codes, and
 * a touchpad whose touch events are thinned, batched and sent as JSON MotionObject messages.
 * onCreate sets up the views, and initBluetooth works through location permission and Bluetooth
 * enabling, re-entering itself from the result callbacks until it can start scanning. A CONNECTED
 * state opens the touchpad path and schedules a delayed "mouse-start" message. onDestroy cancels
 * that message, sends "mouse-stop" and releases the manager half a second later.
 */
package com.selsarix.veldatia.virtualinput.module.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import app.ble.client.BleClientManager

import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.ResLayout
import app.resources.ViewIds

import com.selsarix.publib.utils.ToastUtil
import com.selsarix.veldatia.virtualinput.data.MouseKeyEvent
import com.selsarix.veldatia.virtualinput.data.PageUpDownData
import com.selsarix.veldatia.virtualinput.utils.DisplayUtils
import com.selsarix.veldatia.virtualinput.utils.VibrateUtils
import com.google.gson.Gson
import com.obbetia.bleclient.BluetoothClientCallback

import java.io.Serializable

import kotlin.math.abs

import veldatia.runtime.base.StatusBarHelper
import veldatia.sensor.client.SensorClient
import veldatia.touch.control.CommandSender
import veldatia.touch.view.SensorTouchView

class VirtualRemoteControllerActivity : AppCompatActivity() {

    companion object {

        private val TAG = VirtualRemoteControllerActivity::class.java.simpleName

        /**
         * Callers must pass the MAC here, because initData reads the "mac_address" extra back with
         * !! and would throw without it.
         */
        fun start(context: Context, mac: String) {
            val intent = Intent(context, VirtualRemoteControllerActivity::class.java)
            intent.putExtra("mac_address", mac)
            context.startActivity(intent)
        }
    }

    private var sensorMoveView: ImageView? = null
    private var sensorClickView: ImageView? = null
    /**
     * Touchpad size in pixels, set in initData from 335 x 392 dp, and the window size in pixels.
     * MotionObject copies all four through the getters when it is constructed, so each message
     * carries the values current at that moment.
     */
    private var height: Int = 0
    private var width: Int = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Set once on the first CONNECTED state and never cleared here. It gates dispatchTouchEvent
     * and stops a second mouse-start runnable from being scheduled.
     */
    private var mouseStarted = false
    /**
     * Kept as a field so onDestroy can remove this exact instance from the iv_mouse view's queue,
     * where startMouseDelayed posts it.
     */
    private val mouseStartRunnable = Runnable {
        val motionObject = MotionObject()
        motionObject.cmd = "mouse-start"
        mBleClientManager.send(Gson().toJson(motionObject))
    }
    private lateinit var macAddress: String
    private val requestPermissionCode = 100
    private val enableBluetoothRequestCode = 101
    /**
     * Assigned only in initBluetooth, after the adapter and permission checks pass. onDestroy
     * checks isInitialized, but the send paths use it directly.
     */
    private lateinit var mBleClientManager: BleClientManager

    @SuppressLint("ClickableViewAccessibility")
    private val directionTouchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    onDirectionTouch(x, y)
                    VibrateUtils.vibrateShort()
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    findViewById<ImageView>(ViewIds.iv_direction).setBackgroundResource(DrawableIds.bg_remote_direction)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Drives the connection banner from the scan and connect states; states not listed here leave
     * the UI unchanged.
     */
    private val scanCallback = object : BleClientManager.StateCallback {
        override fun onStateChange(res: BluetoothClientCallback.DeviceState?) {
            Log.d(TAG, "onStateChange: 蓝牙连接状态:${res!!.name}")
            when (res) {
                BluetoothClientCallback.DeviceState.SCANING -> {
                    findViewById<LinearLayout>(ViewIds.layout_ble_connect).visibility = View.VISIBLE
                    findViewById<ProgressBar>(ViewIds.pb_connecting).visibility = View.VISIBLE
                }

                // Only this state shows the retry button. Its click handler in initData hides the
                // button again and restarts the scan.
                BluetoothClientCallback.DeviceState.FAILED -> {
                    findViewById<LinearLayout>(ViewIds.layout_ble_connect).visibility = View.VISIBLE
                    findViewById<ProgressBar>(ViewIds.pb_connecting).visibility = View.GONE
                    findViewById<Button>(ViewIds.btn_retry).visibility = View.VISIBLE
                }

                BluetoothClientCallback.DeviceState.CONNECTING -> {
                    findViewById<LinearLayout>(ViewIds.layout_ble_connect).visibility = View.VISIBLE
                    findViewById<ProgressBar>(ViewIds.pb_connecting).visibility = View.VISIBLE
                }

                BluetoothClientCallback.DeviceState.CONNECTED -> {
                    // Can be reached again after a reconnect; startMouseDelayed's guard keeps
                    // mouse-start from being scheduled twice.
                    startMouseDelayed()
                    findViewById<View>(ViewIds.view_ble_success).visibility = View.VISIBLE
                    findViewById<ProgressBar>(ViewIds.pb_connecting).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.layout_ble_connect).setBackgroundColor(resources.getColor(ColorIds.c_188cff))
                    // The banner turns to the success colour and hides itself after 2000 ms.
                    findViewById<LinearLayout>(ViewIds.layout_ble_connect).postDelayed({
                        findViewById<LinearLayout>(ViewIds.layout_ble_connect).visibility = View.GONE
                    }, 2000)
                }

                else -> {
                }
            }

        }
    }

    /**
     * One sampled touch point. Coordinates are truncated to whole pixels, and the times and meta
     * state come straight from the MotionEvent.
     */
    inner class Display(var x: Int, var y: Int, var downTime: Long, var eventTime: Long, var action: Int, var metaState: Int) : Serializable

    /**
     * JSON envelope for every non-key message. It defaults to a motion event, and callers override
     * cmd and content for the other commands. It is an inner class so its initializers can read
     * the activity's current dimensions.
     */
    inner class MotionObject : Serializable {
        var cmd: String = "mouse-motion-event"
        var type: String = "MOUSE_EVENT"
        var cid: String = "54db80d4-b961-4928-8d10-d5b92347164c"
        var content: String = ""
        var height: Int = getHeight2()
        var width: Int = getWidth2()
        var screenWidth: Int = getScreenWidth2()
        var screenHeight: Int = getScreenHeight2()

        var display: ArrayList<Display> = ArrayList<Display>()
    }

    /**
     * Touchpad events are thinned and batched here. A batch starts with a seed point. Later points
     * are kept only once they are at least minDistance from the last kept point. The batch is
     * flushed on UP or CANCEL, or once enough time has passed since the batch started.
     */
    private val sensorClient: SensorClient = object : SimpleSensorClient {

        private var lastX: Float? = null
        private var lastY: Float? = null
        private val mDisplays = ArrayList<Display>()
        private val gson = Gson()
        // Wall-clock milliseconds, not MotionEvent times. downTime is reset each time a batch is
        // seeded, so the send interval is measured from the start of the current batch.
        private var downTime = -1L
        private var lastTime = -1L

        // Minimum time from seeding a batch to its last accepted point before a mid-gesture flush,
        // and the minimum distance in view pixels for a point to be kept.
        private val sendIntervalMs = 50
        private val minDistance = 10

        private fun distanceFrom(event: MotionEvent): Double {
            // lastX and lastY are always set before this runs: the else branch needs a non-empty
            // list, and the list is only filled after they are assigned.
            val dx = abs(lastX!! - event.x)
            val dy = abs(lastY!! - event.y)
            return Math.sqrt((dx * dx + dy * dy).toDouble())
        }

        private fun toDisplay(event: MotionEvent): Display = Display(event.x.toInt(), event.y.toInt(), event.downTime, event.eventTime, event.action, event.metaState)

        // Sends the batch and empties it. display shares the mDisplays list, so it is serialized
        // before the clear or an empty list is sent.
        private fun sendDisplays(reason: String) {
            val motionObject = MotionObject()
            motionObject.display = mDisplays
            val protoString: String = gson.toJson(motionObject)
            mDisplays.clear()
            Log.d(TAG, "sendProto $reason, $protoString")
            mBleClientManager.send(protoString)
        }

        override fun dispatchTouchEvent(event: MotionEvent?, view: View?, bundle: Map<String, String>?) {
            // Events that arrive before the first CONNECTED are dropped outright, not buffered.
            if (!mouseStarted) return
            event?.let {
                // A DOWN, or any event after a flush has emptied the list, seeds a new batch. So
                // after each "moving" send, the next point becomes the new reference for distance
                // and time.
                if (it.action == MotionEvent.ACTION_DOWN || mDisplays.size == 0) {
                    mDisplays.clear()
                    lastX = it.x
                    lastY = it.y
                    downTime = System.currentTimeMillis()
                    lastTime = downTime
                    mDisplays.add(toDisplay(it))
                    // An UP or CANCEL that lands as the first point of a batch, for example
                    // straight after a flush, is sent on its own.
                    if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                        sendDisplays("upCancel")
                    }
                } else {
                    // Example: seed at (100,100). A move to (104,103) is 5 px away and is dropped.
                    // A move to (108,106) is sqrt(64+36) = 10 px away, so it is kept and becomes
                    // the new reference.
                    val distance = distanceFrom(it)
                    if (distance >= minDistance) {
                        Log.d(TAG, "distance60 extends1 $distance, addEvent x=${it.x},y=${it.y}")
                        mDisplays.add(toDisplay(it))
                        lastX = it.x
                        lastY = it.y
                        lastTime = System.currentTimeMillis()
                    } else {
                        Log.d(TAG, "dropEvent70_5 distance1=$distance  lastX=$lastX,lastY=$lastY,x=${it.x},y=${it.y}")
                    }

                    // While only the seed is buffered, moves are not sent. UP and CANCEL are
                    // always appended and flushed, whatever their distance.
                    if (mDisplays.size <= 1 || it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                        if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                            mDisplays.add(toDisplay(it))
                            sendDisplays("upCancel")
                        }
                    } else {
                        // Example: seed at t=0 and a point kept at t=60. 60 >= 50, so the
                        // two-point batch goes out as "moving". A point kept at t=30 waits for
                        // later points.
                        if (lastTime - downTime >= sendIntervalMs) {
                            sendDisplays("moving")
                        }
                    }
                }
            }
        }

        override fun sendMessage(sensorServiceState: CommandSender?) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val buttonTouchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    when {
                        v === findViewById<View>(ViewIds.iv_center_sure) -> {
                            v.setBackgroundResource(DrawableIds.bg_remote_btn_selected)
                            VibrateUtils.vibrateShort()
                            sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
                            return true
                        }

                        v === findViewById<View>(ViewIds.iv_remoter_back) -> {
                            v.setBackgroundResource(DrawableIds.icon_authen_net_back_press)
                            VibrateUtils.vibrateShort()
                            sendKeyEvent(KeyEvent.KEYCODE_BACK)
                            return true
                        }

                        v === findViewById<View>(ViewIds.iv_remoter_tab) -> {
                            v.setBackgroundResource(DrawableIds.icon_authen_net_back_press)
                            VibrateUtils.vibrateShort()
                            // The tab button sends a "keyboard-dismiss" command with code -1, not
                            // a key code.
                            var keyEvent = MouseKeyEvent("keyboard-dismiss", -1)
                            mBleClientManager.send(Gson().toJson(keyEvent))
                            return true
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (v === findViewById<View>(ViewIds.iv_center_sure)) {
                        v.setBackgroundResource(DrawableIds.bg_remote_btn_normal)
                        return true
                    }
                    if (v === findViewById<View>(ViewIds.iv_remoter_back)) {
                        v.setBackgroundResource(DrawableIds.icon_authen_net_back)
                        return true
                    }
                    if (v === findViewById<View>(ViewIds.iv_remoter_tab)) {
                        v.setBackgroundResource(DrawableIds.icon_authen_net_back)
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Read by MotionObject's property initializers, so every message carries the dimensions
     * current when it was built.
     */
    fun getHeight2(): Int {
        return height
    }

    fun getWidth2(): Int {
        return width
    }

    fun getScreenHeight2(): Int {
        return screenHeight
    }

    fun getScreenWidth2(): Int {
        return screenWidth
    }

    /**
     * Must run after setContentView, because it looks views up. It must also run before
     * initBluetooth, which passes macAddress to startScan.
     */
    private fun initData() {
        macAddress = intent.getStringExtra("mac_address")!!
        val screenSize = getScreenSize()
        screenWidth = screenSize[0]
        screenHeight = screenSize[1]
        width = DisplayUtils.dpToPx(this, 335f)
        height = DisplayUtils.dpToPx(this, 392f)
        findViewById<View>(ViewIds.icon_back).setOnClickListener { finish() }
        findViewById<ImageView>(ViewIds.iv_direction).setOnTouchListener(directionTouchListener)
        findViewById<ImageView>(ViewIds.iv_center_sure).setOnTouchListener(buttonTouchListener)
        findViewById<ImageView>(ViewIds.iv_remoter_back).setOnTouchListener(buttonTouchListener)
        findViewById<ImageView>(ViewIds.iv_remoter_tab).setOnTouchListener(buttonTouchListener)
        findViewById<AppCompatTextView>(ViewIds.iv_mouse).setOnClickListener { showMouseMode() }
        findViewById<AppCompatTextView>(ViewIds.iv_remoter).setOnClickListener { showRemoterMode() }
        findViewById<Button>(ViewIds.btn_retry).setOnClickListener {
            it.visibility = View.GONE
            mBleClientManager.startScan(macAddress, scanCallback)
        }
    }

    /**
     * Children are added in stacking order. The full-size touch view is at the bottom, then the
     * two hint images, then the page buttons. Later FrameLayout children are drawn on top and
     * offered touches first, so the page buttons take taps in their own area.
     */
    private fun addSensorViews() {
        val touchView = SensorTouchView(this)
        touchView.setClient(sensorClient)
        touchView.setBackgroundColor(this.resources.getColor(ColorIds.color_black_a20))
        // -1 is MATCH_PARENT, so the touch view fills the container.
        val touchViewLayoutParams = FrameLayout.LayoutParams(-1, -1)
        findViewById<FrameLayout>(ViewIds.layout_sensor_container).addView(touchView, touchViewLayoutParams)
        sensorMoveView = ImageView(this)
        sensorMoveView?.setImageResource(DrawableIds.browser_control_single_move)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 116f)
        findViewById<FrameLayout>(ViewIds.layout_sensor_container).addView(sensorMoveView, layoutParams)
        sensorClickView = ImageView(this)
        sensorClickView?.setImageResource(DrawableIds.browser_control_single_click)
        val layoutParams2 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams2.topMargin = DisplayUtils.dpToPx(this, 186f)
        findViewById<FrameLayout>(ViewIds.layout_sensor_container).addView(sensorClickView, layoutParams2)

        val pageUpIV = ImageView(this)
        pageUpIV.setBackgroundResource(DrawableIds.selector_net_verify_up_button)
        pageUpIV.setOnClickListener { sendPageUp() }
        val pageDownIV = ImageView(this)
        pageDownIV.setBackgroundResource(DrawableIds.selector_net_verify_down_button)
        pageDownIV.setOnClickListener { sendPageDown() }

        val pageLayout = LinearLayout(this)
        // Two 116 x 50 dp buttons with a 20 dp gap between them, centred horizontally 30 dp above
        // the bottom of the container.
        pageLayout.addView(pageUpIV, LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 116f), DisplayUtils.dpToPx(this, 50f)))
        val lParam = LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 116f), DisplayUtils.dpToPx(this, 50f))
        lParam.leftMargin = DisplayUtils.dpToPx(this, 20f)
        pageLayout.addView(pageDownIV, lParam)
        val pageLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pageLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        pageLayoutParams.bottomMargin = DisplayUtils.dpToPx(this, 30f)
        findViewById<FrameLayout>(ViewIds.layout_sensor_container).addView(pageLayout, pageLayoutParams)
    }

    /**
     * Returns width then height in pixels, taken from the default display's metrics.
     */
    private fun getScreenSize(): Array<Int> {
        val metrics = DisplayMetrics()
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return arrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Highlights the mouse tab, greys the remote tab and shows only the touchpad container.
     * setBounds is needed because setCompoundDrawables draws with the bounds a drawable already
     * has.
     */
    private fun showMouseMode() {
        findViewById<AppCompatTextView>(ViewIds.iv_mouse).setTextColor(resources.getColor(ColorIds.color_white))
        findViewById<AppCompatTextView>(ViewIds.iv_remoter).setTextColor(resources.getColor(ColorIds.color_white_60))
        val drawableMouse = resources.getDrawable(DrawableIds.icon_mouse)
        drawableMouse.setBounds(0, 0, drawableMouse.minimumWidth, drawableMouse.minimumHeight)
        findViewById<AppCompatTextView>(ViewIds.iv_mouse).setCompoundDrawables(null, drawableMouse, null, null)
        val drawableRemoter = resources.getDrawable(DrawableIds.icon_remoter_disable)
        drawableRemoter.setBounds(0, 0, drawableRemoter.minimumWidth, drawableRemoter.minimumHeight)
        findViewById<AppCompatTextView>(ViewIds.iv_remoter).setCompoundDrawables(null, drawableRemoter, null, null)
        findViewById<FrameLayout>(ViewIds.layout_remoter_container).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.layout_sensor_container).visibility = View.VISIBLE
    }

    /**
     * Mirror of showMouseMode: highlights the remote tab and shows only the remote container.
     */
    private fun showRemoterMode() {
        findViewById<AppCompatTextView>(ViewIds.iv_mouse).setTextColor(resources.getColor(ColorIds.color_white_60))
        findViewById<AppCompatTextView>(ViewIds.iv_remoter).setTextColor(resources.getColor(ColorIds.color_white))
        val drawableMouse = resources.getDrawable(DrawableIds.icon_mouse_disable)
        drawableMouse.setBounds(0, 0, drawableMouse.minimumWidth, drawableMouse.minimumHeight)
        findViewById<AppCompatTextView>(ViewIds.iv_mouse).setCompoundDrawables(null, drawableMouse, null, null)
        val drawableRemoter = resources.getDrawable(DrawableIds.icon_remoter)
        drawableRemoter.setBounds(0, 0, drawableRemoter.minimumWidth, drawableRemoter.minimumHeight)
        findViewById<AppCompatTextView>(ViewIds.iv_remoter).setCompoundDrawables(null, drawableRemoter, null, null)
        findViewById<FrameLayout>(ViewIds.layout_sensor_container).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.layout_remoter_container).visibility = View.VISIBLE
    }

    /**
     * The view is split by its two diagonals. y/x < h/w means the point is above the top-left to
     * bottom-right diagonal, and y + x*h/w < h means it is above the other diagonal. Example with
     * w = h = 300: (150,30) gives 0.2 < 1 and 180 < 300, so Up; (30,150) gives 5 > 1 and 180 <
     * 300, so Left.
     */
    private fun onDirectionTouch(x: Float, y: Float) {
        val w = findViewById<ImageView>(ViewIds.iv_direction).width
        val h = findViewById<ImageView>(ViewIds.iv_direction).height
        val upDeg = h.toFloat() / w  //上下斜率
        val downDeg = h.toFloat() / w   //下上斜率
        // A point exactly on a diagonal matches no branch and sends nothing. So does a touch at
        // (0,0), where 0/0 is NaN and every comparison is false.
        if (y / x < upDeg && y + x * h / w < h) {
            //上
            Log.d(TAG, "onClick: 上")
            findViewById<ImageView>(ViewIds.iv_direction).setBackgroundResource(DrawableIds.bg_remote_direction_up)
            sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP)
        } else if (y / x > downDeg && y + x * h / w > h) {
            //下
            Log.d(TAG, "onClick: 下")
            findViewById<ImageView>(ViewIds.iv_direction).setBackgroundResource(DrawableIds.bg_remote_direction_down)
            sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)
        } else if (y / x > downDeg && y + x * h / w < h) {
            //左
            Log.d(TAG, "onClick: 左")
            findViewById<ImageView>(ViewIds.iv_direction).setBackgroundResource(DrawableIds.bg_remote_direction_left)
            sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT)
        } else if (y / x < upDeg && y + x * h / w > h) {
            //右
            Log.d(TAG, "onClick: 右")
            findViewById<ImageView>(ViewIds.iv_direction).setBackgroundResource(DrawableIds.bg_remote_direction_right)
            sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT)
        }
    }

    /**
     * content holds PageUpDownData already serialized to a string. The outer JSON therefore
     * carries it as an escaped string, and the receiver must parse it a second time.
     */
    private fun sendPageDown() {
        val motionObject = MotionObject()
        motionObject.cmd = "page-up-down-event"
        val content = Gson().toJson(PageUpDownData(extra = "down"))
        motionObject.content = content
        mBleClientManager.send(Gson().toJson(motionObject))
    }

    private fun sendPageUp() {
        val motionObject = MotionObject()
        motionObject.cmd = "page-up-down-event"
        val content = Gson().toJson(PageUpDownData(extra = "up"))
        motionObject.content = content
        mBleClientManager.send(Gson().toJson(motionObject))
    }

    private fun sendMouseStop() {
        val motionObject = MotionObject()
        motionObject.cmd = "mouse-stop"
        mBleClientManager.send(Gson().toJson(motionObject))
    }

    /**
     * Only the key code is set here, and the remaining fields of MouseKeyEvent keep their
     * defaults.
     */
    private fun sendKeyEvent(keyCode: Int) {
        val mouseKeyEvent = MouseKeyEvent(code = keyCode)
        mBleClientManager.send(Gson().toJson(mouseKeyEvent))
    }

    /**
     * Order matters: initData needs the inflated layout and sets macAddress before initBluetooth
     * uses it. addSensorViews still runs even if initBluetooth has called finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.activity_virtual_remote_controller_layout)
        StatusBarHelper.applyTranslucent(this)
        StatusBarHelper.applyLightMode(this)
        initData()
        initBluetooth()
        addSensorViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // the manager is only set once Bluetooth is available and permitted
        if (!::mBleClientManager.isInitialized) return
        // Cancels a mouse-start that is still pending, so it cannot go out after mouse-stop.
        findViewById<AppCompatTextView>(ViewIds.iv_mouse).removeCallbacks(mouseStartRunnable)
        sendMouseStop()
        // release is deferred 500 ms, so mouse-stop is sent before the manager is released. The
        // post is made on a view of the activity being destroyed.
        findViewById<View>(ViewIds.icon_back).postDelayed({
            mBleClientManager.release()
        }, 500)
    }

    /**
     * Runs again from onRequestPermissionsResult and onActivityResult, so each pass re-checks the
     * adapter and permissions before it scans.
     */
    private fun initBluetooth() {
        val bluetoothManager = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            ToastUtil.getInstance().showLong("该设备不支持蓝牙")
            finish()
            return
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, both location permissions are needed before scanning.
                // Otherwise it returns here and continues in onRequestPermissionsResult.
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), requestPermissionCode)
                    return
                }
            }
            // Assigned before the enabled check. So if the user then declines enabling Bluetooth,
            // onDestroy still sees an initialized manager and sends mouse-stop.
            mBleClientManager = BleClientManager.instance(this)
            if (!bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, enableBluetoothRequestCode)
            } else {
                Log.d(TAG, "startScan: $macAddress")
                mBleClientManager.startScan(macAddress, scanCallback)
            }
        }
    }

    /**
     * Sets the flag at once, so touchpad events are forwarded from now on, although mouse-start
     * goes out only 3000 ms later.
     */
    private fun startMouseDelayed() {
        if (!mouseStarted) {
            mouseStarted = true
            findViewById<AppCompatTextView>(ViewIds.iv_mouse).postDelayed(mouseStartRunnable, 3000)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestPermissionCode) {
            var allGranted = true
            // An empty grantResults array leaves allGranted true. initBluetooth then runs again,
            // finds the permissions still missing and asks again.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) allGranted = false
            }
            if (!allGranted) {
                ToastUtil.getInstance().showLong("请授权蓝牙权限")
                finish()
            } else initBluetooth()
        }
    }

    /**
     * Anything other than RESULT_OK, including the user backing out, closes the activity with a
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == enableBluetoothRequestCode) {
            if (resultCode == Activity.RESULT_OK) initBluetooth()
            else {
                ToastUtil.getInstance().showLong("请打开蓝牙")
                finish()
            }
        }
    }
}
