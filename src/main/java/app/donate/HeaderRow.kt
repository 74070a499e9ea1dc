/*
 * The single header row at the top of the donate list; both of its checks match only HeaderRow
 * itself.
 */
package app.donate

import app.ui.Overlappable
import com.sellerex.id.R

object HeaderRow: Overlappable {
    override fun overlaps(other: Overlappable): Boolean {
        return other == HeaderRow
    }
    override fun covers(other: Overlappable): Boolean {
        return other == HeaderRow
    }
    override val layoutRes = R.layout.fragment_donate_list_header
}
