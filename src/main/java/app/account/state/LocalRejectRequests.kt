/*
 * Moves the given accounts from received invites to the front of strangers in a Left friends list.
 * Null, a Right or an empty account list leave the state as it is.
 */
package app.account.state

import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

internal data class LocalRejectRequests(val accounts: List<IdSocialAccount>) : Transform<Mixed> {
    override fun invoke(value: Mixed?): Mixed? {
        val result = value ?: return null
        val friendsList = result.left ?: return result
        // Example: invites [A,B], strangers [S], accounts [B] gives strangers [B,S] and invites
        // [A]. Accounts not among the invites are ignored.
        val accountSet = accounts.toHashSet().takeIf { it.isNotEmpty() } ?: return result
        val strangers = friendsList.strangers
        val friendInvites = friendsList.receivedInvites

        return Left(friendsList.copy(
            strangers = friendInvites.filter { it.account in accountSet }.plus(strangers),
            receivedInvites = friendInvites.filter { it.account !in accountSet }
        ))
    }
}
