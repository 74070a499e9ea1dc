/*
 * Entry animation for the profile actions popup: it positions the frame just below the anchor
 * rectangle and springs its scale from 0.7 to full size.
 */
package app.publicprofile

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ui.frameOnScreen
import app.ui.relayout
import com.android.billingclient.api.DisplayDensity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

class PopupEntryAnimation(
        val fragment:ProfileActionsDialogFragment,
        val anchorView:View,
        val anchorRect:Rect
):(FrameLayout)->Unit{
    override fun invoke(view: FrameLayout) {
        if(!fragment.isReady()) return
        (view.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        anchorView.relayout()
        view.pivotX = view.width * .5f
        // Pivot at top centre, so the scale grows downward from the top edge.
        view.pivotY = 0f
        // Aligns centres: anchor centre x 540 and frame centre x 400 give translationX 140.
        view.translationX = anchorRect.exactCenterX() - view.frameOnScreen.exactCenterX()
        // Anchor bottom 300, frame top 100 and scale 3 give 200 + 45 = 245.
        view.translationY = (anchorRect.bottom - view.frameOnScreen.top) + 15 * DisplayDensity.scale
        view.scaleX = .7f
        view.scaleY = .7f
        SpringAnimation(view, DynamicAnimation.SCALE_X, 1f).apply {
            spring.apply {
                // A damping ratio below 1 lets the scale overshoot 1 before settling.
                setDampingRatio(.5f)
                setStiffness(600f)
            }
            start()
        }
        SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f).apply {
            spring.apply {
                setDampingRatio(.5f)
                setStiffness(600f)
            }
            start()
        }
        view.alpha = 1f
    }

}
