/*
 * Adapts a fragment's rows: updateData diffs the current items against new ones inside launchAsync
 * and attaches that job to a PromiseHolder, whose error handler reports through the fragment's
 * main activity.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import androidx.fragment.app.Fragment
import app.ui2.mainActivity

open class FragmentDataAdapter<F : Fragment>(
    val fragment: F,
    items: List<Overlappable>
): ItemAdapter(items) {
    val differ = PromiseHolder(
        DataUpdateFunction(this@FragmentDataAdapter), { e: Exception ->
            fragment.mainActivity?.showErrorForException(e, null)
        })

    fun updateData(newItemsParam: List<Overlappable>?) {
        // The old list is captured before launching, so the diff uses the items as of this call;
        // null new items count as empty.
        val oldItems = items
        differ.attach(launchAsync {
            val diffCallback = DiffUtil.calculateDiff(RowDiffCallback(oldItems, newItemsParam ?: emptyList()))
            RowDiffUtilResult(oldItems, newItemsParam ?: emptyList(), diffCallback)
        })
    }
}
