/*
 * Moves the given accounts from received invites to the front of friends in a Left friends list.
 * Null, a Right or an empty account list leave the state as it is.
 */
package app.account.state

import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

internal data class LocalAcceptRequests(val accounts: List<IdSocialAccount>) : Transform<Mixed> {
    override fun invoke(value: Mixed?): Mixed? {
        val result = value ?: return null
        val friendsList = result.left ?: return result
        // Example: invites [A,B], friends [C], accounts [A] gives friends [A,C] and invites [B].
        // Accounts not among the invites are ignored.
        val accountSet = accounts.toHashSet().takeIf { it.isNotEmpty() } ?: return result
        val friends = friendsList.friends
        val friendInvites = friendsList.receivedInvites

        return Left(friendsList.copy(
            friends = friendInvites.filter { it.account in accountSet }.plus(friends),
            receivedInvites = friendInvites.filter { it.account !in accountSet }
        ))
    }
}
