/*
 * Runs when the decline confirmation is accepted: it logs the confirm, animates the
 * received-donation dialog out, then declines that donation's summary through the shop service.
 * The listener's owner must be a DonationReceivedDialog.
 */
package app.notifications

import androidx.appcompat.widget.ScreenAnalytics
import app.donation.DonationConfirmDialog
import com.sellerex.id.SupercellId

internal class DonationDeclineAction(private val listener: DialogClickListener) : (DonationConfirmDialog) -> Unit {

    override fun invoke(it: DonationConfirmDialog) {
        ScreenAnalytics.logEvent(SupercellId, "Donation Received Notification - Confirm Decline", "click", null, 24)
        (listener.owner as DonationReceivedDialog).dismissWithAnimation()
        SupercellId.sharedServices.shop.decline((listener.owner as DonationReceivedDialog).donationReceived.summary)
    }
}
