package com.selsarix.tvpi.util

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [onClick] unless it comes within [interval] ms of the last one passed.
 */
class DebouncedClickListener(
    private val interval: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastTime != 0L && now - lastTime < interval) {
            return
        }
        lastTime = now
        onClick.invoke(v)
    }
}
