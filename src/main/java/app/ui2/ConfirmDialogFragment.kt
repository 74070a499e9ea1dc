package app.ui2

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * The listener is read at click time, so one set after the view exists still takes effect.
 */
class ConfirmDialogFragment : ConfirmDialogFragment2() {

    /**
     * Null until setOkListener is called; until then a click only dismisses the dialog.
     */
    private var okListener: ((ConfirmDialogFragment) -> Unit)? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun setOkListener(l: (ConfirmDialogFragment) -> Unit) {
        okListener = l
    }

    /** What the OK button does, before the dialog is dismissed: the listener setOkListener sets. */
    var onConfirm: ((ConfirmDialogFragment) -> Unit)?
        get() = okListener
        set(value) {
            okListener = value
        }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        view.findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener {
            okListener?.invoke(this)
            dismissWithAnimation()
        }
    }
}
