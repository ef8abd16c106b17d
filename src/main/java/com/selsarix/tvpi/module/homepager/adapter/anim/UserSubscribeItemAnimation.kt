/*
 * Animates the subscription list, with each animation started after a per-holder delay taken from
 * BaseItemAnimator. Added rows scale up from 60% and fade in, and removed rows shrink to 60% and
 * fade out. When an add finishes, AddFlashListener runs a short background-colour animation on the
 * row and then passes the end event on to AddAnimationListener.
 */
package com.selsarix.tvpi.module.homepager.adapter.anim

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView

class UserSubscribeItemAnimation : BaseItemAnimator() {

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Clears any running view animation so it cannot override the starting scale and alpha set
        // next.
        holder.itemView.clearAnimation()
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
        animation.setListener(AddFlashListener(holder))
        animation.startDelay = getAddDelay(holder)
        animation.start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.scaleX(0.6f)
        animation.scaleY(0.6f)
        animation.alpha(0f)
        animation.setDuration(removeDuration)
            .interpolator = animation.interpolator
        animation.setListener(RemoveAnimationListener(holder))
        animation.startDelay = getRemoveDelay(holder)
        animation.start()
    }

    inner class AddFlashListener(val holder: RecyclerView.ViewHolder) : AddAnimationListener(holder) {
        override fun onAnimationEnd(animation: Animator) {
            // Flash the item background twice after it has been added
            val animator = ObjectAnimator.ofInt(
                holder.itemView, "backgroundColor",
                0x26188CFF, 0X00ffffff, 0x26188CFF, 0X00ffffff
            )
            // The 400 ms span covers four colour keyframes, so each of the three transitions takes
            // about 133 ms.
            animator.duration = 400
            // ArgbEvaluator blends each colour channel separately. Plain integer interpolation of
            // the packed values would give wrong intermediate colours.
            animator.setEvaluator(ArgbEvaluator())
            animator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd also fires when the animation is cancelled, so the row ends
                    // on the last keyframe colour either way.
                    holder.itemView.setBackgroundColor(0X00ffffff)
                }

                override fun onAnimationStart(animation: Animator) {
                    holder.itemView.setBackgroundColor(0x26188CFF)
                }
            })
            animator.start()
            // The base listener's end handling runs as soon as the flash starts, without waiting
            // for the flash to finish.
            super.onAnimationEnd(animation)
        }

    }
}
