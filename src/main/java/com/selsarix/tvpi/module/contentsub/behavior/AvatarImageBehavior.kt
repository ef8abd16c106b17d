/*
 * Moves and shrinks an avatar image as the app bar collapses, ending as a small circle in the
 * toolbar area. AppBarLayout changes drive its position, scale and shadow. CollapsingToolbarLayout
 * changes create a circular copy of the image inside that layout once, then keep its drawable in
 * sync. The copy can only be built after the first AppBarLayout change has captured the offsets,
 * and it is visible only at full collapse.
 */
package com.selsarix.tvpi.module.contentsub.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selsarix.publib.utils.DisplayUtil
import com.selsarix.tvpi.util.DensityUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import core.common.res.Styles

class AvatarImageBehavior(private val context: Context, attrs: AttributeSet?):CoordinatorLayout.Behavior<ShapeableImageView>(context, attrs) {

    /**
     * Set on the first AppBarLayout change, so the start position, width and targets are measured
     * once, from the layout at that moment.
     */
    private var layoutInitialized = false

    private var appBarY = 0

    private var avatarWidth = 0

    private var startX = 0
    private var startY = 0

    private var avatarSize = 0
    private var targetX = 0
    private var targetY = 0

    private var toolbarHeight = 0

    private var centerOffset = 0

    private var avatarView: ShapeableImageView? = null

    private val accelerateInterpolator: Interpolator = AccelerateInterpolator()
    private val decelerateInterpolator: Interpolator = DecelerateInterpolator()
    private val linearInterpolator: Interpolator = LinearInterpolator()

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ShapeableImageView,
        dependency: View
    ): Boolean {
        return dependency is AppBarLayout || dependency is CollapsingToolbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ShapeableImageView,
        dependency: View
    ): Boolean {

        if(dependency is AppBarLayout) {
            if (!layoutInitialized) {
                initOffsets(child, dependency)
                layoutInitialized = true
            }

            // Collapse fraction: 0 while the app bar is at its captured Y and 1 once it has moved
            // up by its whole scroll range; e.g. a range of 300 with Y gone from 0 to -150 gives
            // 0.5.
            val offset = (appBarY - dependency.getY()) / dependency.totalScrollRange
            val scaleOffset = decelerateInterpolator.getInterpolation(offset)
            // centerOffset is subtracted because scaling happens about the view's centre, so the
            // shrunken image sits inset by half the lost width; the view must land that far up and
            // left of the target.
            val distanceY = (targetY - startY - centerOffset) * scaleOffset + startY
            val linearOffset = linearInterpolator.getInterpolation(offset)
            val avatarWidth = this.avatarWidth + linearOffset * (this.avatarSize - this.avatarWidth)
            // X follows an accelerating curve while Y decelerates, so the avatar rises first and
            // slides sideways late.
            val accOffset = accelerateInterpolator.getInterpolation(linearOffset)
            val distanceX = (targetX - startX - centerOffset) * accOffset + startX

            //缩放
            val scaleXY: Float = avatarWidth / this.avatarWidth
            child.scaleX = scaleXY
            child.scaleY = scaleXY

            //移动
            child.x = distanceX
            child.y = distanceY

            //设置显示
            if(avatarView != null) avatarView!!.visibility = if (scaleOffset >= 1f) View.VISIBLE else View.GONE

            //阴影
            if(scaleOffset >= 1f) {
                child.elevation = 0f
                if(avatarView != null) avatarView!!.visibility = View.VISIBLE
            } else {
                child.elevation = DensityUtils.dp2px(2f)
                if(avatarView != null) avatarView!!.visibility = View.GONE
            }

        } else if(dependency is CollapsingToolbarLayout){

            // avatarSize stays 0 until initOffsets has run, so nothing is built before the first
            // AppBarLayout change.
            if(avatarSize <= 0 || targetX < 0 || targetY < 0){
                return true
            }

            // Built once as a square of avatarSize, at targetX from the left, and centred in the
            // bottom toolbarHeight band by half the leftover height.
            if(avatarView == null){
                avatarView = ShapeableImageView(context)
                avatarView?.visibility = View.GONE
                dependency.addView(avatarView)
                val lp = avatarView!!.layoutParams as FrameLayout.LayoutParams
                lp.width = avatarSize
                lp.height = avatarSize
                lp.leftMargin = targetX
                lp.bottomMargin = (toolbarHeight - avatarSize)/2
                lp.gravity = Gravity.BOTTOM
                avatarView!!.layoutParams = lp
                avatarView!!.elevation = 0f

                val shapeModel = ShapeAppearanceModel.builder(context, Styles.CircleStyle, 0).build()
                avatarView!!.shapeAppearanceModel = shapeModel
            }

            // Refreshed on every change so the copy shows whatever the moving avatar currently
            // displays.
            avatarView!!.setImageDrawable(child.drawable)

        }

        return true
    }

    /**
     * Adding 0.5 before toInt rounds these positive values to the nearest pixel.
     */
    private fun initOffsets(avatar: ShapeableImageView, appBarLayout: AppBarLayout){
        appBarY = (appBarLayout.y + 0.5f).toInt()
        avatarWidth = avatar.width

        startX = (avatar.x + 0.5f).toInt()
        startY = (avatar.y + 0.5f).toInt()

        avatarSize = (DensityUtils.dp2px(28) + 0.5f).toInt()
        targetX = (DensityUtils.dp2px(49) + 0.5f).toInt()

        toolbarHeight = DensityUtils.dp2px(44)
        // Centres the target in a 44dp toolbar below the status bar, shifted by the app bar's
        // starting Y.
        targetY = (toolbarHeight - avatarSize)/2 + appBarY + DisplayUtil.getStatusBarHeight(context)

        // Half the width lost by shrinking; e.g. 200 px to 84 px gives 58.
        centerOffset = ((avatarWidth - avatarSize)/2f + 0.5f).toInt()
    }
}
