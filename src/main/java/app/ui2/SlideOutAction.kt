/*
 * When the owning RegionListDialog allows animation, slides the layout given at construction out
 * by its own width over 150 ms with easeOut: to the right in LTR and to the left in RTL. The
 * invoke argument is not read, and without animation nothing moves.
 */
package app.ui2

import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import app.anim.Interpolators

class SlideOutAction(
    private val layout: LinearLayout,
    private val owner: RegionListDialog
) : (LinearLayout) -> Unit {
    override fun invoke(target: LinearLayout) {
        if (owner.shouldAnimate()) {
            layout.animate().run {
                duration = 150
                interpolator = Interpolators.easeOut
                translationX(
                    if (ViewCompat.getLayoutDirection(layout) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        -layout.width.toFloat()
                    } else {
                        layout.width.toFloat()
                    }
                )
                start()
            }
        }
    }
}
