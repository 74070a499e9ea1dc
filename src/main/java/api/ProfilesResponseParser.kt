/*
 * Function object for two callbacks chosen by kind. Kind 0 parses a profiles.list response into
 * one map keyed by social account. It reads entries under scids and under appAccounts, whose keys
 * are decoded with AppAccountDecoder. Each entry is vetted through the owning ProfileApi and
 * stored as Left(PublicProfile), or as Right holding the exception on any failure. Any other kind
 * passes its input to the owning FriendsFragment's onFriendsResult and returns Unit.
 */
package api

import parsing.AppAccountDecoder
import app.account.PublicProfile
import app.profile.FriendsFragment
import app.ui.Either
import app.ui.Left
import app.ui.Right
import app.account.FriendsList
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.model.IdSocialAccount
import org.json.JSONObject

class ProfilesResponseParser(val owner: Any, val kind: Int) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        if (this.kind == 0) {
            input as JSONObject

            // A missing scids or appAccounts object yields an empty map instead of an error.
            val scidsResponse = input.optJSONObject("scids")
            val scids: Map<IdSocialAccount.Scid, Either<PublicProfile, Exception>> =
                scidsResponse?.keys()?.asSequence()?.associate { id ->
                    val key = IdSocialAccount.Scid(id)
                    // Catching each entry separately keeps one bad profile from failing the rest;
                    // e.g. if one of three scids fails checkOk, two Left values and one Right come
                    // back.
                    val value: Either<PublicProfile, Exception> = try {
                        scidsResponse.getJSONObject(id).let { response ->
                            val api = this.owner as ProfileApi
                            api.checkOk(response)
                            api.handleResponseData(response)
                        }.let { Left(PublicProfile(it)) }
                    } catch (e: Exception) {
                        Right(e)
                    }
                    key to value
                } ?: emptyMap()
            val appAccountsResponse = input.optJSONObject("appAccounts")
            val appAccounts: Map<IdSocialAccount.AppAccount, Either<PublicProfile, Exception>> =
                appAccountsResponse?.keys()?.asSequence()?.associate { id ->
                    val key = IdSocialAccount.AppAccount(AppAccountDecoder.decode(id))
                    val value: Either<PublicProfile, Exception> = try {
                        appAccountsResponse.getJSONObject(id).let { response ->
                            val api = this.owner as ProfileApi
                            api.checkOk(response)
                            api.handleResponseData(response)
                        }.let { Left(PublicProfile(it)) }
                    } catch (e: Exception) {
                        Right(e)
                    }
                    key to value
                } ?: emptyMap()

            // The combined map lists scid entries before app-account entries.
            return scids + appAccounts
        }
        owner as FriendsFragment

        owner.onFriendsResult(input as Either<FriendsList, NormalizedError>?)
        return Unit
    }
}
