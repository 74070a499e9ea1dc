/*
 * Replaces any state, even null, with Left of the given friends list; toString prints it as
 * ResetTo.
 */
package app.account.state

import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

data class ResetTo2(val friends: FriendsList) : Transform<Mixed> {
    override fun invoke(it: Mixed?): Mixed {
        return Left(friends)
    }

    override fun toString(): String = "ResetTo(friends=$friends)"
}
