/*
 * Declares drag and swipe callbacks for RecyclerView view holders and implements
 * DraggableListener. Every member body throws NullPointerException without reading its arguments.
 * A call can therefore return normally only through a subclass override of an open member.
 */
package com.chad.library.adapter.base.module

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.DraggableListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class ItemDragAndSwipe:DraggableListener{
    open fun onItemDragStart(holder: RecyclerView.ViewHolder){
        throw NullPointerException()
    }

    open fun onItemSelected(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun clearView(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
    open fun onItemDragEnd(holder: RecyclerView.ViewHolder){
        throw NullPointerException()
    }
    open fun onItemSwiped(holder: RecyclerView.ViewHolder){
        throw NullPointerException()
    }
    public open fun onItemMove(holder: RecyclerView.ViewHolder,  target: RecyclerView.ViewHolder ) {
        throw NullPointerException()
    }
    /**
     * Unlike the other callbacks, this one takes a nullable canvas and a nullable holder.
     */
    open fun onChildDraw(c: Canvas? , holder:RecyclerView.ViewHolder? , dX: Float , dY: Float , isCurrentlyActive: Boolean ){
        throw NullPointerException()
    }

    /**
     * Not open, like attachToRecyclerView and the two enabled checks, so a subclass cannot replace
     * it and every call throws.
     */
    fun setDragHolder(viewHolder: BaseViewHolder) {
        throw NullPointerException()
    }

    fun attachToRecyclerView(mRecyclerView: RecyclerView) {
        throw NullPointerException()
    }

    open fun isLongPressDragEnabled(): Boolean {
        throw NullPointerException()
    }

    fun isItemDragEnabled(): Boolean {
        throw NullPointerException()
    }

    fun isItemSwipeEnabled(): Boolean {
        throw NullPointerException()
    }

    companion object
}
