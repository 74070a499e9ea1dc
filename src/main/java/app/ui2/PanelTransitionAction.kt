/*
 * Function object whose kind picks its task. Kind 0 opens the side panel over a RootFrameLayout in
 * MainActivity: it fades in the dimmer and plays panel, dimmer and optional head animators
 * together, with listeners such as PanelHeightListener reading this action's host. Portrait phones
 * slide the panel vertically, and landscape or tablet layouts slide it horizontally. Any other
 * kind maps each FriendRow in the host list to one shared Exception.
 */
package app.ui2

import android.animation.AnimatorSet
import com.sellerex.id.ui.MainActivity.Companion.updateHeadSize
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.anim.Interpolators
import app.friends.FriendRow
import app.ui.marginLayoutParams
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.RootFrameLayout
import kotlin.jvm.internal.Ref

/**
 * host must be a MainActivity for kind 0 and a List of FriendRow otherwise, or the cast throws
 * ClassCastException.
 */
class PanelTransitionAction(
    val `host`: Any,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        // Kind 0 returns Unit after starting the animators; other kinds return a map keyed by
        // appAccount. Rows "a" and "b" give {a: error, b: error}, and duplicate ids collapse into
        // one entry.
        return when (kind) {
            0 -> {
                (obj as RootFrameLayout).also { root ->
                    (`host` as MainActivity).also { ownerActivity ->
                        ownerActivity.findCachedView<View>(R.id.dimmer).apply {
                            // The dimmer is reset to transparent and shown, so its fade always
                            // starts from 0.
                            alpha = 0.0f
                            visibility = View.VISIBLE
                        }
                        // Only layouts that are neither landscape nor isSortOfATablet take this
                        // vertical path; all others take the horizontal path below.
                        if (!ownerActivity.resources.isLandscape &&
                            !ownerActivity.resources.getBoolean(R.bool.isSortOfATablet)
                        ) {
                            ownerActivity.headBackgroundDrawable.updateOffset(
                                ownerActivity.headerOffset
                            )
                            // Top margin is set to the top inset height when the panel has margin
                            // layout params; requestLayout then applies the change.
                            ownerActivity.findCachedView<View>(R.id.panel)
                                .marginLayoutParams?.apply {
                                    topMargin = ownerActivity.topInsetHeight
                                }
                            ownerActivity.findCachedView<View>(R.id.panel).requestLayout()
                            // The dimmer fades in over 300 ms, shorter than the 500 ms panel
                            // animation.
                            val dimmerTransition = ObjectAnimator.ofFloat(
                                ownerActivity.findCachedView<View>(R.id.dimmer),
                                "alpha", 0.0f, 1.0f
                            ).apply {
                                duration = 300
                            }
                            // The panel value runs from 1 to 0 over 500 ms; PanelSlideYListener
                            // receives each frame.
                            val panelTransition = ValueAnimator.ofFloat(
                                1.0f, 0.0f
                            ).apply {
                                duration = 500
                                interpolator = Interpolators.easeInOutQuint
                                addUpdateListener(
                                    PanelSlideYListener(
                                        this@PanelTransitionAction
                                    )
                                )
                            }
                            // Stays null unless the top back stack entry is animated;
                            // listOfNotNull drops it from the set.
                            var headTransition: ValueAnimator? = null
                            val backStackEntry = ownerActivity.backStack.peek()
                            if (backStackEntry != null && backStackEntry.isAnimated) {
                                // The head starts at the panel's current height before
                                // HeadHeightListener drives its 0-to-1 animation.
                                ownerActivity.findCachedView<View>(R.id.head).also { tempHead ->
                                    tempHead.layoutParams.height =
                                        ownerActivity.findCachedView<View>(R.id.panel).height
                                    ownerActivity.findCachedView<View>(R.id.head).requestLayout()
                                }
                                // Starts 150 ms after the others and runs 500 ms, so the set
                                // finishes at 650 ms instead of 500 ms.
                                headTransition = ValueAnimator.ofFloat(
                                    0.0f, 1.0f
                                ).apply {
                                    startDelay = 150
                                    duration = 500
                                    interpolator = Interpolators.easeInOutQuint
                                    addUpdateListener(
                                        HeadHeightListener(
                                            animator = this,
                                            owner = this@PanelTransitionAction
                                        )
                                    )
                                }
                            } else {
                                // Without a head animation, the head is sized once now and again
                                // by PanelHeightListener whenever the panel's height changes
                                // during the slide.
                                ownerActivity.updateHeadSize()
                                // Seeded with the current panel height, so the first frame
                                // triggers no update unless the height has changed.
                                val maxHeight = Ref.IntRef()
                                maxHeight.element =
                                    ownerActivity.findCachedView<View>(R.id.panel).height
                                panelTransition.addUpdateListener(
                                    PanelHeightListener(
                                        this,
                                        maxHeight
                                    )
                                )
                            }
                            AnimatorSet().apply {
                                playTogether(
                                    listOfNotNull(
                                        panelTransition,
                                        dimmerTransition,
                                        headTransition
                                    )
                                )
                                start()
                            }
                        } else {
                            // On the horizontal path, the left margin is set to the left inset
                            // width when margin layout params exist.
                            ownerActivity.findCachedView<View>(R.id.panel).marginLayoutParams?.apply {
                                leftMargin = ownerActivity.leftInsetWidth
                            }
                            val currentBackStack = ownerActivity.backStack.peek()
                            // On a tablet whose top back stack entry is an overlay, the panel is
                            // widened to the root layout's width.
                            if (ownerActivity.resources.getBoolean(R.bool.isSortOfATablet) &&
                                currentBackStack != null && currentBackStack.isOverlay) {
                                ownerActivity.findCachedView<View>(R.id.panel).layoutParams.width =
                                    ownerActivity.findCachedView<View>(R.id.root_layout).width
                            }
                            ownerActivity.findCachedView<View>(R.id.panel).requestLayout()
                            // Here the dimmer fade matches the panel's 500 ms.
                            val dimmerTransition = ObjectAnimator.ofFloat(
                                ownerActivity.findCachedView<View>(R.id.dimmer),
                                "alpha", 0.0f, 1.0f
                            ).apply {
                                duration = 500
                            }
                            // The panel value runs from 1 to 0 over 500 ms with easeInOut;
                            // PanelSlideXListener receives each frame.
                            val panelTransition = ValueAnimator.ofFloat(
                                1.0f, 0.0f
                            ).apply {
                                duration = 500
                                interpolator = Interpolators.easeInOut
                                addUpdateListener(
                                    PanelSlideXListener(
                                        this@PanelTransitionAction
                                    )
                                )
                            }
                            // In landscape on a non-tablet, the width is seeded for
                            // PanelWidthListener, which follows width changes during the slide;
                            // otherwise the head is sized once.
                            if (ownerActivity.resources.isLandscapeNotTablet) {
                                ownerActivity.updateHeadSize()
                                val maxWidth = Ref.IntRef()
                                maxWidth.element =
                                    ownerActivity.findCachedView<View>(R.id.panel).width
                                panelTransition.addUpdateListener(
                                    PanelWidthListener(
                                        this,
                                        maxWidth
                                    )
                                )
                            } else {
                                ownerActivity.updateHeadSize()
                            }
                            // Panel and dimmer start together and both end at 500 ms.
                            AnimatorSet().apply {
                                playTogether(
                                    panelTransition,
                                    dimmerTransition
                                )
                                start()
                            }
                        }
                    }
                }
                Unit
            }
            else -> (obj as Exception).let { error ->
                (`host` as List<FriendRow>).associateBy({ it.id }, { error })
            }
        }
    }
}

/** A friend row's key in the failure map: its app account id. */
private val FriendRow.id: String
    get() = appAccount
