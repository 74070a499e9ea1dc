/*
 * List row for a divider, which overlaps every row and covers any row that uses the same layout.
 */
package app.ui

import com.sellerex.id.R

data class DividerRow(override val layoutResId: Int = R.layout.list_item_divider): Overlappable {

    /** `DividerRow(null)`: the divider with the default layout. */
    constructor(@Suppress("UNUSED_PARAMETER") none: Nothing?) : this()

    /**
     * True for any other row, including rows of unrelated types.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return true
    }

    override fun covers(other: Overlappable): Boolean {
        return other.layoutResId == this.layoutResId
    }
}
