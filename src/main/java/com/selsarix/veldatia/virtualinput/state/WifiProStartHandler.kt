/*
 * Listens for two dispatcher protocols on behalf of an activity. A start message opens the virtual
 * remote controller for the given MAC, unregisters this listener and finishes the activity two
 * seconds later. An exit message finishes the activity at once.
 */
package com.selsarix.veldatia.virtualinput.state

import android.app.Activity
import android.util.Log
import com.selsarix.veldatia.virtualinput.data.AuthenticationNetData
import com.selsarix.veldatia.virtualinput.module.activity.VirtualRemoteControllerActivity
import com.google.gson.Gson
import core.common.messaging.MessageDispatcher.MessageListener
import core.common.messaging.MessageDispatcher

class WifiProStartHandler(private val activity: Activity, private val mac: String) :
    MessageListener {
    /**
     * These are the subscription names, and onReceiveMessage compares the parsed proto field
     * against the same values.
     */
    override fun getProtocols(): ArrayList<String> {
        return arrayListOf(startProto, exitProto)
    }

    private val startProto = "wifi_pro_start"
    private val exitProto = "wifi_pro_exit"

    fun getActivity(): Activity {
        return activity
    }

    override fun onReceiveMessage(msg: String?) {
        msg?.let { message ->
            val netData =
                Gson().fromJson(message, AuthenticationNetData::class.java)
            // The message is JSON whose proto field picks the action; a null message or any other
            // proto does nothing.
            if (netData.proto == startProto) {
                Log.d("wifiProStart", "wifiProStart")
                VirtualRemoteControllerActivity.start(
                    getActivity(),
                    mac
                )
                // Unregisters so that no later start or exit message reaches this handler once the
                // controller is opening.
                MessageDispatcher.getInstance(activity).removeListener(this)
                // close this screen shortly after the remote controller has been opened
                activity.window.decorView.postDelayed({ getActivity().finish() }, 2000)
            } else if (netData.proto == exitProto) {
                getActivity().finish()
            }
        }
    }
}
