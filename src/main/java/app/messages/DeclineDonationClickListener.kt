/*
 * Shows a destructive confirmation dialog for declining a received donation and attaches the
 * decline action as the dialog's confirm handler.
 */
package app.messages

import android.view.View
import app.account.games.DonationActionHandler
import app.ui.FragmentDataAdapter
import app.ui.Overlappable
import app.ui2.AlertDialogBuilder
import app.ui2.mainActivity

/**
 * The decline button of a received donation ([item], a ReceivedDonationRow) in the messages list:
 * asks for confirmation first; confirming declines the donation (DonationActionHandler kind 1).
 */
class DeclineDonationClickListener(val adapter: FragmentDataAdapter<MessagesFragment>, val item: Overlappable) : View.OnClickListener {
    override fun onClick(view: View) {
        // Without a main activity no dialog can be shown, so nothing happens.
        val activity = adapter.fragment.mainActivity ?: return
        // The dialog is configured with its message key and destructive flag before build, so the
        // built dialog carries both.
        val dialog = AlertDialogBuilder(
            "ingame_donation_received_confirm_decline_heading",
            "layout_btn_decline",
            "layout_btn_cancel"
        ).apply {
            textKey = "ingame_donation_received_confirm_decline_message"
            destructive = true
        }.build()
        // The handler is given this listener, whose public adapter and item stay reachable through
        // it; the decline runs only when the dialog is confirmed.
        dialog.onConfirm = DonationActionHandler(this, 1)
        activity.showDialog(dialog, "popupDialog")
    }
}
