/*
 * Scroll listener that estimates the list's vertical offset on each scroll, using the fragment's
 * scrollRange rounded to an int, and hands that offset with dy to the fragment's scrollToolbar for
 * the head view.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.ListUtils
import kotlin.math.roundToInt

class FlowScrollListener(private val recyclerView: RecyclerView, private val headView : View, private val fragment: ScrollToolbarFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val topOffset = ListUtils.estimateScrollY(fragment.scrollRange.roundToInt(), this.recyclerView)
        fragment.scrollToolbar(headView, topOffset, dy)
    }
}
