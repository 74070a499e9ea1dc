/*
 * Confirmation dialog that keeps a per-view cache of findViewById lookups and wires its cancel and
 * OK buttons to click listeners once the view exists. findCachedView fills the cache lazily and
 * onDestroyView empties it, so lookups after the view is recreated search the new hierarchy rather
 * than returning views from the old one.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ConfirmDialogFragment3 : ConfirmDialogFragment2() {

    //region fields

    var resultCallback: ((ConfirmDialogFragment3, ButtonType) -> Unit)? = null

    private var findViewCache: HashMap<Int, View?>? = null

    //endregion

    //region override method

    override fun findCachedView(id: Int): View? {
        val cache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var view = cache[id]
        // A null entry triggers a fresh findViewById, whether the id was never looked up or an
        // earlier lookup found nothing. Before the view exists, null is returned and nothing is
        // cached.
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            cache[id] = view
        }
        return view
    }

    override fun clearViewCache() {
        findViewCache?.clear()
    }

    //endregion

    //region life cycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton)
            .setOnClickListener(CancelOkClickListener(kind = 0, receiver = this))
        (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton)
            .setOnClickListener(DialogButtonClickListener(kind = 0, receiver = this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    //endregion

}
