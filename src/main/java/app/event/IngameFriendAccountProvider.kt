/*
 * Supplies the social account for an in-game friend: a Scid account when supercellId is set,
 * otherwise an app account paired with the configured app.
 */
package app.event

import app.account.IdAppAccount
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import kotlin.jvm.internal.Lambda

internal class IngameFriendAccountProvider(val friend: IdIngameFriend) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val scid = friend.supercellId

        return if (scid != null) {
            IdSocialAccount.Scid(scid)
        } else {
            IdSocialAccount.AppAccount(IdAppAccount(friend.appAccount, SupercellId.sharedServices.configuration.app))
        }
    }
}
