/*
 * Callback interface for business state changes, visibility, app entry and exit by id, and
 * closing.
 */
package com.selsarix.veldatia.virtualinput.state

import com.selsarix.smartscreen.businessstate.`object`.BusinessState

interface BusinessStateListener {
    fun onStateChanged(state: BusinessState?)
    fun setVisible(visible: Boolean)
    fun onEnter(appId: String)
    fun onExit(appId: String)
    fun onClose()
}
