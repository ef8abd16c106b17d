/*
 * Lets the user show or hide a connect code on the paired TV from a switch. onCreate sends a state
 * query through pushToTv, which picks between sending a command and opening a connection screen
 * based on the connect state. Switch changes send show or hide commands and toggle the code image
 * at once. While resumed, the activity listens on EventBus for BindCodeInfoEvent replies, which
 * set both the image and the switch.
 */
package com.selsarix.tvpi.module.mine

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import app.tvpi.res.R
import com.selsarix.publib.base.BaseActivity
import com.selsarix.smartscreen.data.channel.CmdData
import com.selsarix.smartscreen.connect.ConnectManager
import com.selsarix.smartscreen.data.channel.events.BindCodeInfoEvent
import com.selsarix.tvpi.module.connection.ConnectDialogActivity
import com.selsarix.tvpi.module.connection.WifiConnectActivity
import com.selsarix.tvpi.navigation.NavigatorEvents
import com.selsarix.tvpi.util.StatusBarHelper
import com.selsarix.tvpi.view.CommonTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import remote.api.SmartFacade

class BindCodeSetActivity : BaseActivity(), NavigatorEvents {
    /**
     * Every command for this screen goes through here. The connect state decides the outcome: 0,
     * or missing device info, opens the connect dialog; 2 or 3 sends the command; any other state
     * opens the Wi-Fi connect screen. For example, state 1 with device info present goes to
     * WifiConnectActivity.
     */
    private fun pushToTv(param: String) {
        val connectManager = ConnectManager.getInstance()
        val connectState = connectManager.connectState
        val deviceInfo = SmartFacade.getDeviceInfo()
        Log.d(TAG, "pushToTv: connectState$connectState")
        Log.d(TAG, "pushToTv: deviceInfo$deviceInfo")
        if (connectState == 0 || deviceInfo == null) {
            ConnectDialogActivity.start(this)
            return
        }
        // Commands are only sent in connect states 2 and 3
        if (connectState == 2 || connectState == 3) {
            // The param string is the action name sent to the TV, such as showConnectCode or
            // getConnectCodeState.
            val cmdData = CmdData()
            cmdData.cmd = "cmdToDongle"
            cmdData.type = CmdData.CMD_TYPE.STATE.toString()
            cmdData.param = param
            val json: String = cmdData.toJson()
            ConnectManager.getInstance().sendCommand(json, "ss-iotclientID-9527", -1)
            Log.d(TAG, "sendCmd: $param")
        } else {
            WifiConnectActivity.start(this)
        }
    }

    private fun requestConnectCodeState() {
        pushToTv("getConnectCodeState")
    }

    /**
     * Must run after setContentView, because every view here is looked up by id.
     */
    fun initView() {
        val switch = findViewById<Switch>(R.id.bindCodeSwitch)
        switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // The image is updated at once, without waiting for a reply, and a later
                // BindCodeInfoEvent can overwrite it.
                if (isChecked) {
                    pushToTv("showConnectCode")
                    val imageView = findViewById<ImageView>(R.id.bind_code_img)
                    imageView.visibility = View.VISIBLE
                } else {
                    pushToTv("hideConnectCode")
                    val imageView = findViewById<ImageView>(R.id.bind_code_img)
                    imageView.visibility = View.GONE
                }
            }
        })
        val titleBar = findViewById<CommonTitleBar>(R.id.code_set_title_bar)
        titleBar.setOnClickListener(object : CommonTitleBar.TitleBarClickListener {
            override fun onClick(position: CommonTitleBar.ClickPosition) {
                if (position == CommonTitleBar.ClickPosition.LEFT) {
                    this@BindCodeSetActivity.finish()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TAG is set before anything below logs with it.
        TAG = BindCodeSetActivity::class.java.simpleName
        StatusBarHelper.makeTransparent(this)
        StatusBarHelper.setLightMode(this)
        setContentView(R.layout.activity_bindcode_set)
        // The reply comes back as a BindCodeInfoEvent, which onEvent handles.
        requestConnectCodeState()
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindCodeInfoEvent) {
        Log.d(TAG, "onEvent: isShowConnectCode" + event.isShowConnectCode)
        // The event sets the image and the switch to the TV's reported state. Setting isChecked to
        // a new value fires the listener from initView, which sends another show or hide command.
        if (event.isShowConnectCode) {
            findViewById<View>(R.id.bind_code_img).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.bind_code_img).visibility = View.GONE
        }
        findViewById<View>(R.id.bindCodeSwitch).visibility = View.VISIBLE
        (findViewById<View>(R.id.bindCodeSwitch) as Switch).isChecked = event.isShowConnectCode
    }

    /**
     * Unregistering here and registering in onResume means events that arrive while the screen is
     * paused are not delivered to it.
     */
    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
