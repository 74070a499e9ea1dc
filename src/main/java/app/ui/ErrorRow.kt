/*
 * List row for one error. Its priority is the error layout id, it overlaps only a row with an
 * equal error, and it covers any other error row.
 */
package app.ui

import com.sellerex.id.R
import com.sellerex.id.util.NormalizedError

internal data class ErrorRow(val error: NormalizedError) : Overlappable {
    override val priority: Int = R.layout.list_item_error

    override fun overlaps(other: Overlappable): Boolean {
        return other is ErrorRow && this.error == other.error
    }

    override fun covers(other: Overlappable): Boolean {
        return other is ErrorRow
    }
}
