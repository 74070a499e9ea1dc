/*
 * Brings the activity's head and panel in line with the top back stack entry. In order, it updates
 * the head background drawable, animates the panel width on tablet-like screens, and animates the
 * head size and panel margins. Each animator is stored on the activity, and the previous one is
 * cancelled first, so that two animations never write the same layout values at once.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.anim.Interpolators
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.RootFrameLayout
import app.ui.marginLayoutParams

class LayoutUpdateAction(val activity: MainActivity) : (FrameLayout) -> Unit {

    override fun invoke(p1: FrameLayout) {

        // May be null when the back stack is empty. Then bubbles are turned off, the gradient is
        // shown and no subtitle image is passed.
        val backStackEntry = activity.backStack.peek()

        fun updateHeadBackgroundDrawable() {

            val drawable = activity.headBackgroundDrawable

            // Bubbles run only if system animations are on and the entry is marked animated.
            val isDrawing = activity.areSystemAnimationsEnabled() && backStackEntry?.isAnimated == true


            drawable.isDrawing = isDrawing

            when {
                isDrawing -> drawable.startBubbles()
                else -> drawable.setBubblesActive(false)
            }

            val visible = backStackEntry?.isNavigationVisible(activity) ?: true
            drawable.setGradientShown(visible, true)

            val iconTitle = backStackEntry?.getSubtitle(activity)
            drawable.loadCenterImage(iconTitle, true)
        }

        fun updatePanelWidth() {
            // Only on layouts flagged as tablet-like; the panel width is left alone elsewhere.
            if(!activity.resources.getBoolean(R.bool.isSortOfATablet)) return

            val oldWidth = activity.findCachedView<FrameLayout>(R.id.panel).width
            // An overlay entry stretches the panel to the full root layout width, while any other
            // entry uses the tablet panel width dimension.
            val newWidth = when {
                backStackEntry?.isOverlay == true -> activity.findCachedView<RootFrameLayout>(R.id.root_layout).width
                else -> activity.resources.getDimensionPixelSize(R.dimen.tablet_panel_width)
            }

            activity.panelAnimator?.cancel()
            activity.panelAnimator = null
            // No duration is set, so ValueAnimator's default duration applies.
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(PanelWidthListener2(this, this@LayoutUpdateAction, oldWidth, newWidth))
                start()
            }
            activity.panelAnimator = animator
        }

        fun updateHeadAndPanelMargin() {
            activity.headAnimator?.cancel()
            activity.headAnimator = null

            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 350L
                interpolator = Interpolators.easeInOut

                // update main panel margin and head layout width
                if (activity.resources.isLandscapeNotTablet()) {
                    // A missing margin reads as 0. The margin is animated only when it differs
                    // from the left inset, but the head width is always animated.
                    val oldMargin = activity.findCachedView<FrameLayout>(R.id.panel).marginLayoutParams?.leftMargin ?: 0
                    if(oldMargin != activity.leftInsetWidth) {
                        addUpdateListener(PanelMarginAnimator(this, oldMargin, this@LayoutUpdateAction))
                    }
                    val headWidth = activity.findCachedView<FrameLayout>(R.id.head).width
                    addUpdateListener(HeadWidthAnimator(this, headWidth, this@LayoutUpdateAction))
                }

                // update main panel topMargin and head layout height
                else {
                    val oldTopMargin = activity.findCachedView<FrameLayout>(R.id.panel).marginLayoutParams?.topMargin ?: 0
                    // The drawable's corner radius is read as the current header offset and
                    // compared with activity.headerOffset.
                    val oldOffset = activity.headBackgroundDrawable.cornerRadius
                    // The listener is added when either the top margin or the offset is out of
                    // date.
                    if (oldTopMargin != activity.topInsetHeight || oldOffset != activity.headerOffset) {
                        addUpdateListener(PanelMarginAnimationListener(
                                this,
                                oldTopMargin,
                                oldOffset,
                                this@LayoutUpdateAction
                        ))
                    }
                    val oldHeight = activity.findCachedView<FrameLayout>(R.id.head).height
                    addUpdateListener(HeadHeightUpdater(this, oldHeight, this@LayoutUpdateAction))
                }
                start()
            }
            activity.headAnimator = animator
        }

        updateHeadBackgroundDrawable()
        updatePanelWidth()
        updateHeadAndPanelMargin()
    }
}
