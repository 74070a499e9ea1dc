/*
 * Turns the first visible adapter position into a ratio and moves the fast-scroll thumb to the
 * FastScroll height times that ratio.
 */
package com.sellerex.id.view

import androidx.recyclerview.widget.RecyclerView

class FastScrollScrollListener(private val scroll: FastScroll) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisibleItem = recyclerView.getChildAt(0)?.let { recyclerView.getChildAdapterPosition(it) } ?: -1
        val maxVisibleItem = firstVisibleItem + recyclerView.childCount
        val itemCount = recyclerView.adapter?.itemCount ?: 0

        // For example, with 100 items, 10 of them visible and the first at 45, the ratio is 45 /
        // (100 + 45 - 55) = 0.5. The top of the list gives 0, and when the last item is visible
        // the ratio is set to itemCount.
        val scrollRatio = when {
            firstVisibleItem == 0 -> 0.0f
            (maxVisibleItem == itemCount) -> itemCount.toFloat()
            else -> firstVisibleItem.toFloat() / (itemCount + firstVisibleItem - maxVisibleItem)
        }

        scroll.setScrollPosition(scroll.height * scrollRatio)
    }
}
