/*
 * The first and second values mean different things per kind: for kind 0 they are an account token
 * and a shop item id, otherwise a notification queue and a notification. The notification checks
 * run in a fixed order, and the first one that fails returns an already completed false. Passing
 * every check returns true. Friend-adding notifications are the exception: they resolve only after
 * a friends refresh.
 */
package app.event

import kotlinx.coroutines.CompletableDeferred
import com.sellerex.id.ui.MainActivity
import app.account.AddIngameFriends
import app.account.ClaimInProgressStatus
import app.account.FriendRequestsPending
import app.account.PromotionNotification
import app.account.PurchasesReceivedNotification
import app.account.ShopItem
import app.account.VisibleNotification
import app.ui.NotificationQueue
import app.ui.mapFail
import app.ui.thenUi
import com.sellerex.id.SupercellId
import java.util.Date
import kotlin.jvm.internal.Lambda

// Kind 0 reports a claimed shop item; any other kind decides whether a notification may be shown
internal class ShopClaimAction(val kind: Int, val first: Any?, val second: Any?) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(result: Any?): Any {
        when (kind) {
        0 -> {
            result as ShopItem

            val state = result.status

            // A token mismatch, for example after a sign-out, drops the result without telling the
            // delegate.
            if (first == SupercellId.sharedServices.currentAccount?.scidToken) {
                // The claim token is null unless the status is ClaimInProgressStatus; a null error
                // argument marks the result as a success.
                SupercellId.delegate?.claimShopItemResult(second as String, (state as? ClaimInProgressStatus)?.claimToken, null)
            }
            return Unit
        }
        else -> {
            // Shared services are updated before any of the checks below reads the account or the
            // configuration.
            SupercellId.updateSharedServices()

            first as NotificationQueue
            second as VisibleNotification

            if (!first.matchesCurrentAccount(second)) {
                return CompletableDeferred(false)
            }

            // The check uses a strict comparison, so an expiration equal to the current time still
            // passes.
            if (second.expiration.before(Date())) {
                return CompletableDeferred(false)
            }

            // Dismissible notifications are held back while the queue's unmute date lies in the
            // future; a null unmute date never blocks them.
            if (second.isDismissible) {
                first.unmuteDate?.let { unmuteDate -> if (unmuteDate.after(Date())) {
                    return CompletableDeferred(false)
                } }
            }

            // A non-visible notification is rejected only while a main activity instance is alive.
            if (!second.isVisible && (MainActivity.activeInstance?.get() != null)) {
                return CompletableDeferred(false)
            }

            // A null summary gives a null game, so it passes only when the configured game is also
            // null.
            if (second is PurchasesReceivedNotification && second.summary?.game != SupercellId.sharedServices.configuration.game) {
                return CompletableDeferred(false)
            }

            // The rejected request is acknowledged with the reason "already-connected" and the
            // sender's name.
            if (second is FriendRequestsPending && (SupercellId.sharedServices.currentAccount != null || SupercellId.sharedServices.configuration.guestAccountEnabled)) {
                SupercellId.sharedServices.shopApi.acknowledgeNotification("already-connected", second.senderName)
                return CompletableDeferred(false)
            }

            // The unlinked check on the refreshed friends decides the result, and a failed refresh
            // goes through the false-on-error handler.
            if (second is AddIngameFriends) {
                return SupercellId.sharedServices.friends.refresh()
                    .thenUi(FriendsUnlinkedCheck.hasUnlinkedInstance)
                    .mapFail(FriendsRefreshAction.falseOnErrorInstance)
            }

            // When personalised offers are off, the promotion is acknowledged as "not-allowed"
            // with its token and then rejected.
            if (second is PromotionNotification) {
                if (!SupercellId.isPersonalisedOffersEnabled) {
                    SupercellId.sharedServices.shopApi.acknowledgeNotification("not-allowed", second.token)
                    return CompletableDeferred(false)
                }
            }

            return CompletableDeferred(true)
        }
    }
    }
}
