/*
 * Update listener that, on each frame of the panel animation, calls updateHeadSize only when the
 * panel's height differs from the last height seen.
 */
package app.ui2

import android.animation.ValueAnimator
import com.sellerex.id.ui.MainActivity.Companion.updateHeadSize
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import kotlin.jvm.internal.Ref

class PanelHeightListener(
    private val owner: PanelTransitionAction,
    private val maxHeight: Ref.IntRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        (owner.`host` as MainActivity).also { ownerActivity ->
            val panel = ownerActivity.findCachedView<View>(R.id.panel)
            // maxHeight is shared with PanelTransitionAction, which seeds it with the panel height
            // at the start. Frame heights 800, 800, 760 from a seed of 800 trigger one update, on
            // the third frame.
            panel.height.let { newHeight ->
                if (maxHeight.element != newHeight) {
                    ownerActivity.updateHeadSize()
                }
                maxHeight.element = newHeight
            }
        }
    }
}
