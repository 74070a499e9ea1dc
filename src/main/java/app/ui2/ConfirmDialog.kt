package app.ui2

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ConfirmDialog : ConfirmDialogFragment2() {
    var onConfirm: ((ConfirmDialog) -> Unit)? = null

    /** [onConfirm] under the name some screens set it by. */
    var resultCallback: ((ConfirmDialog) -> Unit)?
        get() = onConfirm
        set(value) {
            onConfirm = value
        }
    var viewCache: HashMap<Int, View?>? = null

    /** [onConfirm] under the name the scan code dialogs set it by. */
    var onPositive: ((ConfirmDialog) -> Unit)?
        get() = onConfirm
        set(value) {
            onConfirm = value
        }

    /** What the cancel button does ([cancelCallback]), under the name the scan code dialogs use. */
    var onNegative: ((ConfirmDialogFragment2) -> Unit)?
        get() = cancelCallback
        set(value) {
            cancelCallback = value
        }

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
            // With no callback set, the tap only dismisses the dialog.
            onConfirm?.invoke(this)
            dismissWithAnimation()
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
