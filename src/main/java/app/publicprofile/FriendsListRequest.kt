/*
 * Starts the "friends.list" call for one social account and returns the pending result chain,
 * typed as Any. Three background steps follow in order: handle the response data, extract the
 * friends array, then parse it with FriendInfo.PARSER.
 */
package app.publicprofile

import api.FriendListParserRef
import api.FriendsArrayExtractor
import api.HandleResponseDataRefD
import app.account.FriendInfo
import app.ui.mapOfPairs
import app.ui.thenBackground
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount

object FriendsListRequest : (IdSocialAccount) -> Any {

    override fun invoke(account: IdSocialAccount): Any {
        val profileApi = SupercellId.sharedServices.profileApi
        // Values may be null when the account has no scid or no app account.
        val params = mapOfPairs(arrayOf(
            "scid" to account.scid,
            "appAccount" to account.appAccount?.account,
            "app" to account.appAccount?.app?.asKey()
        ))
        return profileApi
            .request("friends.list", params)
            .thenBackground(HandleResponseDataRefD(profileApi))
            .thenBackground(FriendsArrayExtractor)
            .thenBackground(FriendListParserRef(FriendInfo.PARSER))
    }
}
