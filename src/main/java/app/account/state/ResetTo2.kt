package app.account.state

import androidx.fragment.app.g1_2
import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

data class ResetTo2(val friends: FriendsList) : g1_2<Either<FriendsList, IdSocialAccount>?>() {
    /**
     * Any previous state, null or Right included, is discarded, so the result is never null.
     */
    override fun invoke(it: Either<FriendsList, IdSocialAccount>?): Either<FriendsList, IdSocialAccount> {
        return Left(friends)
    }

    override fun toString(): String = "ResetTo(friends=$friends)"
}
