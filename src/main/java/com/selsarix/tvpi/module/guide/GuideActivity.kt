/*
 * Shows a four-page onboarding pager that the user leaves only through the start button. onCreate
 * sets the layout and status bar, then initView binds the pager, its GuideAdapter and the four
 * indicator views, and setListener wires the button and page changes. setListener must run after
 * initView because it uses the views that initView finds. Each page selection recolours the
 * indicators, and pressing start saves a flag through SpUtil before opening the next screen.
 */
package com.selsarix.tvpi.module.guide

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.res.DrawableRes2
import app.res.LayoutRes
import app.res.ResourceIds
import app.base.splash.SplashCallback
import com.selsarix.publib.utils.SpUtil
import com.selsarix.runtime.UnLoginable
import com.selsarix.tvpi.navigation.NavigatorCallback
import com.selsarix.tvpi.util.DurationScroller
import com.selsarix.tvpi.util.StatusBarHelper
import com.selsarix.tvpi.view.CustomViewPager
import com.youth.banner.listener.OnPageChangeListener

class GuideActivity : AppCompatActivity(), NavigatorCallback, UnLoginable, SplashCallback {
    var guideAdapter: GuideAdapter? = null
    var viewpager: CustomViewPager? = null
    var tvStart: TextView? = null
    /**
     * Holds four nulls until initView replaces it with the indicator views, in page order.
     */
    private var arr = arrayOfNulls<TextView>(4)

    private fun initView() {
        tvStart = findViewById(ResourceIds.tv_start_new)
        viewpager = findViewById(ResourceIds.view_pager_new)
        arr = arrayOf(
            findViewById(ResourceIds.id_guide_icon_1),
            findViewById(ResourceIds.id_guide_icon_2),
            findViewById(ResourceIds.id_guide_icon_3),
            findViewById(ResourceIds.id_guide_icon_4)
        )
        guideAdapter = GuideAdapter(this)
        viewpager?.adapter = guideAdapter
        viewpager?.setScroll(true)
        // Swap ViewPager's internal scroller for one with a custom duration
        try {
            // If any reflection step throws, the exception is dropped and the pager keeps its
            // stock scroller.
            val x = ViewPager::class.java.getDeclaredField("mScroller")
            x.isAccessible = true
            val scroller = DurationScroller(viewpager?.context, LinearInterpolator())
            x[viewpager] = scroller
            scroller.setDuration(400)
        } catch (e: Exception) {
        }
    }

    private fun setListener() {
        tvStart?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stores true under the key that getGuideKey and guideShow also return, before the
                // next screen opens.
                SpUtil.putBoolean(this@GuideActivity, GUIDE_SHOW, true)
                val intent = Intent()
                // setPackage limits the implicit action to this app's own package; finish then
                // removes the guide from the back stack.
                intent.setPackage(this@GuideActivity.getPackageName())
                intent.action = "com.selsarix.sharescreen"
                startActivity(intent)
                finish()
            }
        })
        // One object satisfies both the banner library's and ViewPager's listener interfaces; only
        // onPageSelected does work.
        viewpager?.addOnPageChangeListener(object : OnPageChangeListener, ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.d(GUIDE_SHOW, "-----position:$position")
                val length = arr.size
                // Exactly one indicator gets bg_ff188cff: for position 2, arr[2] gets it and
                // arr[0], arr[1], arr[3] get bg_33188cff.
                for (i in 0 until length) {
                    if (i == position) {
                        arr[i]?.setBackgroundResource(DrawableRes2.bg_ff188cff)
                    } else {
                        arr[i]?.setBackgroundResource(DrawableRes2.bg_33188cff)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_guide_new)
        StatusBarHelper.translucent(this)
        StatusBarHelper.setStatusBarLightMode(this)
        initView()
        setListener()
    }

    /**
     * Back does nothing here, so only the start button leaves the guide.
     */
    override fun onBackPressed() {}

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Serves as both the preference key and the log tag.
         */
        private var GUIDE_SHOW = "guide_show"

        val guideShow: String
            get() = GUIDE_SHOW

        @JvmField
        val instance = this

        fun getGuideKey(): String = GUIDE_SHOW
    }
}
