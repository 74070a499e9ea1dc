/*
 * Animates the width of the activity's head view from startValue toward
 * contentWidthForOffsetCalculation. Frames are skipped while that target is null.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import androidx.lifecycle.q0_2
import com.sellerex.id.R

class HeadWidthAnimator(
    private val animator: ValueAnimator,
    private val startValue: Int,
    private val owner: LayoutUpdateAction
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.activity.contentWidthForOffsetCalculation?.let {
            with(owner.activity.findViewById<FrameLayout>(R.id.head)) {
                // This is a linear step: a start of 100, a target of 300 and a fraction of 0.5
                // give 200.0, which goes through q0_2.i before becoming the width.
                this.layoutParams.width =
                    q0_2.i(startValue + (it - startValue) * animator.animatedFraction)
            }

            owner.activity.findViewById<FrameLayout>(R.id.head).requestLayout()
        }
    }
}
