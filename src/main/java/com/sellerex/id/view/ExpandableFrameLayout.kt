/*
 * Animates a frame's height between zero and its full measured height. progress drives onMeasure,
 * which scales the measured height, while state and visibility are set separately. setExpanded
 * either jumps straight to the end values or starts a ValueAnimator whose update and end listeners
 * are handed this layout. Only one animator runs at a time, and each new request starts from the
 * current progress.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.anim.Interpolators
import kotlin.math.roundToInt

/**
 * Frame that shows its content expanded or collapsed to zero height. Changes can animate the
 * height; the listener hears the progress (0 collapsed, 1 expanded) and the state on every step.
 */
class ExpandableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at 0 to match the COLLAPSED state and the GONE visibility set at construction.
     */
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var stateChangeListener: ((Float, ExpandableState) -> Unit)? = null

    var state: ExpandableState = ExpandableState.COLLAPSED
        set(value) {
            field = value
            // The listener is called on every assignment, even when the state does not change.
            stateChangeListener?.invoke(progress, value)
        }

    /** True when expanded or expanding. */
    val isExpanded: Boolean
        get() = state == ExpandableState.EXPANDED || state == ExpandableState.EXPANDING

    init {
        visibility = GONE
    }

    fun setOnStateChangeListener(listener: ((Float, ExpandableState) -> Unit)?) {
        stateChangeListener = listener
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        // A request that matches isExpanded does nothing and leaves any running animator alone.
        if (expanded == isExpanded) {
            return
        }
        // Cancelling first keeps two animators from driving progress at once.
        animator?.cancel()
        animator = null
        // Flag 0 collapses, any other value expands (see ExpandCollapseListener).
        val flag = if (expanded) 1 else 0
        val target = if (expanded) 1f else 0f
        if (animate) {
            visibility = VISIBLE
            // Starts from the current progress, so collapsing at 0.4 animates from 0.4 to 0
            // instead of jumping.
            animator = ValueAnimator.ofFloat(progress, target).apply {
                duration = 300L
                interpolator = Interpolators.easeInOut
                addUpdateListener(ExpandableLayoutAnimatorListener(this@ExpandableFrameLayout))
                addListener(ExpandCollapseListener(this@ExpandableFrameLayout, flag))
                start()
            }
        } else {
            // Without animation, the listener first hears the new progress with the old state,
            // then the state setter calls it again, e.g. (1, COLLAPSED) and then (1, EXPANDED).
            applyAnimatedValue(target)
            state = if (expanded) ExpandableState.EXPANDED else ExpandableState.COLLAPSED
            updateVisibility(flag)
        }
    }

    /** Sets the expansion progress and lays the frame out at that share of its content height. */
    fun applyAnimatedValue(value: Float) {
        progress = value
        stateChangeListener?.invoke(progress, state)
        requestLayout()
    }

    /** A collapsed frame is gone; an expanded one visible. */
    fun updateVisibility(flag: Int) {
        visibility = if (flag == 0) GONE else VISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Below 1 the height is scaled and rounded, e.g. 200 at 0.25 gives 50; at 1 the full
        // height stays.
        if (progress < 1f) {
            setMeasuredDimension(measuredWidth, (measuredHeight * progress).roundToInt())
        }
    }
}
