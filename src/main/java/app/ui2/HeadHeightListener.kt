/*
 * Animator update listener for a panel transition in MainActivity. Each frame interpolates the
 * head height from the panel's current height toward computeOffsetTop, truncated to an int, and
 * gives the body a bottom margin equal to what is left.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.ui.marginLayoutParams
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import kotlin.math.roundToInt

class HeadHeightListener(private val animator: ValueAnimator, private val owner: PanelTransitionAction):
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator){
        val activityRef = owner.host as MainActivity

        val endHeight = activityRef.computeOffsetTop
        val endPanelHeight = endHeight.toInt()

        val panelHeight = activityRef.findViewById<FrameLayout>(R.id.panel).height

        val value = animator.animatedValue as Float
        // For example, with a panel height of 400, a target of 1000 and a value of 0.5, the head
        // height is 600 × 0.5 + 400 = 700.
        val fixedHeight = ((endPanelHeight - panelHeight) * value + panelHeight).roundToInt()
        activityRef.findViewById<FrameLayout>(R.id.head).layoutParams.height = fixedHeight
        activityRef.findViewById<FrameLayout>(R.id.head).requestLayout()

        activityRef.findViewById<FrameLayout>(R.id.body).marginLayoutParams?.apply {
            // Head height plus this margin equals the target, here 700 + 300 = 1000.
            bottomMargin = endPanelHeight - fixedHeight
        }
        activityRef.findViewById<FrameLayout>(R.id.body).requestLayout()
    }
}
