package app.account.state

import androidx.fragment.app.g1_2
import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import java.util.Date

data class RequestAccepted(val account: IdSocialAccount) : g1_2<Either<FriendsList, IdSocialAccount>?>() {
    override fun invoke(it: Either<FriendsList, IdSocialAccount>?): Either<FriendsList, IdSocialAccount>? {
        return it?.leftOrNull()?.let { friendsList ->
            val newFriend = friendsList.sentInvites.firstOrNull { it.account == account }
            newFriend?.let {
                // The friendship date is the local time when the reducer runs.
                it.copy(status = IdRelationshipStatus.Acquaintance.Friends(Date()))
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
