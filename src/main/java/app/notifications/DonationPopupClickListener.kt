/*
 * Handles a click on the donation popup by logging a click event and then dismissing the dialog
 * with its animation.
 */
package app.notifications

import android.view.View
import com.sellerex.id.SupercellId

class DonationPopupClickListener(val dialog: DonationReceivedDialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        SupercellId.sharedServices.sessionCache.logEvent("Donation Received Popup", "click", null)
        dialog.dismissWithAnimation()
    }
}
