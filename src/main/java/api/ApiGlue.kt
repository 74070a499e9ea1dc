/*
 * API client glue: a suspend GET runner, plus aliases, delegating function objects and request
 * overloads that let callers reach the shared response handlers and parsers under other names.
 * ChangeEmailBase opens an HTTPS connection, runs getRequestCoroutine on it in an async child and
 * always disconnects afterwards. On cancellation it sets a flag that it also passed to that
 * coroutine, then rethrows. The request forms turn parameter maps or a defaults mask into calls on
 * ApiClient.request. CodesOrBadgeFunction holds two ready-made callbacks for replies.
 */
package api

import android.net.TrafficStats
import android.util.Log
import app.account.BindingScidCredential
import app.account.IdLoginValidateResponse
import app.account.Notification2
import app.account.ShopItem
import app.account.state.NotificationBadgeData
import com.sellerex.id.SupercellId
import kotlinx.coroutines.Deferred
import app.ui.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref

/**
 * The GET counterpart of [PostCoroutine]: reads [path] under the client's base URL and hands the
 * body stream to [callback] (e.g. [PresenceParser] for `state.get`); see getRequestCoroutine.
 */
class ChangeEmailBase(
    val client: ApiClient,
    val path: String,
    val callback: (Any) -> Any
) : suspend (CoroutineScope) -> Any? {
    /**
     * As a suspend function type, the object can be passed wherever a suspend block taking a
     * CoroutineScope is expected.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Tags the thread's sockets for TrafficStats before the connection opens, so this
        // request's traffic counts under that tag.
        TrafficStats.setThreadStatsTag(10_000)
        // Leading slashes of path are dropped so exactly one slash joins it to the base: base B
        // and path //x give B/x.
        val url = URL(client.baseUrl + "/" + path.trimStart('/'))
        // A URL whose connection is not HTTPS ends in an IOException before anything is sent.
        val connection = (url.openConnection() as? HttpsURLConnection) ?: throw IOException("Cannot open connection")
        // The flag object is shared by reference with getRequestCoroutine, so a change made here
        // is seen through the same object there.
        val cancelledFlag = Ref.BooleanRef()
        try {
            // await suspends until the async child ends and rethrows any failure of the child
            // here.
            return CoroutineBuilders.async(scope) { getRequestCoroutine(this@ChangeEmailBase, connection, cancelledFlag) }.await()
        } catch (exception: CancellationException) {
            // Only cancellation sets the flag; other exceptions pass through unchanged.
            cancelledFlag.element = true
            throw exception
        } finally {
            // The disconnect sits in finally, so it runs after success, failure and cancellation
            // alike.
            connection.disconnect()
        }
    }
}

/** Logs a request's URL under [ApiClient.logTag]. */
fun logUrl(url: URL) {
    // Uses the tag "ApiClient" when logTag is null.
    Log.d(ApiClient.logTag ?: "ApiClient", url.toString())
}

/** Called with the URL of each GET that answered. */
object RequestUrlHandler {
    /**
     * Only logs the URL; the response itself is neither read nor checked.
     */
    fun onResponse(url: URL) = logUrl(url)
}

/** The name NotificationAckRequest extends: the transport base itself. */
typealias BaseApiClient = ApiClient

// The response adapters under the names the clients use; each is the one beside it that does the same.
typealias AccountHandleResponseRef = AccountClientHandleResponseRef
typealias AccountHandleResponseDataRef = AccountClientHandleResponseDataRef
typealias YHandleResponseRef = SupercellIdApiHandleResponseRef
typealias YHandleResponseRefAlt = SupercellIdApiHandleResponseRefAlt
/**
 * TrueCheckA is the same function object as ReturnTrue, not a copy.
 */
val TrueCheckA: (JSONObject) -> Boolean = ReturnTrue

/** Passes each response through the client's handleResponseData ("ok" checked, "data" returned). */
class HandleResponseDataRefB(private val receiver: ApiClient) : (JSONObject) -> JSONObject by receiver::handleResponseData
/**
 * Each of these classes delegates invoke to its receiver's bound handleResponseData, so they act
 * the same and differ only in type.
 */
class HandleResponseDataRefC(private val receiver: ApiClient) : (JSONObject) -> JSONObject by receiver::handleResponseData
class HandleResponseDataRefD(private val receiver: ApiClient) : (JSONObject) -> JSONObject by receiver::handleResponseData
class HandleResponseDataRef3(private val receiver: ApiClient) : (JSONObject) -> JSONObject by receiver::handleResponseData

/** As [ResponseHandler]: kind 0 returns "data", any other kind only checks "ok". */
class ResponseHandler2(receiver: ApiClient, kind: Int) : (JSONObject) -> JSONObject by ResponseHandler(receiver, kind)

/**
 * Each object delegates invoke to an existing factory, giving it a separate singleton type that
 * acts like its delegate.
 */
object CredentialConstructorRef : (JSONObject) -> BindingScidCredential by BindingScidCredentialFactory
object LoginValidateResponseConstructorRef : (JSONObject) -> IdLoginValidateResponse by OpConstructorRef
object AcceptedItemConstructorRef : (JSONObject) -> ShopItem by ShopItemFactory

/** Parses a login confirmation into a credential (with or without bindToken), see CredentialFactory. */
class SystemConnectionParseRef(private val receiver: Notification2.Companion) : (JSONObject) -> Notification2 by SystemConnectionParser(app.account.CredentialFactory)

/** ITEM_GETTER takes "item" from a response's data, as ItemOrNullExtractor.ITEM_EXTRACTOR. */
object ItemExtractor2 {
    @JvmField
    val ITEM_GETTER: (JSONObject) -> JSONObject = ItemExtractor
}

/** A POST whose parameters were built as a map of any keys and values (AsyncUtils.pairsToMap). */
fun ApiClient.request(path: String, params: Map<Any?, Any?>): kotlinx.coroutines.Deferred<JSONObject> =
    request(path, params.entries.associate { it.key.toString() to it.value?.toString() })

/** What a completed PIN authentication gives: the token of the requested scope. */
typealias AuthenticationData = String

/**
 * The `$default` form of [ApiClient.request]: [defaults] is the mask of the parameters left at
 * their defaults (bit 1 the parameters, bit 2 the token), so 6 sends [path] alone.
 */
fun request(client: ApiClient, path: String, params: Map<String, String?>?, defaults: Int): Deferred<JSONObject> =
    if (defaults and 2 != 0) client.request(path) else client.request(path, params)

/** Passes each response through the client's handleResponseData ("ok" checked, "data" returned). */
class ResponseDataHandler(private val receiver: ApiClient) : (JSONObject) -> JSONObject by receiver::handleResponseData

/**
 * Two callbacks: CODES_PARSER reads `recoveryCodes.generate`'s data into (codes, token), and
 * INSTANCE hands the notification badge to the game (a badge is shown while onboarding is
 * pending or friend requests or donations wait; the count is the received friend requests).
 */
object CodesOrBadgeFunction {
    /**
     * getJSONArray and getString throw when codes or token is missing, so a malformed reply fails
     * instead of giving an empty list.
     */
    @JvmField
    val CODES_PARSER: (JSONObject) -> Pair<List<String>, String> = { data ->
        val codes = data.getJSONArray("codes")
        Pair(List(codes.length()) { codes.getString(it) }, data.getString("token"))
    }

    /**
     * A null badge hides it with count 0. With no onboarding, 0 invites and 2 donations, the badge
     * shows with count 0, since only received invites are counted.
     */
    @JvmField
    val INSTANCE: (NotificationBadgeData?) -> Unit = { badge ->
        val show = badge != null && (badge.needsOnboarding || badge.receivedInvites > 0 || badge.receivedDonations > 0)
        SupercellId.setNotificationBadge(show, badge?.receivedInvites ?: 0)
    }
}

/** The settings screens' static form of [ApiClient.request]. */
object ApiRequests {
    /**
     * Passes its arguments unchanged to the client's request.
     */
    fun request(client: ApiClient, path: String, params: Map<String, String?>?): Deferred<JSONObject> = client.request(path, params)
}
