/*
 * Dismisses the given info dialog, with its animation, on any click.
 */
package app.ui2

import android.view.View

class DismissClickListener2(val dialog: InfoDialogFragment): View.OnClickListener {
    override fun onClick(p1: View?) {
        dialog.dismissWithAnimation()
    }
}
