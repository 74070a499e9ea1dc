package app.ui2

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ConfirmDialog : ConfirmDialogFragment2() {
    var onConfirm: ((ConfirmDialog) -> Unit)? = null
    var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A miss, including a view that was not found, is looked up again on each call. With no
        // root view, null is returned and nothing is cached.
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).setOnClickListener {
            // With no callback set, the tap does nothing.
            onConfirm?.invoke(this)
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
