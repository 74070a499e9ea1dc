/*
 * Moves an accepted account from sent invites into friends, stamping its relationship as Friends
 * at the current time.
 */
package app.account.state

import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import java.util.Date

data class RequestAccepted(val account: IdSocialAccount) : Transform<Mixed> {
    override fun invoke(it: Mixed?): Mixed? {
        return it?.left?.let { friendsList ->
            val newFriend = friendsList.sentInvites.firstOrNull { it.account == account }
            // With no match this yields null, so the original state is returned, as for a null or
            // non-left state.
            newFriend?.let {
                it.copy(relationship = IdRelationshipStatus.Acquaintance.Friends(Date()))
            }?.let { friend ->
                Left(
                    friendsList.copy(
                        friends = friendsList.friends + friend,
                        sentInvites = friendsList.sentInvites.filterNot { it.account == account }
                    )
                )
            }
        } ?: it
    }
}
