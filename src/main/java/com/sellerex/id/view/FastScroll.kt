/*
 * A fast-scroll bar for a RecyclerView, inflated from R.layout.fastscroll, with a thumb and a
 * title bubble. A drag that starts in the edge strip maps the finger's y to an adapter position,
 * scrolls the list there and, if the adapter is a TitleProvider, shows that position's title in
 * the bubble with a fade-in. setScrollPosition places the thumb and bubble for a given y.
 * Assigning recyclerView attaches the scroll, layout and adapter listeners, so the adapter must be
 * set on the list first. Child views are looked up once and cached by id.
 */
package com.sellerex.id.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.j2_2
import androidx.recyclerview.widget.RecyclerView
import app.ui2.FastScrollAnimatorListener
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import viewutil.LayoutDirection
import java.util.HashMap

class FastScroll : LinearLayout {

    /**
     * Fade-out animation of the bubble, if one was started.
     */
    var bubbleAnimator: ObjectAnimator? = null

    // View cache
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map on first use and stores each view after its first findViewById, so later
     * lookups skip the tree search.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) viewCache = HashMap()
        var result: View? = viewCache!![viewId]

        if (result == null) {
            result = findViewById(viewId)
            viewCache!![viewId] = result
        }

        return result
    }

    // RecyclerView settings

    private val scrollListener = FastScrollScrollListener(this)
    private val layoutChangeListener = FastScrollLayoutChangeListener(this)
    private val adapterObserver = FastScrollAdapterObserver(this)

    /**
     * This is the RecyclerView that will be used with the FastScroller.
     */
    var recyclerView: RecyclerView? = null
        set(recyclerView) {
            // Listeners are removed from the old list before it is replaced, so a list that is
            // swapped out stops reporting to this view.
            if (field != null) field!!.removeOnScrollListener(scrollListener)
            if (field != null && field!!.adapter != null) field!!.adapter!!.unregisterAdapterDataObserver(adapterObserver)

            field = recyclerView

            if (recyclerView != null) recyclerView.addOnScrollListener(scrollListener)
            // The observer is registered only if the list already has an adapter when it is
            // assigned.
            if (recyclerView != null && recyclerView.adapter != null) recyclerView.adapter!!.registerAdapterDataObserver(adapterObserver)
            if (recyclerView != null) recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        }

    /**
     * Runnable posted after the thumb has been released.
     */
    private val hideBubbleRunnable = j2_2(this, 1)

    private val indexedAdapter: TitleProvider?
        get() {
            val recyclerView = recyclerView
            val adapter = recyclerView?.adapter

            if (adapter is TitleProvider) {
                return adapter
            }

            return null
        }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        clipChildren = false

        val inflater = LayoutInflater.from(context)

        inflater.inflate(R.layout.fastscroll, this)
    }

    private fun setRecyclerViewPosition(y: Float) {
        val adapter = recyclerView?.adapter

        if (recyclerView != null && adapter != null) {
            val itemCount = adapter.itemCount ?: 0
            var pos = 0
            var proportion: Float

            // An empty list returns here, so coerceIn below always gets a valid range.
            if (itemCount == 0) return

            // Map the touch position to a proportion of the list
            val thumbHalf = findCachedView(R.id.fastscroll_thumb).height / 2
            val y1 = y - thumbHalf
            val y2 = height - findCachedView(R.id.fastscroll_thumb).height

            if (y <= thumbHalf) {
                proportion = 0f
            } else if (y >= height - thumbHalf) {
                proportion = 1f
            } else {
                proportion = y1 / y2
            }

            pos = (proportion * itemCount).toInt()
            // A proportion of 1 yields itemCount, which is clamped to the last index.
            pos = pos.coerceIn(0, itemCount - 1)

            recyclerView?.scrollToPosition(pos)

            val s = indexedAdapter?.getTitle(pos)

            if (s != null) {
                val anim = findCachedView(R.id.fastscroll_bubble)

                // The bubble fades in only when hidden; a pending hide is cancelled first so it
                // cannot hide the bubble right after it appears.
                if (anim.visibility == View.INVISIBLE) {
                    bubbleAnimator?.cancel()
                    handler.removeCallbacks(hideBubbleRunnable)

                    if (indexedAdapter != null) {
                        val animator = ObjectAnimator.ofFloat(findCachedView(R.id.fastscroll_bubble), View.ALPHA, 0.0f, 1.0f)
                                .setDuration(100L)

                        findCachedView(R.id.fastscroll_bubble).visibility = View.VISIBLE
                        animator.start()
                    }
                }

                (findCachedView(R.id.fastscroll_bubble_button) as TextView).text = s
            } else if (bubbleAnimator == null) {
                hideBubble()
            }
        }
    }

    // Synchronizes the bubble position using the thumb's position
    internal fun setScrollPosition(y: Float) {
        // Example: height 1000, thumb 100, y 500 gives proportion 0.5 and thumbY 450, clamped to
        // 0..900.
        val proportion = y / height.toFloat()
        val thumbHeight = findCachedView(R.id.fastscroll_thumb).height

        // Middle of the bubble tail
        val bubbleTailHeight = findCachedView(R.id.fastscroll_bubble_tail).y + findCachedView(R.id.fastscroll_bubble_tail).height * 0.5

        // Update thumb
        val thumbHeightSpace = height - thumbHeight
        var thumbY = (proportion * thumbHeightSpace).toInt()
        val thumbRange = height - thumbHeight

        thumbY = when {
            thumbY < 0 -> 0
            thumbY > thumbRange -> thumbRange
            else -> thumbY
        }

        findCachedView(R.id.fastscroll_thumb).y = thumbY.toFloat()

        // Update bubble
        var bubbleY = ((findCachedView(R.id.fastscroll_thumb).y + findCachedView(R.id.fastscroll_thumb).height * 0.5) - bubbleTailHeight).toInt()

        // Keep the bubble inside the view
        val bubbleRange = height - findCachedView(R.id.fastscroll_bubble).height

        bubbleY = when {
            bubbleY < 0 -> 0
            bubbleY > bubbleRange -> bubbleRange
            else -> bubbleY
        }

        findCachedView(R.id.fastscroll_bubble).y = bubbleY.toFloat()
    }

    /**
     * Fades the bubble from opaque to clear over 100 ms; storing the animator lets
     * setRecyclerViewPosition cancel it or skip starting another hide.
     */
    fun hideBubble() {
        val anim = ObjectAnimator.ofFloat(findCachedView(R.id.fastscroll_bubble), View.ALPHA, 1.0f, 0.0f)
                .setDuration(100L)

        anim.addListener(FastScrollAnimatorListener(this, 1))

        anim.start()
        bubbleAnimator = anim
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action

        when (action) {
            MotionEvent.ACTION_DOWN -> {

                // A drag starts only in a strip 40 * DisplayDensity.scale wide at the right edge, or at the left
                // edge when the layout direction is 1.
                if (LayoutDirection.getLayoutDirection(this) != 1 && event.x >= width - 40 * DisplayDensity.scale || LayoutDirection.getLayoutDirection(this) == 1 && event.x <= 40 * DisplayDensity.scale) {
                    findCachedView(R.id.fastscroll_thumb).isSelected = true
                    // Stops parent views from taking over the gesture while the thumb is dragged.
                    requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Move events arrive only after the down event was consumed above, so drags
                // outside the strip never reach here.
                setRecyclerViewPosition(event.y)
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                findCachedView(R.id.fastscroll_thumb).isSelected = false
                // The bubble is hidden 100 ms after release, unless a new drag removes the
                // callback first.
                handler.postDelayed(hideBubbleRunnable, 100)
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
