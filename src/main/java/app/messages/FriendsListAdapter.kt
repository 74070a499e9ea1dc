/*
 * Binds the two actionable row kinds of the messages list into one shared layout; rows of any
 * other type are not touched by this method. Both kinds use the same view ids, so every bind sets
 * each text, visibility, enabled state and listener anew, which leaves no trace of a recycled
 * holder's earlier row. Direct actions disable the pressed button, log a click and call the
 * friends or shop service, handing failures to ShowErrorHandler through failWeakly with the
 * fragment.
 */
package app.messages

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ScreenAnalytics
import app.account.DonationReceived
import app.image.setProfileImage
import app.image.setTimeAgo
import app.notifications.DialogClickListener
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.failWeakly
import app.ui.formatSupercellId
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * The rows of the messages page: received friend requests and received donations, each with an
 * accept and a decline button, plus the shared header, divider, message and error rows (bound by
 * ItemViewHolder).
 */
class FriendsListAdapter(fragment: MessagesFragment, items: List<Overlappable>) :
        FragmentDataAdapter<MessagesFragment>(fragment, items) {

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.containerView
        when (item) {
            is RequestSenderRow -> {
                view.findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(item.friend.image)
                // The name, else the formatted Supercell ID, else the account id.
                view.findViewById<TextView>(R.id.friendNameLabel).text = item.friend.name
                        ?: item.friend.account.scid?.let { formatSupercellId(it) } ?: item.friend.account.appAccount?.account
                // Request rows hide the donation text, since a recycled holder may have shown it
                // for a donation row.
                view.findViewById<TextView>(R.id.donationTextView).visibility = View.GONE
                view.findViewById<TextView>(R.id.requestStatusLabel).setTimeAgo(item.relationship.date)
                // Holders are reused, so the buttons are enabled and their listeners replaced on
                // every bind.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).isEnabled = true
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).isEnabled = true
                // Accepting a request goes through DialogClickListener kind 1, given this adapter
                // and the row.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).setOnClickListener(DialogClickListener(1, this, item))
                // Disabling the button first stops further taps from sending the same reject
                // twice; only the next bind enables it again.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).setOnClickListener { button ->
                    button.isEnabled = false
                    ScreenAnalytics.logEvent(SupercellId, "Messages - Friends - Friend Request", "click", null, 24)
                    // The reject list holds only this sender's account.
                    SupercellId.sharedServices.friends.rejectRequests(listOf(item.friend.account)).failWeakly(fragment, ShowErrorHandler)
                }
            }
            is ReceivedDonationRow -> {
                // With any other status, donation is null, so no image is loaded and the name text
                // is set to null.
                val donation = item.shopItem.status as? DonationReceived
                donation?.image?.let { view.findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(it) }
                view.findViewById<TextView>(R.id.friendNameLabel).text = donation?.name
                        ?: donation?.fromScid?.let { formatSupercellId(it) }
                // Shown again here because a recycled holder may come from a request row, which
                // hides it.
                view.findViewById<TextView>(R.id.donationTextView).visibility = View.VISIBLE
                DonationIcons.loadIcon(view.findViewById(R.id.donationTextView), item.shopItem)
                // Donations take their time from the row itself, not from a relationship.
                view.findViewById<TextView>(R.id.requestStatusLabel).setTimeAgo(item.date)
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).isEnabled = true
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).isEnabled = true
                // Accepting a donation runs at once, with no confirmation, unlike declining.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).setOnClickListener { button ->
                    button.isEnabled = false
                    ScreenAnalytics.logEvent(SupercellId, "Messages - Donation", "click", null, 24)
                    // A failed accept is handed to ShowErrorHandler; the button stays disabled
                    // until the next bind.
                    SupercellId.sharedServices.shop.accept(item.shopItem).failWeakly(fragment, ShowErrorHandler)
                }
                // Declining asks for confirmation first (DonationActionHandler kind 1 then declines).
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).setOnClickListener(DeclineDonationClickListener(this, item))
            }
        }
    }
}
