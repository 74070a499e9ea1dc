/*
 * Clears the owner's view model dialog reference once the dialog is dismissed.
 */
package app.ui

import android.content.DialogInterface

class DismissListener(val owner: ShowMediaLambda) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        owner.viewModel.dialog = null
    }
}
