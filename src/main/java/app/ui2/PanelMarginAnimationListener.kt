/*
 * On each frame, interpolates the panel's top margin from startMargin to the activity's
 * topInsetHeight and the head background's corner radius from startValue to headerOffset, using
 * the stored animator's fraction rather than the one passed in, then requests layout.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.ui.marginLayoutParams
import com.sellerex.id.R

class PanelMarginAnimationListener(val animator: ValueAnimator, val startMargin: Int, val startValue: Float, val host: LayoutUpdateAction) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (host.activity.findViewById<FrameLayout>(R.id.panel).marginLayoutParams)?.apply {
            topMargin = androidx.lifecycle.q0_2.i(startMargin + ((host.activity.topInsetHeight - startMargin) * animator.animatedFraction))
        }
        (host.activity.headBackgroundDrawable).cornerRadius = (startValue + ((host.activity.headerOffset - startValue) * animator.animatedFraction))
        host.activity.findViewById<FrameLayout>(R.id.panel).requestLayout()
    }
}
