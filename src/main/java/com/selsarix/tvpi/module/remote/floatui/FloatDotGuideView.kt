/*
 * Builds a dimmed full-screen overlay with a button and an icon placed where the floating dot
 * currently is. The constructor casts its context to Activity to read the display height, so the
 * view must be created from an activity. A button click goes to finishDotGuide, which calls the
 * callback set through setDotCallback. If no callback is set, the click does nothing.
 */
package com.selsarix.tvpi.module.remote.floatui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.cocaa.veldatia.virtualinput.R
import com.selsarix.publib.utils.DimensUtils
import kotlin.math.max

class FloatDotGuideView: FrameLayout {

    lateinit var target: ImageView
    lateinit var btn: Button
    var callback: FloatDotGuideCallback? = null

    constructor(context: Context): super(context) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT)
        // Alpha 204 of 255 gives black at about 80 percent opacity.
        setBackgroundColor(Color.argb(204, 0, 0, 0))
        btn = Button(context)
        btn.setBackgroundResource(R.drawable.vi_guide_3)
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        params.leftMargin = DimensUtils.dp2Px(btn.context, 62f)
        val dm = DisplayMetrics()
        val act = context as Activity
        val windowManager = act.windowManager
        windowManager.getDefaultDisplay().getMetrics(dm)
        // Puts the button 100 dp above the vertical centre. For example, a 1080 px tall display
        // where dp2Px(100f) returns 200 gives 540 - 200 = 340 px.
        params.topMargin = dm.heightPixels / 2 - DimensUtils.dp2Px(btn.context, 100f)
        btn.layoutParams = params
        btn.setOnClickListener {
            finishDotGuide()
        }
        addView(btn)

        target = ImageView(context)
        target.setImageResource(R.drawable.vi_guide_last_icon)
        target.setBackgroundResource(R.drawable.vi_guide_last_icon_bg)
        val params6 = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        params6.topMargin = VirtualInputFloatView.params.topMargin
        // Subtracts the common padding from the dot's left margin and clamps at 0. For example, a
        // margin of 10 with padding 16 gives 0 instead of -6.
        params6.leftMargin = max(0, VirtualInputFloatView.params.leftMargin-  target.resources.getDimension(R.dimen.vi_common_padding).toInt())
        target.layoutParams = params6
        addView(target)


    }

    fun setDotCallback(callback: FloatDotGuideCallback) {
        this.callback = callback
    }

    fun finishDotGuide() {
        callback?.onDotGuideFinish()
    }

    interface FloatDotGuideCallback {
        fun onDotGuideFinish()
    }
}
