/*
 * When invoked, computes a DiffUtil diff between the first and second row lists through
 * RowDiffCallback and returns both lists together with that result, so a caller can apply it
 * later.
 */
package elnono.messages

import androidx.recyclerview.widget.DiffUtil
import app.ui.Overlappable
import app.ui.RowDiffCallback
import app.ui.RowDiffUtilResult

internal class MessageDiffSupplier(val messages: List<Overlappable>?, val senders: List<Overlappable>?) : () -> RowDiffUtilResult {

    override fun invoke(): RowDiffUtilResult {
        // Null lists are diffed and kept as empty.
        val rowDiffCallback = RowDiffCallback(messages ?: emptyList(), senders ?: emptyList())
        return RowDiffUtilResult(messages ?: emptyList(), senders ?: emptyList(), DiffUtil.calculateDiff(rowDiffCallback))
    }

}
