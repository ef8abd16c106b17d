/*
 * Serializable scroll command in which only extra has no default, so every caller must supply it.
 */
package com.selsarix.veldatia.virtualinput.data

import java.io.Serializable

data class PageUpDownData(
    var cmd:String="scrollY",
    var extra:String,
    var control_obj:String="web_control"
):Serializable {
}
