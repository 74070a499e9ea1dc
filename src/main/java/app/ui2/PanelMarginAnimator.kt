/*
 * Animates the left margin of the activity's panel view from startValue toward leftInsetWidth,
 * reading the target again on every frame.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import androidx.lifecycle.q0_2
import app.ui.marginLayoutParams
import com.sellerex.id.R

class PanelMarginAnimator(
    private val animator: ValueAnimator,
    private val startValue: Int,
    private val owner: LayoutUpdateAction
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.activity.findViewById<FrameLayout>(R.id.panel)
            .marginLayoutParams?.let {
                // For example, a start of 0, an inset of 48 and a fraction of 0.25 give 12.0,
                // which is passed through q0_2.i. Layout is requested even when there are no
                // margin params.
                it.leftMargin =
                    q0_2.i(startValue + (owner.activity.leftInsetWidth - startValue) * animator.animatedFraction)
            }

        owner.activity.findViewById<FrameLayout>(R.id.panel).requestLayout()
    }
}
