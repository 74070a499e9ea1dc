/*
 * Kind 0 places a drawable at the start of a text view. Other kinds take a map of per-account
 * profile lookups. Left results become fetched profiles and Right results mark accounts whose
 * lookup failed. The handler then updates the friends repository, lowers the notification badge,
 * adds friends for the configured game, and notifies listeners on the main thread.
 */
package app.ui2

import android.graphics.drawable.BitmapDrawable
import androidx.core.widget.TextViewCompat
import app.account.PublicProfile
import app.account.state.AcceptRequests
import app.account.state.AddFriends
import app.account.state.AddReceivedInvites
import app.account.state.FriendsListenersNotifier
import app.account.state.FriendsRepository
import app.ui.Either
import app.ui.Left
import app.ui.Right
import app.util2.ListUtils
import com.sellerex.id.IdFriend
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.view.WidthAdjustingMultilineTextView

class FriendsResponseHandler(val kind: Int, val owner: Any, val account: Any) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        if (kind == 0) {

            val body = owner as WidthAdjustingMultilineTextView

            val bodyImage = account as BitmapDrawable

            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(body, bodyImage, null, null, null)
            return Unit
        } else {

            // Each entry is Left with a fetched profile or Right with a failure; targetRequests
            // keeps the profiles and targetInvites keeps the accounts that failed.
            val listMap = p1 as Map<IdSocialAccount, Either<PublicProfile, Throwable>>
            val targetRequests = listMap

                .values.mapNotNull {

                    when (it) {
                        is Left -> it.value
                        is Right -> null
                    }
                }

            val targetInvites = listMap.mapNotNull { (socialAccount, response) ->
                when (response) {
                    is Left -> null
                    is Right -> socialAccount
                }
            }

            (owner as FriendsRepository).update(AcceptRequests(targetRequests, targetInvites))

            val accountState = SupercellId.sharedServices.notificationBadge
            // The badge drops by one per fetched profile, e.g. three Left entries apply
            // AddReceivedInvites(-3).
            accountState.update(AddReceivedInvites(-targetRequests.size))

            // Only profiles connected to the configured game become IdFriend entries. An empty
            // list is turned into null, so no AddFriends update is sent.
            val addFriends = ArrayList(targetRequests.mapNotNull { profile ->
                profile.connectedSystems.find { system ->
                    system.game == SupercellId.sharedServices.configuration.game
                }?.let {
                    IdFriend(profile.account, profile.name ?: "", profile.image)
                }
            }).takeIf { it.isNotEmpty() }
            val job = owner.currentJob
            addFriends?.let { job?.update(AddFriends(it)) }

            // Listeners run on the main looper after the state updates above have been issued,
            // whatever thread this handler ran on.
            android.os.Handler(android.os.Looper.getMainLooper()).post { FriendsListenersNotifier(owner, targetRequests).invoke() }


            return Unit

        }


    }
}
