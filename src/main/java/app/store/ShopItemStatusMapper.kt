/*
 * Converts a websocket shop item status into the app's ShopItemStatus by switching on which status
 * field the message has set. Statuses with no data map to singleton objects. The others copy their
 * fields, turning empty strings and a missing timestamp into null.
 */
package app.store

import app.account.AvailableStatus
import app.account.ClaimInProgressStatus
import app.account.DonationAcceptedStatus
import app.account.DonationReceived
import app.account.DonationSent
import app.account.ProfileImages
import app.account.ShopItemStatus
import app.account.TimestampUtils
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatus

/**
 * A shop item's status from a websocket message, as ShopItem reads it from JSON. Empty optional
 * strings become null; a message without a status throws, so the whole item fails to parse (as an
 * unknown JSON status does).
 */
fun IdShopItemStatus.mapToLobbyStatus(): ShopItemStatus = when (statusCase) {
    IdShopItemStatus.StatusCase.AVAILABLE -> AvailableStatus
    IdShopItemStatus.StatusCase.DONATION_ACCEPTED -> DonationAcceptedStatus
    // An empty toScid becomes null, e.g. "" gives DonationSent(null).
    IdShopItemStatus.StatusCase.DONATION_SENT -> DonationSent(donationSent.toScid.takeIf { it.isNotEmpty() })
    IdShopItemStatus.StatusCase.DONATION_RECEIVED -> donationReceived.let {
        // The image is always converted; only the timestamp is checked with hasTimestamp, since an
        // unset message field would otherwise read as a default value instead of null.
        DonationReceived(
            it.fromScid.takeIf { scid -> scid.isNotEmpty() },
            it.name.takeIf { name -> name.isNotEmpty() },
            ProfileImages.fromIdImage(it.image),
            if (it.hasTimestamp()) TimestampUtils.toDate(it.timestamp) else null
        )
    }
    // The claimToken is passed on as it is, with no empty-to-null conversion.
    IdShopItemStatus.StatusCase.CLAIM_IN_PROGRESS -> ClaimInProgressStatus(claimInProgress.claimToken)
    else -> throw IllegalArgumentException("Unknown shop item status: $statusCase")
}
