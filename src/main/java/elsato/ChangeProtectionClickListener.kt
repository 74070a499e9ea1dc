/*
 * Dismisses the dialog on a tap without calling its actionHandler.
 */
package elsato

import android.view.View

class ChangeProtectionClickListener(private val dialog: ChangeElsaToDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissDialog()
    }
}
