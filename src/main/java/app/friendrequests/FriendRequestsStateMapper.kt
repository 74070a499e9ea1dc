/*
 * Turns a friends-list load result into the rows shown on the friend-requests screen and hands
 * them to the fragment. A successful list becomes received rows (newest first) and sent rows (by
 * name), each group spaced with EMPTY_KEY separators and merged under PENDING_REQUESTS_EVENT. If
 * both groups are empty, it becomes a single message row; an error becomes a single error row. Any
 * other Either subtype gives null.
 */
package app.friendrequests

import app.account.FriendsList
import app.events.SingleEvent
import app.ui.Either
import app.ui.ErrorRow
import app.ui.Left
import app.ui.MessageRow
import app.ui.Overlappable
import app.ui.Right
import app.util2.flattenAndMerge
import app.friendrequests.FriendRequestsConstants.EMPTY_KEY
import app.friendrequests.FriendRequestsConstants.PENDING_REQUESTS_EVENT
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError

class FriendRequestsStateMapper(val fragment: FriendRequestsFragment) : (Either<FriendsList, NormalizedError>) -> Unit {
    override fun invoke(result: Either<FriendsList, NormalizedError>) {
        // Left carries the loaded FriendsList and Right carries the error.
        var list: List<Overlappable>? = when (result) {
            is Left -> {
                val receivedFriendRequests = result.t.receivedInvites
                        .map { FriendRequestReceivedRow(it) }
                        .sortedWith(ReceivedDateComparator())
                // sortedWith is stable, so the final order comes from SentNameComparator; the
                // collator order survives only among rows whose names compareValues treats as
                // equal.
                val sentFriendRequests = result.t.sentInvites
                        .map { FriendRequestSentRow(it) }
                        .sortedWith(CollatorRequestComparator(SupercellId.sharedServices.configuration.collator))
                        .sortedWith(SentNameComparator)

                if (receivedFriendRequests.isNotEmpty() || sentFriendRequests.isNotEmpty()) {
                    // Empty groups are dropped before merging, so a screen with only sent requests
                    // has no received group and no separators for it.
                    flattenAndMerge(PENDING_REQUESTS_EVENT, listOf(receivedFriendRequests, sentFriendRequests)
                            .filter { it.isNotEmpty() }
                            .map { invites ->
                                val list : MutableList<Overlappable> = mutableListOf()
                                // Each group holds one row class, so every adjacent pair gets a
                                // separator: [a, b, c] becomes [a, EMPTY_KEY, b, EMPTY_KEY, c].
                                invites.forEachIndexed { index, invite ->
                                    // Separate consecutive rows of the same kind
                                    if (index > 0 && invites[index - 1].javaClass == invite.javaClass)
                                        list.add(EMPTY_KEY)

                                    list.add(invite)
                                }
                                list
                            })
                } else MessageRow("ingame_friend_requests_no_new_requests").let(::listOf)
            }
            is Right -> {
                ErrorRow(result.t).let(::listOf)
            }
            else -> null
        }

        // Called on every result, including null for unmatched subtypes.
        fragment.setInvites(list)
    }
}

// Passes the event's value on unless the event has already been handled
class UnhandledEventObserver<T>(val observer: (T) -> Unit) : (SingleEvent<T>?) -> Unit {
    /**
     * Null events are skipped; this only reads the handled flag and never sets it.
     */
    override fun invoke(event: SingleEvent<T>?) {
        if (event != null && !event.handled) {
            observer(event.value)
        }
    }
}
