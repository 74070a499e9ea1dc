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
}
//SOURCE_END
