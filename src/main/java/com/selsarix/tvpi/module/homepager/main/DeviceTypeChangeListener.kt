package com.selsarix.tvpi.module.homepager.main

import com.selsarix.smartscreen.connect.callback.ConnectListenerAdapter
import com.selsarix.smartscreen.data.channel.events.ConnectEvent

import veldatia.channel.iot.ss.session.Session

/**
 * Tells the callback when the kind of the connected device (its register type, such as "tv" or
 * "dongle") changes; null means nothing is connected. The same type twice is told once.
 */
class DeviceTypeChangeListener(private val callback: Callback) : ConnectListenerAdapter() {

    interface Callback {
        fun onDeviceTypeChange(deviceType: String?)
    }

    @Volatile
    private var deviceType: String? = null

    override fun onConnectSuccess(event: ConnectEvent) {
        update(event.device?.zpRegisterType)
    }

    override fun onSessionDisconnect(session: Session) {
        update(null)
    }

    override fun onConnectCleared() {
        update(null)
    }

    private fun update(type: String?) {
        if (type == deviceType) return
        deviceType = type
        callback.onDeviceTypeChange(type)
    }
}
