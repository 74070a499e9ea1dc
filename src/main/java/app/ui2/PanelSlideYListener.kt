/*
 * On each animation frame, slides MainActivity's panel vertically by the animated fraction of its
 * height, then re-propagates system window insets from the root layout.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.RootFrameLayout

class PanelSlideYListener(private val transition: PanelTransitionAction) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val panel = (transition.host as MainActivity).findViewById<FrameLayout>(R.id.panel)
        val height = panel.height
        // Visibility 0 is View.VISIBLE. While the height is 0 the offset would also be 0, so the
        // panel is shown only once measured; e.g. height 800 at fraction 0.25 gives translationY
        // 200.
        if (height > 0) {
            (transition.host as MainActivity).findViewById<FrameLayout>(R.id.panel).visibility = 0
        }
        (transition.host as MainActivity).findViewById<FrameLayout>(R.id.panel).translationY = height.toFloat() * (animation.animatedValue as Float).toFloat()
        (transition.host as MainActivity).findViewById<RootFrameLayout>(R.id.root_layout).propagateSystemWindowInsets.run()

    }

}
