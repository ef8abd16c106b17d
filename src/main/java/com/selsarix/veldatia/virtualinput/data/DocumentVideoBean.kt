/*
 * Serializable name, path and playback state of a video.
 */
package com.selsarix.veldatia.virtualinput.data

import java.io.Serializable

class DocumentVideoBean:Serializable {
    var name: String? = null
    var path: String? = null
    /**
     * Starts at 0, which equals VIDEO_STOP, so a new bean counts as stopped.
     */
    var state = 0

    companion object{
        const val VIDEO_STOP = 0
        const val VIDEO_PLAY = 1
    }
}
