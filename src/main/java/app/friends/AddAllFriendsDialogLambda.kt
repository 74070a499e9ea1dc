/*
 * Confirms the in-game "add all" dialog by sending friend requests for every shown friend row in
 * two batches. Received requests are accepted and all other rows get a new outgoing request, each
 * batch with its own success and failure mapper. Both results are awaited together, and the list
 * of two maps goes to AddAllResultHandler with the original rows.
 */
package app.friends

import kotlinx.coroutines.CompletableDeferred
import androidx.appcompat.widget.ScreenAnalytics
import app.social.AddAllResultHandler
import app.ui.mapFail
import app.ui.onSuccessUiWeak
import app.ui.thenBackground
import app.ui2.RequestFailureMapper
import kotlinx.coroutines.Deferred
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.ui2.ConfirmDialog

class AddAllFriendsDialogLambda(fragment: IngameFriendsAdapter) : (ConfirmDialog) -> Unit {
    val fragment = fragment

    override fun invoke(intent: ConfirmDialog) {
        ScreenAnalytics.logEvent(SupercellId, "In-game Friends - Add all dialog", "click", null, 24)
        fragment.fragment.run {
            // Nothing happens when the fragment has no friend list, and rows that are not
            // FriendRow are dropped.
            friends?.let { rows ->
                val offlineAccounts = ArrayList<FriendRow>()
                rows.forEach {
                    if (it is FriendRow) {
                        offlineAccounts.add(it)
                    }
                }

                // The shown list is emptied right away, before either request has returned.
                refreshRows(emptyList())

                // received requests get accepted, all other rows get a new friend request
                val (incomingRequests, friends) = offlineAccounts.groupBy {
                    it.profile.relationship is IdRelationshipStatus.Acquaintance.RequestReceived
                }.let { it[true] to it[false] }

                // A batch with no rows has no groupBy key, so it becomes an already completed
                // empty map and the await always yields two entries. For example, 2 received and 3
                // other rows give one accept call for 2 accounts and one create call for 3.
                val all = arrayOf(incomingRequests?.let { requestsIncoming ->
                    SupercellId.sharedServices.friends.acceptRequests(requestsIncoming.map { it.account })
                            .thenBackground(AcceptedRequestsMapper(requestsIncoming))
                            .mapFail(RequestFailureMapper(requestsIncoming, 1))
                } ?: CompletableDeferred(emptyMap()), friends?.let { friendsOutgoing ->
                    SupercellId.sharedServices.friends.createRequests(friendsOutgoing.map { it.account }, null)
                            .thenBackground(CreatedRequestsMapper(friendsOutgoing))
                            .mapFail(FriendRequestsFailureMapper(friendsOutgoing, 0))
                } ?: CompletableDeferred(emptyMap()))

                GlobalScope.async { all.map { it.await() } }.onSuccessUiWeak(this, AddAllResultHandler(offlineAccounts, 1))
            }
        }
    }
}
