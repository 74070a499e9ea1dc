/*
 * Records an incoming friend request from account in receivedInvites, stamped RequestReceived at
 * the current time.
 */
package app.account.state

import app.account.FriendInfo
import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import java.util.Date

data class RequestCreated(
    val account: IdSocialAccount,
    val name: String?,
    val image: ProfileImage
) : Transform<Mixed> {
    override fun invoke(it: Mixed?): Mixed? {
        // A null or non-left state is returned unchanged through the elvis.
        return it?.left?.let {
            Left(it.copy(
                receivedInvites = it.receivedInvites.filterNot { it.account == account } + FriendInfo(
                    account,
                    name,
                    image,
                    null,
                    IdRelationshipStatus.Acquaintance.RequestReceived(Date()),
                    0,
                    false,
                    emptyList()
                )
            ))
        } ?: it
    }
}
