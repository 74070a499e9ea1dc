/*
 * Maps the two buttons of a ConfirmDialogFragment3 to ButtonType values. Both listeners follow the
 * same order: the callback first, then dismiss.
 */
package app.ui2

import android.view.View

/**
 * The cancel button of a ConfirmDialogFragment3 (kind 0): the result callback gets NEGATIVE and
 * the dialog is dismissed.
 */
class CancelOkClickListener(private val kind: Int, private val receiver: ConfirmDialogFragment3) : View.OnClickListener {
    override fun onClick(view: View) {
        // The callback is optional; without one, the click only dismisses. It runs before dismiss,
        // so it still sees the dialog open.
        receiver.resultCallback?.invoke(receiver, ButtonType.NEGATIVE)
        receiver.dismiss()
    }
}

/**
 * The OK button of a ConfirmDialogFragment3 (kind 0): the result callback gets POSITIVE and the
 * dialog is dismissed.
 */
class DialogButtonClickListener(private val kind: Int, private val receiver: ConfirmDialogFragment3) : View.OnClickListener {
    override fun onClick(view: View) {
        // Same order as the cancel button, with POSITIVE instead.
        receiver.resultCallback?.invoke(receiver, ButtonType.POSITIVE)
        receiver.dismiss()
    }
}
