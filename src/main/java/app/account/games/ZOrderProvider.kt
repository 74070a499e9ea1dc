/*
 * Supplies the drawing order for the content list: for drawing slot i it returns the index of the
 * child ranked i by z-order tag, so children with higher tags draw later and sit on top.
 */
package app.account.games

import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

class ZOrderProvider(val fragment: GameFragment) : RecyclerView.ChildDrawingOrderCallback {

    override fun onGetChildDrawingOrder(childCount: Int, i: Int): Int {
        // children are drawn in ascending order of their z-order tag
        val sqq = (0 until childCount).map {
            val child = fragment.requireView().findViewById<RecyclerView>(R.id.contentList).getChildAt(it)
            // Children without an int tag rank as 0, and ties keep index order because the sort is
            // stable.
            Pair(it, child.getTag(R.id.zorder_tag_id) as? Int ?: 0)
        }
        return sqq.sortedWith(ScoreComparator<Pair<Int, Int>>())[i].first
    }

}
