/*
 * The single top row, which overlaps and covers only itself, compared by identity.
 */
package app.ui

import com.sellerex.id.R

object TopRow : Overlappable {
    override val layoutResId = R.layout.list_item_top

    override fun overlaps(other: Overlappable): Boolean {
        return this === other
    }

    override fun covers(other: Overlappable): Boolean {
        return this === other
    }
}
