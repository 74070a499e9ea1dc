/*
 * Places an InfoDialogFragment's content frame beside an anchor and pops it in. It picks the side
 * from the layout direction and startedFromBack, and pads the frame so its edge meets the anchor
 * bounds. It then moves the frame vertically toward the anchor's centre within the anchor's frame,
 * shifts the tails to keep pointing at that centre, and springs the scale from 0.7 to 1. It does
 * nothing unless the dialog allows positioning.
 */
package app.ui2

import androidx.core.view.ViewCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.frameOnScreen
import app.ui.relayout
import com.sellerex.id.R

class DialogTailPositioner(val dialog: InfoDialogFragment, val startedFromBack: Boolean, val anchor: View, val anchorBounds: Rect) : (FrameLayout) -> Unit {
    override fun invoke(view: FrameLayout) {
        if (!dialog.canPosition) {
            return
        }

        val pLayout = view.layoutParams as? FrameLayout.LayoutParams
        // reverse is true in LTR when startedFromBack, or in RTL when not; the frame then sits at
        // the left and is padded on the left.
        val reverse = (ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) == !startedFromBack
        if (pLayout != null) {
            pLayout.gravity = (if (reverse) Gravity.LEFT else Gravity.RIGHT) or Gravity.CENTER_VERTICAL
        }

        dialog.findViewById<ImageView>(R.id.dialogTailStart).visibility = if (startedFromBack) View.VISIBLE else View.GONE
        dialog.findViewById<ImageView>(R.id.dialogTail).visibility = if (!startedFromBack) View.VISIBLE else View.GONE

        anchor.relayout()

        val anchorRect = anchor.frameOnScreen
        val viewRect = view.frameOnScreen
        val targetX: Int
        if (reverse) {
            // Example: anchorBounds.right 300 and a frame left of 100 give 200 px of extra left
            // padding and a pivot 200 px from the left edge.
            val xOffset = anchorBounds.right - viewRect.left
            view.setPadding(view.paddingLeft + xOffset, view.paddingTop, view.paddingRight, view.paddingBottom)
            targetX = xOffset
        } else {
            val xOffset = viewRect.right - anchorBounds.left
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight + xOffset, view.paddingBottom)
            targetX = xOffset
        }
        anchor.relayout()
        // The pivot sits at the padded edge that faces the anchor, so the scale spring grows from
        // there.
        view.pivotX = if (reverse) targetX.toFloat() else (view.width - targetX).toFloat()
        view.pivotY = view.height * 0.5f

        val perceivedTargetY = (anchorBounds.exactCenterY() - viewRect.exactCenterY())
        val minY = anchorRect.top - viewRect.top
        val maxY = anchorRect.bottom - viewRect.bottom
        // keep the dialog within the anchor's vertical bounds
        val targetY = if (perceivedTargetY < minY.toFloat()) {
            minY.toFloat()
        } else if (perceivedTargetY > maxY.toFloat()) {
            maxY.toFloat()
        } else {
            perceivedTargetY
        }
        view.translationY = targetY
        dialog.findViewById<ImageView>(R.id.dialogTail)?.translationY = perceivedTargetY - view.translationY
        dialog.findViewById<ImageView>(R.id.dialogTailStart)?.translationY = perceivedTargetY - view.translationY

        view.scaleX = 0.7f
        view.scaleY = 0.7f
        SpringAnimation(view, DynamicAnimation.SCALE_X, 1f).apply {
            spring.run {
                setDampingRatio(0.5f)
                setStiffness(600f)
            }
            start()
        }
        SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f).apply {
            spring.run {
                setDampingRatio(0.5f)
                setStiffness(600f)
            }
            start()
        }
        view.alpha = 1.0f
    }
}
