/*
 * Shows four image slots whose icons and click targets come from the first four entries of a
 * FunctionBean list. Init inflates the layout and binds click listeners once. Each listener reads
 * the current list when clicked, so setData can replace the list without rebinding. Each view
 * lookup goes through findCachedView, which keeps the result of each id lookup.
 */
package com.selsarix.tvpi.module.homepager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.res.R
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.function.FunctionBean
import com.selsarix.tvpi.util.RouteUtils

class ToolView(val initContext: Context, attrs: AttributeSet) : FrameLayout(initContext, attrs) {
    private var functions: List<FunctionBean> = emptyList()

    init {
        LayoutInflater.from(initContext).inflate(R.layout.view_tool_layout, this, true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // getOrNull makes a click on a slot with no matching entry do nothing; a missing or
        // non-ImageView id throws and is only logged.
        try {
            (findCachedView(R.id.image0) as ImageView).setOnClickListener { functions.getOrNull(0)?.let { RouteUtils.openUrl(initContext, it.uri()) } }
            (findCachedView(R.id.image1) as ImageView).setOnClickListener { functions.getOrNull(1)?.let { RouteUtils.openUrl(initContext, it.uri()) } }
            (findCachedView(R.id.image2) as ImageView).setOnClickListener { functions.getOrNull(2)?.let { RouteUtils.openUrl(initContext, it.uri()) } }
            (findCachedView(R.id.image3) as ImageView).setOnClickListener { functions.getOrNull(3)?.let { RouteUtils.openUrl(initContext, it.uri()) } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty list is ignored, so the previous entries and icons stay in place.
     */
    fun setData(data: List<FunctionBean>) {
        if (data.isNotEmpty()) {
            this.functions = data
            loadIcons()
        }
    }

    /**
     * 加载icons
     */
    private fun loadIcons() {
        // With fewer than four entries, indexing throws at the first missing one and is caught.
        // Earlier slots get new icons, and later slots keep whatever they showed before.
        try {
            GlideHelper.withContext(initContext).load(functions[0].icon).into(findCachedView(R.id.image0) as ImageView)
            GlideHelper.withContext(initContext).load(functions[1].icon).into(findCachedView(R.id.image1) as ImageView)
            GlideHelper.withContext(initContext).load(functions[2].icon).into(findCachedView(R.id.image2) as ImageView)
            GlideHelper.withContext(initContext).load(functions[3].icon).into(findCachedView(R.id.image3) as ImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Created on first lookup. A null findViewById result is stored, but the null check treats it
     * as a miss, so the next call looks it up again.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}
