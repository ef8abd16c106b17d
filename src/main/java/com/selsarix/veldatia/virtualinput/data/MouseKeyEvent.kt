/*
 * Serializable key event message; the integer code is the only field a caller must supply, and the
 * others take defaults.
 */
package com.selsarix.veldatia.virtualinput.data

import java.io.Serializable

data class MouseKeyEvent(
        var cmd:String="key-event",
        var code:Int,
        var type:String="KEY_EVENT",
        var cid: String="",
        var display: String=""
):Serializable{
}
