/*
 * Tells DiffUtil how two row lists relate: rows are the same item when the old row covers the new
 * one, and their contents match only when they overlap and ListUtils gives the same top and bottom
 * corner rounding at both positions.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import app.util2.ListUtils

class RowDiffCallback(
    private val oldRows: List<Overlappable>,
    private val newRows: List<Overlappable>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldRows.size

    override fun getNewListSize() = newRows.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Rows also differ when their rounded corners change
        return oldRows[oldItemPosition].overlaps(newRows[newItemPosition])
                && ListUtils.shouldRoundTopCorners(oldItemPosition, oldRows) == ListUtils.shouldRoundTopCorners(newItemPosition, newRows)
                && ListUtils.shouldRoundBottomCorners(oldItemPosition, oldRows) == ListUtils.shouldRoundBottomCorners(newItemPosition, newRows)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldRows[oldItemPosition].covers(newRows[newItemPosition])
    }
}
