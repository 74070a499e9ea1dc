/*
 * Message row keyed by a text key: it overlaps only a row with the same key but covers every
 * message row.
 */
package app.ui

import androidx.annotation.LayoutRes
import com.sellerex.id.R

data class MessageRow(val messageKey: String?) : Overlappable {
    @get:LayoutRes
    override val priority: Int = R.layout.list_item_message

    override fun overlaps(other: Overlappable) =
        other is MessageRow && messageKey == other.messageKey

    override fun covers(other: Overlappable) =
        other is MessageRow
}
