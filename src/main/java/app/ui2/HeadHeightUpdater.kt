/*
 * Animates the head's height each frame from a start height toward the activity's current content
 * height.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.sellerex.id.R

class HeadHeightUpdater(
        val animator: ValueAnimator,
        val startHeight: Int,
        val owner: LayoutUpdateAction
): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(p0: ValueAnimator?) {
        val activity = owner.activity

        // The frame is skipped while that height is unknown.
        val top = activity.contentHeightForOffsetCalculation ?: return
        val head = activity.findCachedView<FrameLayout>(R.id.head)
        // Linear blend by animated fraction, e.g. start 200, target 300, fraction 0.25 gives 225.
        head.layoutParams.height = Math.round(startHeight + (top - startHeight) * animator.animatedFraction)
        activity.findCachedView<FrameLayout>(R.id.head).requestLayout()
    }
}
