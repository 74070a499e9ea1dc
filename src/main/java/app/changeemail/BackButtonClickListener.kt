/*
 * Forwards any click to the dialog's onBackPressed handling.
 */
package app.changeemail

import android.view.View

class BackButtonClickListener(private val context: ChangeEmailDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        context.onBackPressed()
    }
}
