package app.ingame.friends

import app.ui.Either
import app.ui.ErrorRow
import app.ui.Left
import app.ui.MessageRow
import app.ui.Right
import app.account.FriendsList
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.util.NormalizedError

class InvitesResultHandler(private val fragment: FriendRequestsFragment): (Either<*,*>?) -> Unit {
    override fun invoke(m: Either<*, *>?) {
        // Left carries the friends list and Right an error; any other value passes null, which
        // shows the progress bar.
        fragment.updateInvites(when (m) {
            is Left -> {
                if ((m.value as FriendsList).receivedInvites.size > 0) {
                    val invites = (m.value as FriendsList).receivedInvites.mapNotNull {
                        // Only Acquaintance relationships become rows, so this can be empty even
                        // when receivedInvites is not.
                        FriendRow(it, it.relationship as? IdRelationshipStatus.Acquaintance ?: return@mapNotNull null)
                    }.sortedWith(InviteComparator())
                    // Separate consecutive invites with a divider row
                    invites.withIndex().flatMap { (index, row) ->
                        if (index == 0) listOf(row) else listOf(DEFAULT_STATE, row)
                    }
                } else {
                    listOf(MessageRow("ingame_friend_requests_no_new_requests"))
                }
            }
            is Right -> listOf(ErrorRow(m.value as NormalizedError))
            else -> null
        })
    }
}
