/*
 * Focus listener that hides the region list dialog's keyboard when the view loses focus; gaining
 * focus does nothing.
 */
package app.ui2

import android.view.View

class FocusLostListener(private val listDialog: RegionListDialog) :
    View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            listDialog.hideKeyboard()
        }

    }
}
