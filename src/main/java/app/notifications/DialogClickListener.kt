/*
 * One click listener serves two screens, chosen by kind. Kind 0 starts the flow for declining a
 * received donation, and any other value accepts a friend request from a list row. What owner and
 * target must be depends on kind, and the casts in onClick fail if a caller pairs them wrongly.
 */
package app.notifications

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.ScreenAnalytics
import app.donation.DonationConfirmDialog
import app.messages.FriendRequestRow
import app.messages.FriendsListAdapter
import app.ui.onResultInFragment
import elsato.ui.DisableProtectionHandler
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

internal class DialogClickListener(private val kind: Int, val owner: Any, val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The three buttons are disabled before the confirm dialog shows, so the donation
            // cannot be answered twice. DonationDeclineAction declines it on confirm, and
            // DonationEnableButtonsAction turns the buttons back on if the dialog is cancelled.
            0 -> {
                (this@DialogClickListener.owner as DonationReceivedDialog).findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton).isEnabled =
                    false
                (this@DialogClickListener.owner as DonationReceivedDialog).findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton).isEnabled =
                    false
                (this@DialogClickListener.owner as DonationReceivedDialog).findViewById<ImageButton>(R.id.closeButton).isEnabled =
                    false

                SupercellId.sharedServices.sessionCache.logEvent("Donation Received Notification", "click", null)

                DonationConfirmDialog(this@DialogClickListener.target as Activity).apply {
                    this.onConfirm = DonationDeclineAction(this@DialogClickListener)
                    this.onCancel = DonationEnableButtonsAction(this@DialogClickListener)
                }.show()
            }
            else -> {
                (view as? Button)?.isEnabled = false

                ScreenAnalytics.logEvent(SupercellId, "Messages - Friends - Friend Request", "click", null, 24)

                // owner must be the FriendsListAdapter and target the tapped FriendRequestRow.
                // Only that row's account is sent, and the result is routed through
                // onResultInFragment for the adapter's fragment with ShowErrorHandler.
                val fragment = (this@DialogClickListener.owner as FriendsListAdapter).fragment
                val row = this@DialogClickListener.target as FriendRequestRow
                SupercellId.sharedServices.friends.acceptRequests(listOf(row.friend.account))
                    .onResultInFragment(fragment, app.messages.ShowErrorHandler)
            }
        }
    }
}
