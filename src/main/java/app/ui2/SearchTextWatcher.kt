/*
 * Filters the region list as the user types: only afterTextChanged acts, copying the whole text
 * into the adapter's filterText and rebinding every row.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

class SearchTextWatcher(private val listDialogFragment: RegionListDialog) :
    TextWatcher {
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) = Unit

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun afterTextChanged(editable: Editable?) {
        val text = editable.toString()
        listDialogFragment.findCachedView(R.id.list).run {
            (this as RecyclerView).adapter.let {
                (it as? RegionListAdapter)?.run {
                    filterText = text
                    notifyDataSetChanged()
                }
            }
        }
    }
}
