/*
 * Cancel handler for the confirm page: it disables both buttons, then hands off to the activity's
 * back handling.
 */
package app.login

import android.view.View
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class CancelClickListener(val fragment: LoginConfirmFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // These buttons are enabled again only in LoginConfirmFragment.onDialogDismissed.
        fragment.findCachedView<WidthAdjustingMultilineButton>(R.id.okButton)!!.isEnabled = false
        fragment.findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.isEnabled = false

        fragment.mainActivity?.handleBackPress()
    }
}
