/*
 * Applies a row diff only while the adapter still holds the diff's old rows, so stale results are
 * dropped; null rows become an empty list.
 */
package app.ui

class DataUpdateFunction(val receiver: FragmentDataAdapter<*>) : (RowDiffUtilResult) -> Unit {

    override fun invoke(update: RowDiffUtilResult) {
        val fragmentDataAdapter = receiver
        if (fragmentDataAdapter.items == update.oldRows) {
            fragmentDataAdapter.items = update.rows ?: emptyList()
            update.result.dispatchUpdatesTo(fragmentDataAdapter)
        }
    }
}
