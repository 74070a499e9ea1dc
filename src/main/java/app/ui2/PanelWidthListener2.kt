/*
 * Update listener that sets the panel width for each frame, interpolated between minWidth and
 * maxWidth by the fraction of the animator given at construction, and lays the panel out again.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import com.sellerex.id.R
import kotlin.math.roundToInt

class PanelWidthListener2(
    private val animator: ValueAnimator,
    private val owner: LayoutUpdateAction,
    private val minWidth: Int,
    private val maxWidth: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?
    ) {
        owner.activity.findCachedView<View>(R.id.panel).also { panel ->
            panel.layoutParams.width =
                (minWidth + (maxWidth.toFloat() - minWidth.toFloat()) * animator.animatedFraction)
                    .roundToInt()
            owner.activity.findCachedView<View>(R.id.panel).requestLayout()
        }
    }
}
