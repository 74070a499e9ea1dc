/*
 * Removes one social account from all four lists of a friends state (friends, sent invites,
 * received invites, strangers), matching by account equality.
 */
package app.account.state

import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

data class RemoveAccount2(val account: IdSocialAccount) : Transform<Mixed> {
    override fun invoke(it: Mixed?): Mixed? {
        // A null state, or one without a left value, falls through the elvis and is returned as
        // is.
        return it?.left?.let {
            val newFriendsList = FriendsList(
                it.friends.filter { friendInfo -> friendInfo.account != account },
                it.sentInvites.filter { friendInfo -> friendInfo.account != account },
                it.receivedInvites.filter { friendInfo -> friendInfo.account != account },
                it.strangers.filter { friendInfo -> friendInfo.account != account }
            )
            Left(newFriendsList)
        } ?: it
    }

    /**
     * Prints as Remove(account=...) instead of the data class default name.
     */
    override fun toString(): String = "Remove(account=$account)"
}
