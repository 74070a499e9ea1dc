/*
 * Handles the accept button of a donation dialog by disabling its controls, logging the click,
 * starting the accept request for the dialog's donation and dismissing the dialog.
 */
package app.notifications

import android.view.View
import android.widget.ImageButton
import app.ui.subscribeUi
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class DonationReceivedAcceptListener(val dialog: DonationReceivedDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Reject, accept and close are all disabled before the request starts, so no further tap
        // can act on the dialog while it animates out.
        dialog.findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton).isEnabled = false
        dialog.findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton).isEnabled = false
        dialog.findViewById<ImageButton>(R.id.closeButton).isEnabled = false

        SupercellId.sharedServices.sessionCache.logEvent("Donation Received Notification", "click", null)

        val acceptJob = SupercellId.sharedServices.shop.accept(dialog.donation.id)
        val donation = dialog.donation
        // The success and error actions run against the dialog's activity, and the dismiss below
        // starts at once without waiting for either of them.
        acceptJob.subscribeUi(dialog.notificationDialog.activity, AcceptDonationSuccessAction(donation),
                DonationErrorAction(donation, 0))
        dialog.dismissWithAnimation()
    }
}
