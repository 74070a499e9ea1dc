package app.ui

import androidx.core.widget.j_2
import androidx.fragment.app.h0_2
import app.collections.EmptyList
import app.extensions.mainActivity

open class FragmentDataAdapter<F : h0_2>(
    val fragment: F,
    items: List<Overlappable>
): ItemAdapter(items) {
    /**
     * Errors are shown through the fragment's main activity, if it has one.
     */
    val differ = PromiseHolder(
        DataUpdateFunction(this@FragmentDataAdapter), { e: Exception ->
            fragment.mainActivity?.showErrorForException(e, null)
        })

    fun updateData(newItemsParam: List<Overlappable>?) {
        val oldItems = items
        differ.attach(launchAsync {
            // Null old or new lists are diffed as empty; the result keeps the original nullable
            // lists.
            val diffCallback = j_2.a(RowDiffCallback(oldItems ?: EmptyList, newItemsParam ?: EmptyList))
            RowDiffUtilResult(oldItems, newItemsParam, diffCallback)
        })
    }
}
