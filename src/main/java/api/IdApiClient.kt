package api

import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration

//SOURCE_BEGIN
internal class IdApiClient(
    baseUrl: String,
    account: IdAccount?,
    config: IdConfiguration
) : ApiClient("$baseUrl/v1", account?.scidToken.takeUnless { it.isNullOrEmpty() } ?: config.gameAccountToken.takeIf { config.guestAccountEnabled && it.isNotEmpty() }) {

    // The token is the account's non-empty scid token. Failing that, the game token is used if
    // guests are enabled, else null.
    fun getProfile() = getState(PresenceParser)

    /** The socket (re)connected: presences are loaded afresh, as updates may have been missed meanwhile. */
    fun onSocketConnected() = com.sellerex.id.SupercellId.sharedServices.presences.loadPresences()

    /** `state.get`: the presences of the player's friends, by account. */
    @Suppress("UNCHECKED_CAST")
    fun fetchPresences(): kotlinx.coroutines.Deferred<Map<com.sellerex.id.model.IdSocialAccount, app.account.state.Presences>> =
        getProfile() as kotlinx.coroutines.Deferred<Map<com.sellerex.id.model.IdSocialAccount, app.account.state.Presences>>
}
//SOURCE_END
