/*
 * Animator update listener that watches the width of MainActivity's panel and calls updateHeadSize
 * only on frames where the width differs from the last one seen. The last width lives in the
 * shared IntRef, so its starting value decides whether the first frame triggers an update.
 */
package app.ui2

import android.animation.ValueAnimator
import com.sellerex.id.ui.MainActivity.Companion.updateHeadSize
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import kotlin.jvm.internal.Ref

class PanelWidthListener(private val owner: PanelTransitionAction, private val widthHolder: Ref.IntRef) :
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator){
        (owner.host as MainActivity).let { activityRef ->
            activityRef.findViewById<FrameLayout>(R.id.panel).also { panel ->
                if(widthHolder.element != panel.width) {
                    (owner.host as MainActivity).updateHeadSize()
                }
                widthHolder.element = panel.width
            }
        }
    }
}
