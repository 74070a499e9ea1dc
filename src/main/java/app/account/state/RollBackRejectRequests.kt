/*
 * Moves the given accounts from strangers to the front of received invites in Left friends data.
 */
package app.account.state

import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

data class RollBackRejectRequests(val accounts: List<IdSocialAccount>) : Transform<Mixed> {

    override fun invoke(source: Mixed?): Mixed? {
        // Null input stays null, and a value with a null left is returned as it is.
        return source?.let { like ->
            (like.left)?.let { friends ->
                val hashSet = accounts.toHashSet().takeIf { it.isNotEmpty() }
                if (hashSet != null) {
                    val list = friends.strangers.filter { it.account !in hashSet }
                    val strangers = friends.strangers.filter { it.account in hashSet }
                    return@let friends.copy(strangers = list, receivedInvites = strangers + friends.receivedInvites)
                }
                return@let null
            }?.let({ value ->
                Left(value)
            }) ?: like
        }
    }
}
