/*
 * On each animation frame, slides MainActivity's panel horizontally by the animated fraction of
 * its width, then re-propagates system window insets from the root layout.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.RootFrameLayout

class PanelSlideXListener(private val transition: PanelTransitionAction) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val panel = (transition.host as MainActivity).findViewById<FrameLayout>(R.id.panel)
        val width = panel.width
        // Visibility 0 is View.VISIBLE. While the width is 0 the offset would also be 0, so the
        // panel is shown only once measured; e.g. width 600 at fraction 0.5 gives translationX
        // 300.
        if (width > 0) {
            (transition.host as MainActivity).findViewById<FrameLayout>(R.id.panel).visibility = 0
        }
        (transition.host as MainActivity).findViewById<FrameLayout>(R.id.panel).translationX = width.toFloat() * (animation.animatedValue as Float).toFloat()
        (transition.host as MainActivity).findViewById<RootFrameLayout>(R.id.root_layout).propagateSystemWindowInsets.run()

    }

}
