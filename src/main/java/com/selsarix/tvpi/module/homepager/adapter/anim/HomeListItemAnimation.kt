/*
 * Defines the home list's item animations. An added item starts at 60% scale and fully
 * transparent, then grows to full size and opacity over addDuration. A removed item fades to
 * transparent over removeDuration. Each animation gets a listener built for its own holder.
 */
package com.selsarix.tvpi.module.homepager.adapter.anim

import androidx.recyclerview.widget.RecyclerView

class HomeListItemAnimation : BaseItemAnimator() {

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // With the pivot at the left edge, the item grows rightwards from its start instead of
        // from its centre.
        holder.itemView.pivotX = 0.0f
        holder.itemView.scaleX = 0.6f
        holder.itemView.scaleY = 0.6f
        holder.itemView.alpha = 0f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.scaleX(1f)
        animation.scaleY(1f)
        animation.alpha(1f)
        animation.setDuration(addDuration)
            .interpolator = animation.interpolator
        animation.setListener(AddAnimationListener(holder))
        animation.start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.alpha(0f)
        animation.setDuration(removeDuration)
            .interpolator = animation.interpolator
        animation.setListener(RemoveAnimationListener(holder))
        animation.start()
    }
}
