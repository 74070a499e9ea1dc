package app.account.state

import androidx.fragment.app.g1_2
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
    val name: String,
    val image: ProfileImage
) : g1_2<Either<FriendsList, IdSocialAccount>?>() {
    /**
     * A Right value or null state is returned as is; no friends list is created.
     */
    override fun invoke(it: Either<FriendsList, IdSocialAccount>?): Either<FriendsList, IdSocialAccount>? {
        // Any earlier received invite from this account is dropped first, so repeats leave one
        // entry, placed last.
        return it?.leftOrNull()?.let {
            it.copy(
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
            )
        } ?: it
    }
}
