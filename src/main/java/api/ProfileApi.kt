/*
 * Client for profile server calls, built on ApiClient with the base URL extended by /v3 and
 * options derived from the account and configuration. Each method sends one named request and
 * chains background steps on its Deferred: checkOk or handleResponseData vets the JSON, then a
 * field is extracted into a model. Batch lookups and invites split the account list by a remotely
 * configured size and send each chunk as its own request. They join the chunks with awaitAll
 * before a final transform.
 */
package api

import android.graphics.Bitmap
import android.util.Base64
import app.account.FriendInfo
import app.account.PublicProfile
import app.client.clientOptions
import app.ui.Either
import app.ui.RemoteConfigKey
import app.ui.mapFail
import app.ui.mapOfNonNull
import app.ui.onCancel
import app.ui.thenBackground
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.IdProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import kotlin.math.max

class ProfileApi(
    url: String,
    account: IdAccount?,
    config: IdConfiguration
) : ApiClient("$url/v3", account.clientOptions(config)) {

    /**
     * An empty token in the configuration is stored as null.
     */
    var gameAccountToken: String? = config.gameAccountToken.ifEmpty { null }

    /**
     * No checkOk step runs here; the profile object is read straight from the response, and a
     * missing key fails the Deferred.
     */
    fun getProfile(): Deferred<IdProfile> =
        request("profile.get")
            .thenBackground { it["profile"] as JSONObject }
            .thenBackground { IdProfile(it) }

    fun setProfile(name: String?=null,
                   avatarImage: String?=null,
                   forcedOfflineStatus: Boolean?=null,
                   blockIncomingFriendRequests: Boolean?=null): Deferred<IdProfile> {
        // Each Boolean is sent as its string form, e.g. true becomes "true".
        val params = mapOfNonNull("name" to name,
                "avatarImage" to avatarImage,
                "forcedOfflineStatus" to forcedOfflineStatus?.toString(),
                "blockIncomingFriendRequests" to blockIncomingFriendRequests?.toString())
        // checkOk runs before the profile key is read, so a response it rejects fails at that step
        // and not at the extraction.
        return request("profile.set", params)
                .thenBackground { it.also(::checkOk) }
                .thenBackground { it["profile"] as JSONObject }
                .thenBackground { IdProfile(it) }
    }

    /** [validateName] under the session's name: the nickname as the server would store it. */
    fun validateNickname(nickname: String): Deferred<String> = validateName(nickname)

    /**
     * The input name comes back only when the response's name value is not a string, such as JSON
     * null; a missing name key fails the Deferred.
     */
    fun validateName(name: String): Deferred<String> {
        val params = mapOf("name" to name)
        return request("profile.validate", params)
            .thenBackground { handleResponseData(it) }
            .thenBackground { it["name"] as? String ?: name }
    }

    /**
     * The request chain is started but its Deferred is not returned, so the caller gets neither
     * the result nor an error; reportImage works the same way.
     */
    fun reportProfile(scid: String, name: String) {
        val params = mapOf("scid" to scid,
            "name" to name)
        request("profile.report", params)
            .thenBackground { handleResponseData(it) }
            .thenBackground { true }
    }

    fun reportImage(scid: String, imageURL: String) {
        val params = mapOf("scid" to scid,
            "imageURL" to imageURL)
        request("profile-image.report", params)
            .thenBackground { handleResponseData(it) }
            .thenBackground { true }
    }

    /**
     * Only a status type of APPROVED yields the image string; any other or non-string type
     * resolves to null, and an APPROVED response without image fails the Deferred.
     */
    fun getImageStatus(imageId: String): Deferred<String?> {
        val params = mapOf("imageId" to imageId)
        // The raw request is kept in its own variable so the onCancel hook below can reach it.
        val pending = request("profile-image.status", params, null)
        val req = pending
            .thenBackground { handleResponseData(it) }
            .thenBackground {
                val type = it["type"] as? String
                if (type == "APPROVED") {
                    it["image"]!! as String
                } else {
                    null
                }
            }

        // Cancelling the result also cancels the underlying request
        req.onCancel { pending.cancel(it) }
        return req
    }

    fun uploadProfileImage(bitmap: Bitmap): Deferred<String?> {
        val outputStream = ByteArrayOutputStream()
        // The bitmap is compressed as JPEG at quality 80 and Base64-encoded without line breaks;
        // use closes the stream once the encoding is done.
        val encodedBytes = outputStream.use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            val bytes = outputStream.toByteArray()
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
        val params = mapOf("image" to encodedBytes)
        val pending = request("profile-image.upload", params, null)
        val req = pending
                .thenBackground { handleResponseData(it) }
                .thenBackground { json ->
                    val imageId = json["imageId"] as String?
                    imageId
                }

        // Cancelling the result also cancels the underlying request
        req.onCancel { pending.cancel(it) }
        return req
    }

    /**
     * Unlike the other image calls, no handleResponseData step runs; the profile is read directly
     * from the response.
     */
    fun completeImageUpload(imageId: String, accept: Boolean): Deferred<IdProfile> {
        val params = mapOf("imageId" to imageId,
                "accept" to accept.toString())
        val pending = request("profile-image.complete", params, null)
        val req = pending
                .thenBackground { it["profile"] as JSONObject }
                .thenBackground { IdProfile(it) }

        // Cancelling the result also cancels the underlying request
        req.onCancel { pending.cancel(it) }
        return req
    }

    /**
     * Resolves to true once the server has taken the message.
     */
    fun sendFeedMessage(message: String, feedId: String): Deferred<Boolean> {
        val params = mapOf("feedId" to feedId, "message" to message)
        return request("chat/feed.send", params)
            .thenBackground { handleResponseData(it) }
            .thenBackground { true }
    }

    /**
     * Resolves to the entries array; a response without entries fails the Deferred.
     */
    fun getFeedMessages(feedId: String): Deferred<JSONArray> {
        val params = mapOf("feedId" to feedId)
        val req = request("chat/feed.messages", params)
                .thenBackground { handleResponseData(it) }
                .thenBackground {
                    it["entries"] as JSONArray
                }
        return req
    }

    /**
     * path picks the server call; the params identify the account by scid, by app account and app
     * key, or by both.
     */
    fun sendAccountRequest(account: IdSocialAccount, path: String): Deferred<Boolean> {
        val params = mapOfNonNull("scid" to account.scid,
            "appAccount" to account.appAccount?.account,
            "app" to account.appAccount?.app?.asKey())
        val req = request(path, params)
            .thenBackground { handleResponseData(it) }
            .thenBackground { true }
        return req
    }

    fun fetchIngameFriendProfiles(friends: ArrayList<IdIngameFriend>): Deferred<List<IdIngameFriend>> {
        // An empty list resolves at once, without any request.
        if (friends.isEmpty()) {
            return CompletableDeferred(emptyList())
        }
        val accounts = friends.mapTo(ArrayList(friends.size)) { it.account }
        // Keeps the friends, in input order, whose account is a key in any chunk's result, whether
        // that entry holds a profile or an error.
        return fetchProfilesList(accounts, null) { results ->
            friends.filter { friend -> results.any { it.containsKey(friend.account) } }
        }
    }

    fun fetchFriendProfiles(friends: ArrayList<FriendInfo>): Deferred<List<Either<PublicProfile, Exception>>> {
        if (friends.isEmpty()) {
            return CompletableDeferred(emptyList())
        }
        val accounts = friends.mapTo(ArrayList(friends.size)) { it.account }
        // Values are flattened chunk by chunk, and within a chunk scid entries come before
        // app-account entries, so the list need not follow the input order.
        return fetchProfilesList(accounts, "FULL") { results -> results.flatMap { it.values } }
    }

    /**
     * Looks up profiles for the given accounts in chunks of the remotely configured size
     * and hands the results of all chunks to [transform].
     */
    fun <R> fetchProfilesList(accounts: ArrayList<IdSocialAccount>,
                              format: String?,
                              transform: (List<Map<IdSocialAccount, Either<PublicProfile, Exception>>>) -> R): Deferred<R> {
        val limitFromRemoteConfig = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.PROFILES_LIST_LIMIT)
        val maxLimit = 50
        // The remote value is used as is when present; 50 applies only when the key is absent.
        val limit = limitFromRemoteConfig?.toInt() ?: maxLimit
        // A floor of 1 handles zero or negative settings: a remote 0 gives chunks of 1. With the
        // default 50, 120 accounts become chunks of 50, 50 and 20, so three requests are sent.
        val fetchesLimit = max(1, limit)
        val fetches = accounts.chunked(fetchesLimit)
        val requests = fetches.map { chunk ->
            val scids = chunk.mapNotNull { it.scid }
            val appAccounts = chunk.mapNotNull { it.appAccount }
            // An empty scid or app-account list maps to null instead of "[]"; e.g. a chunk holding
            // only app accounts gets a null scids value.
            val params = mapOfNonNull(
                    "scids" to JSONArray(scids).toString().let {
                        if (scids.isEmpty()) null else it
                    },
                    "appAndAppAccounts" to JSONArray(appAccounts.map { it.fullAccountId() }).toString().let {
                        if (appAccounts.isEmpty()) null else it
                    },
                    "format" to format
            )
            // ProfilesResponseParser kind 0 turns the response into a map from each account to its
            // profile or its error.
            request("profiles.list", params, null)
                    .thenBackground(ProfilesResponseParser(this, 0))
                    .thenBackground {
                        @Suppress("UNCHECKED_CAST")
                        it as Map<IdSocialAccount, Either<PublicProfile, Exception>>
                    }
        }
        // awaitAll keeps chunk order and fails as soon as any chunk request fails, so one failed
        // chunk fails the whole lookup; errors on single entries inside a chunk do not.
        val allResults = GlobalScope.async { requests.awaitAll() }
        return allResults.thenBackground(transform)
    }

    /**
     * Sends invitations to play to the given accounts in chunks of the remotely configured size.
     */
    fun sendInvites(socialAccount: ArrayList<IdSocialAccount>,
                    type: String,
                    payload: String): Deferred<List<IdSocialAccount>> {
        // Same chunking as fetchProfilesList, but under the FRIENDS_RESPOND_REQUEST_LIMIT key,
        // with default 50 and minimum 1.
        val limitFromRemoteConfig = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.FRIENDS_RESPOND_REQUEST_LIMIT)
        val maxLimit = 50
        val limit = limitFromRemoteConfig?.toInt() ?: maxLimit
        val fetchesLimit = max(1, limit)
        val fetches = socialAccount.chunked(fetchesLimit)
        val requests = fetches.map { social ->
            val scids = social.mapNotNull { it.scid }
            val appAccounts = social.mapNotNull { it.appAccount }
            val params = mapOfNonNull(
                    "scids" to JSONArray(scids).toString().let {
                        if (scids.isEmpty()) null else it
                    },
                    "appAndAppAccounts" to JSONArray(appAccounts.map { it.fullAccountId() }).toString().let {
                        if (appAccounts.isEmpty()) null else it
                    },
                    "inviteType" to type,
                    "invitePayload" to payload)
            // A successful chunk resolves to an empty list, so the flattened result holds only the
            // accounts of failed chunks; e.g. 120 accounts where the second of three chunks fails
            // yield those 50.
            request("friends.sendInviteToPlay", params)
                    .thenBackground {
                        checkOk(it)
                        it
                    }
                    .thenBackground {
                        handleResponseData(it)
                        emptyList<IdSocialAccount>()
                    }
                    // A failed chunk resolves to the accounts it held
                    .mapFail { social }
        }
        // Because each chunk's failure is mapped to its accounts, awaitAll here receives a value
        // from every chunk.
        val allResults = GlobalScope.async { requests.awaitAll() }
        return allResults.thenBackground { it.flatten() }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
