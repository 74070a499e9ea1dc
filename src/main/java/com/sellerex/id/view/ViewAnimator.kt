/*
 * Frame layout that shows one child at a time, cross-fading between children and easing its own
 * height from the old size to the new child's height. setDisplayedChild is the single place that
 * switches children. The add and remove overrides keep displayedChild pointing at the intended
 * child and call it when the shown view moves or disappears. firstDisplay suppresses animation
 * until a child has been shown once, and it is set again whenever the layout empties.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.roundToInt

open class ViewAnimator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var firstDisplay = true
    private var displayedChild = 0

    private var transitionAnimator: ValueAnimator? = null
    private var transitionStartHeight = 0

    private fun setDisplayedChild(index: Int) {
        displayedChild = index
        // Out-of-range indexes wrap: with 3 children, 3 shows child 0 and -1 shows child 2.
        if (index >= childCount) {
            displayedChild = 0
        } else if (index < 0) {
            displayedChild = childCount - 1
        }

        val displayedChild = displayedChild
        // Captured before the loop because showing a child clears firstDisplay.
        val animate = !firstDisplay
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == displayedChild) {
                if (animate) {
                    child.animate()
                            .setDuration(100)
                            .alpha(1.0f)
                            .setListener(null)
                            .setStartDelay(100)
                            .start()
                } else {
                    child.animate().cancel()
                    child.alpha = 1.0f
                }

                child.visibility = VISIBLE
                firstDisplay = false
            } else {
                // Children already hidden are not faded; they are only reset to transparent and
                // GONE.
                if (animate && child.visibility == VISIBLE) {
                    child.animate()
                            .setDuration(100)
                            .alpha(0.0f)
                            .setListener(HideOnEndAnimatorListener(child))
                            .start()
                } else {
                    child.animate().cancel()
                    child.alpha = 0.0f
                    child.visibility = GONE
                }
            }
        }

        transitionAnimator?.cancel()
        transitionAnimator = null

        if (animate) {
            // The animator only drives requestLayout; onMeasure reads its fraction to blend from
            // this start height to the new child's height.
            transitionStartHeight = height
            transitionAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).apply {
                duration = 200
                addUpdateListener {
                    requestLayout()
                }
                addListener(ViewAnimatorEndListener(this@ViewAnimator))
                start()
            }
        }
    }

    /**
     * Only the first added child starts visible; later children start hidden.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)

        if (childCount == 1) {
            child.visibility = VISIBLE
        } else {
            child.visibility = GONE
        }

        var displayedChild = displayedChild
        // An insert at or before the shown index pushes the shown child one slot later, so the
        // index is bumped to keep the same child, while appends pass -1 and never shift it. For
        // example, if child 1 is shown and a view is inserted at 0, the shown index becomes 2.
        if (index >= 0 && displayedChild >= index) {
            displayedChild++
            setDisplayedChild(displayedChild)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return android.widget.ViewAnimator::class.java.name
    }

    override fun getBaseline(): Int {
        return currentView?.baseline ?: super.getBaseline()
    }

    val currentView: View?
        get() = getChildAt(displayedChild)

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Cancelling here makes the next measure use the child's height directly.
        transitionAnimator?.cancel()
        transitionAnimator = null

        super.onConfigurationChanged(newConfig)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var resolvedWidth = measuredWidth
        // Height follows the current child, or 0 when there is none; width is whatever FrameLayout
        // measured.
        var resolvedHeight = currentView?.measuredHeight ?: 0
        transitionAnimator?.let {
            val fraction = it.animatedFraction
            // Going from 100 to 300 px, a fraction of 0.25 gives 150 px.
            resolvedHeight = ((resolvedHeight - transitionStartHeight) * fraction + transitionStartHeight).roundToInt()
        }
        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }

    override fun removeAllViews() {
        super.removeAllViews()

        displayedChild = 0
        firstDisplay = true
    }

    override fun removeView(view: View) {
        val index = indexOfChild(view)
        if (index >= 0) {
            removeViewAt(index)
        }
    }

    override fun removeViewAt(index: Int) {
        super.removeViewAt(index)
        val count = childCount
        when {
            count == 0 -> {
                displayedChild = 0
                firstDisplay = true
            }
            // If the shown index is now past the end, the last child is shown; if the removed
            // child was the shown one, whichever child now sits at that index is shown.
            displayedChild >= count -> setDisplayedChild(childCount - 1)
            displayedChild == index -> setDisplayedChild(displayedChild)
        }
    }

    override fun removeViewInLayout(view: View) {
        removeView(view)
    }

    override fun removeViews(start: Int, count: Int) {
        super.removeViews(start, count)
        when {
            childCount == 0 -> {
                displayedChild = 0
                firstDisplay = true
            }
            // If the shown child was in the removed range, the same index is reapplied and wraps:
            // showing child 4 of 5 and removing 2 from index 3 leaves 3 children and shows child
            // 0.
            displayedChild >= start && displayedChild < start + count -> this.setDisplayedChild(displayedChild)
        }
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        removeViews(start, count)
    }

    fun setCurrentView(view: View?) {
        val index = indexOfChild(view)
        // Views that are not children give -1 and leave the display unchanged.
        if (index > -1) {
            setDisplayedChild(index)
        }
    }
}
