/*
 * Keeps a floating header text over a recycler list showing the title of the nearest header row at
 * or above the top visible row, and pushes it up as the next header row reaches it. On each scroll
 * it walks back from the top child's adapter position to the first position whose headerType is 0.
 * It updates the text only when that position differs from the shared lastPosition.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class StickyHeaderScrollListener(
        val headerView: TextView,
        val adapter: RegionListAdapter,
        val lastPosition: Ref.IntRef
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val topChild: View = recyclerView.getChildAt(0) ?: run {
            headerView.visibility = View.INVISIBLE
            return
        }
        var childPos = recyclerView.getChildAdapterPosition(topChild)
        if (childPos == RecyclerView.NO_POSITION) {
            headerView.visibility = View.INVISIBLE
            return
        }

        var fp = childPos
        var find = -1
        for (i in childPos downTo 0) {
            val type = adapter.headerType(i)
            if (type == 0) {
                find = i
                break
            }
        }
        if (find < 0) {
            headerView.visibility = View.INVISIBLE
            return
        }
        fp = find
        if (fp != lastPosition.element) {
            lastPosition.element = fp
            val headerChild = adapter.getItem(fp)
            headerView.text = (headerChild as? TitledRoute)?.title
        }
        val contactPoint: Int = headerView.getBottom()
        val childInContact: View? = getChildInContact(recyclerView, contactPoint)

        if (childInContact != null) {
            childPos = recyclerView.getChildAdapterPosition(childInContact)
            // The row touching the contact line is the one the header already shows, so the
            // floating copy is hidden.
            if (fp == childPos) {
                headerView.visibility = View.INVISIBLE
                return
            } else {
                headerView.visibility = View.VISIBLE
                moveHeader(childInContact, contactPoint)
            }
        } else {
            headerView.translationY = 0f
            headerView.visibility = View.VISIBLE
        }
    }

    private fun moveHeader(nextHeader: View, contactPoint: Int) {
        val headerHeight = headerView.getHeight()
        // Example: with header height 40 and the next header's top at 25, translationY is -15, so
        // the header sits directly above it.
        headerView.translationY = (nextHeader.top - headerHeight).toFloat()
    }

    /**
     * Returns the first header child, in child order, whose top is at or above contactPoint and
     * whose adjusted bottom lies below it. For a child with top above 0, that bottom is shifted by
     * the header's height minus the child's height.
     */
    fun getChildInContact(recyclerView: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val index = recyclerView.getChildAdapterPosition(child)

            if (adapter.headerType(index) == 0) {
                val visible = if (child.top > 0) child.bottom + headerView.height - child.height else child.bottom
                if (visible > contactPoint) {
                    if (child.top <= contactPoint) {
                        return child
                    }
                }

            }

        }
        return null
    }

}
