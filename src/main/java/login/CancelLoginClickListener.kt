/*
 * Cancels a pending login from the confirm page. Both buttons are disabled first so neither can be
 * tapped again, then the pending login is cleared and a back press runs through the main activity.
 */
package login

import android.view.View
import app.ui2.findCachedView
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class CancelLoginClickListener(val loginConfirmFragment: LoginConfirmFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        val okButton = loginConfirmFragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
        okButton.isEnabled = false
        val cancelButton = loginConfirmFragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
        cancelButton.isEnabled = false
        SupercellId.clearPendingLogin()
        loginConfirmFragment.mainActivity?.handleBackPress()
    }
}
