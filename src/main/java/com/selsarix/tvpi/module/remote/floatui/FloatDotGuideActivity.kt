/*
 * Shows the dot guide overlay in its own activity and closes it when the guide reports it is done.
 * start launches it from any context. onCreate builds the view and registers a callback that
 * notifies VirtualInputUtils and then finishes. Back presses do nothing, so that callback is the
 * exit path shown here.
 */
package com.selsarix.tvpi.module.remote.floatui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.selsarix.veldatia.virtualinput.utils.VirtualInputUtils

class FloatDotGuideActivity : AppCompatActivity()  {

    var view: FloatDotGuideView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = FloatDotGuideView(this)
        view?.setDotCallback(object :FloatDotGuideView.FloatDotGuideCallback{
            override fun onDotGuideFinish() {
                Log.d("GuideVI", "onDotGuideFinish")
                VirtualInputUtils.onDotGuideShowFinish(this@FloatDotGuideActivity)
                finish()
            }
        })
        setContentView(view)
    }

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the closing animation, and the call has to come after
        // super.finish.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back is ignored while the guide is shown
    }

    companion object {

        public fun start(context: Context) {
            val intent = Intent().apply {
                setClass(context, FloatDotGuideActivity::class.java)
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
