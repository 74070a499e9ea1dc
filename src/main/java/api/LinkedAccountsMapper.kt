/*
 * Checks every linked account listed in a response and returns a success-or-error result per
 * account. Each key in the optional "scids" and "appAccounts" objects becomes an IdSocialAccount,
 * and its entry is passed through client.handleResponse. If that call succeeds, the account maps
 * to Left(true); any exception becomes Right(e). A missing section contributes nothing.
 */
package api

import parsing.AppAccountDecoder
import app.ui.Either
import app.ui.Left
import app.ui.Right
import com.sellerex.id.model.IdSocialAccount
import org.json.JSONObject

class LinkedAccountsMapper(client: ProfileApi) : (JSONObject) -> Map<IdSocialAccount, Either<Boolean, Exception>> {
    val client: ProfileApi

    init {
        this.client = client
    }

    override fun invoke(data: JSONObject): Map<IdSocialAccount, Either<Boolean, Exception>> {
        // For example, {"scids":{"a":{...}}} yields Scid("a") mapped to Left(true), or to Right(e)
        // if the entry fails. A duplicate account keeps the last key.
        val scids = data.optJSONObject("scids")?.let { scids ->
            scids.keys().asSequence().associateBy(
                    { IdSocialAccount.Scid(it) },
                    { key ->
                        try {
                            val response = scids.getJSONObject(key)
                            // Only the throw matters here; the handled value is discarded.
                            client.handleResponse(response)
                            Left(true)
                        } catch (e: Exception) {
                            Right(e)
                        }
                    } )
        } ?: emptyMap()

        val appAccounts = data.optJSONObject("appAccounts")?.let { appAccounts ->
            appAccounts.keys().asSequence().associateBy(
                    { IdSocialAccount.AppAccount(AppAccountDecoder.decode(it)) },
                    { key ->
                        try {
                            val response = appAccounts.getJSONObject(key)
                            client.handleResponse(response)
                            Left(true)
                        } catch (e: Exception) {
                            Right(e)
                        }
                    } )
        } ?: emptyMap()

        // If the two parts share a key, the appAccounts entry wins.
        return scids + appAccounts
    }

}
