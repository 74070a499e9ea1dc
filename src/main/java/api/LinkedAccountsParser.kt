/*
 * Validates each linked account in a response, one result per account. The optional "scids" and
 * "appAccounts" objects are walked key by key. Each entry goes through client.handleResponse:
 * Left(true) if it passes, or Right holding the thrown exception. An absent section yields an
 * empty map, so {} gives an empty result.
 */
package api

import app.account.IdAppAccount
import app.ui.Either
import app.ui.Left
import app.ui.Right
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import org.json.JSONObject

class LinkedAccountsParser(client: ProfileApi) : (JSONObject) -> Map<IdSocialAccount, Either<Boolean, Exception>> {
    val client: ProfileApi

    init {
        this.client = client
    }

    override fun invoke(data: JSONObject): Map<IdSocialAccount, Either<Boolean, Exception>> {
        val scids = data.optJSONObject("scids")?.let { scids ->
            scids.keys().asSequence().associateBy(
                    { IdSocialAccount.Scid(it) },
                    { key ->
                        try {
                            val response = scids.getJSONObject(key)
                            // The return value is ignored; a thrown exception marks that account
                            // as failed.
                            client.handleResponse(response)
                            Left(true)
                        } catch (e: Exception) {
                            Right(e)
                        }
                    })
        } ?: emptyMap()

        val appAccounts = data.optJSONObject("appAccounts")?.let { appAccounts ->
            appAccounts.keys().asSequence().associateBy(
                    { IdSocialAccount.AppAccount(IdAppAccount(it, SupercellId.sharedServices.configuration.app)) },
                    { key ->
                        try {
                            val response = appAccounts.getJSONObject(key)
                            client.handleResponse(response)
                            Left(true)
                        } catch (e: Exception) {
                            Right(e)
                        }
                    })
        } ?: emptyMap()

        // The two maps are joined with plus, so on a key clash the appAccounts result replaces the
        // scid one.
        return scids + appAccounts
    }

}
