/*
 * Callback receiving an IM message together with a separate message string.
 */
package com.selsarix.veldatia.virtualinput.state

import veldatia.channel.iot.ss.channel.im.IMMessage

interface IMMessageCallback {
    fun onMessageReceived(imMessage: IMMessage?, msg: String?)
}
