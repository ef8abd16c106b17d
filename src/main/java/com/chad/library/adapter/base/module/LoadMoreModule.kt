/*
 * Groups the controls for loading more list data and implements LoadMoreListener. No member is
 * open, so a subclass cannot replace any of them. Every call throws NullPointerException without
 * using its arguments, and the getters never return a value.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.listener.LoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class LoadMoreModule : LoadMoreListener {
    fun setPreloadNumber(preLoadNumber:Int) {
        throw NullPointerException()
    }

    fun loadMoreComplete() {
        throw NullPointerException()
    }

    fun loadMoreEnd() {
        throw NullPointerException()
    }

    fun isLoadMoreEnabled(): Boolean {
        throw NullPointerException()
    }

    fun setLoadMoreViewHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }

    fun getLoadMoreView(): LoadMoreView {
        throw NullPointerException()
    }

    fun getLoadMoreStatus(): LoadMoreStatus {
        throw NullPointerException()
    }
}
