/*
 * Runs when the decline confirmation is cancelled. It re-enables the reject, accept and close
 * buttons that DialogClickListener disabled before showing the confirmation, so the donation
 * dialog can be answered again.
 */
package app.notifications

import androidx.appcompat.widget.ScreenAnalytics
import app.donation.DonationConfirmDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import android.widget.ImageButton

internal class DonationEnableButtonsAction(private val listener: DialogClickListener) : (DonationConfirmDialog) -> Unit {

    /**
     * The listener's owner must be the DonationReceivedDialog whose buttons were disabled, and the
     * confirm dialog argument is not used.
     */
    override fun invoke(it: DonationConfirmDialog) {
        ScreenAnalytics.logEvent(SupercellId, "Donation Received Notification - Confirm Decline", "click", null, 24)
        (listener.owner as DonationReceivedDialog).findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton).isEnabled = true
        (listener.owner as DonationReceivedDialog).findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton).isEnabled = true
        (listener.owner as DonationReceivedDialog).findViewById<ImageButton>(R.id.closeButton).isEnabled = true
    }
}
