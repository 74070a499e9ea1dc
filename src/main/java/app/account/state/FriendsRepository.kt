/*
 * Keeps the friends store as an ObservableState of either a loaded FriendsList or a load error,
 * and runs the friend-request calls against the shared friendsApi on the IO dispatcher. Accept and
 * reject first change the store through a local reducer, so the screen shows the change before the
 * server answers. When a request finishes, its handlers and notifyStatusChanged report the
 * outcome. notifyStatusChanged posts to the main thread and reaches the strongly held event
 * listener and the weakly held listeners. refresh relies on lastFetchMillis and cacheTimeoutMillis
 * to decide whether the list is still fresh, and on sessionRequest to wait for a session.init that
 * is still running.
 */
package app.account.state

import android.os.Handler
import android.os.Looper
import api.FriendsListMapper
import app.ui.Either
import app.ui.Left
import app.ui.Right
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Date
import java.util.WeakHashMap

/**
 * The player's friends, sent and received friend requests (the session's "friends" store, a
 * FriendsList or the error of the last load), and the friend-request calls. Whoever shows a
 * relationship registers a SocialAccountListener and hears of each change.
 */
class FriendsRepository : ObservableState<Mixed>() {

    /** How long a loaded list counts as fresh; remote config may change it. */
    var cacheTimeoutMillis: Long = 60_000L

    /** [cacheTimeoutMillis] under the session's name. */
    var cacheLifetime: Long
        get() = cacheTimeoutMillis
        set(value) { cacheTimeoutMillis = value }

    /** When the list was last requested; 0 makes the next refresh load it. */
    var lastFetchMillis: Long = 0L

    /** A session.init under way; the list is loaded after it. */
    var sessionRequest: stores.SessionRequest? = null

    /** The in-game friends screen's state, kept in step with friend changes while it is open. */
    var currentJob: ObservableState<IdFriendsData>? = null

    /**
     * Held strongly and always listed first, unlike the weakly held listeners below.
     */
    private var eventListener: SocialAccountListener? = null

    /**
     * Used as a weak set: the Int value is unused, and a listener that nothing else references
     * drops out by itself. WeakHashMap is not thread-safe, so every access goes through
     * synchronized on the map.
     */
    private val socialAccountListeners = WeakHashMap<SocialAccountListener, Int>()

    /** The listener that always hears of changes (the session's notification queue). */
    fun setEventListener(listener: SocialAccountListener) {
        eventListener = listener
    }

    fun addListener(listener: SocialAccountListener) {
        synchronized(socialAccountListeners) { socialAccountListeners[listener] = 0 }
    }

    fun removeListener(listener: SocialAccountListener) {
        synchronized(socialAccountListeners) { socialAccountListeners.remove(listener) }
    }

    /**
     * Returns a snapshot copy, so a listener can add or remove listeners while the caller
     * iterates.
     */
    fun socialListeners(): List<SocialAccountListener> =
            listOfNotNull(eventListener) + synchronized(socialAccountListeners) { socialAccountListeners.keys.toList() }

    /** Tells every social listener, on the main thread, that these accounts now stand so. */
    fun notifyStatusChanged(accounts: List<IdSocialAccount>, status: IdRelationshipStatus) {
        // The listener snapshot is taken when the posted block runs on the main thread, not when
        // this method is called.
        Handler(Looper.getMainLooper()).post {
            socialListeners().forEach { listener -> accounts.forEach { listener.onRelationshipChanged(it, status) } }
        }
    }

    /**
     * Loads the list unless a fresh one is there; while a session.init is under way the load
     * waits for it.
     */
    fun refresh(): Deferred<*> {
        // Only a Left holds a list, so a stored load error always leads to a fresh load. For
        // example, with a 60000 ms timeout, a list fetched 30 s ago is returned as is, while one
        // fetched 61 s ago is loaded again.
        val loaded = value?.left
        if (loaded != null && System.currentTimeMillis() - lastFetchMillis < cacheTimeoutMillis) {
            return CompletableDeferred(loaded)
        }
        val session = sessionRequest
        // While session.init is pending, the caller gets a bridge deferred now, and the load
        // itself starts only in the session's completion callback.
        if (session != null && session.isPending) {
            val result = CompletableDeferred<Any?>()
            session.whenComplete {
                val load = FriendsListMapper(this, 3).invoke(null) as Deferred<*>
                // Copies the load's outcome into the bridge; getCompleted is read only when error
                // is null, because it throws on a failed deferred.
                load.invokeOnCompletion { error ->
                    if (error == null) result.complete(load.getCompleted()) else result.completeExceptionally(error)
                }
            }
            return result
        }
        return FriendsListMapper(this, 3).invoke(null) as Deferred<*>
    }

    /** Sends friend requests; each account gets true or the error of its request. */
    fun createRequests(accounts: List<IdSocialAccount>, source: String?): Deferred<Map<IdSocialAccount, Either<Boolean, Exception>>> {
        // All requests are awaited one after another in a single coroutine. Each failure is caught
        // into a Right, so the remaining accounts are still sent. If an account appears twice, its
        // request is sent twice but the map keeps one entry.
        val request = GlobalScope.async(Dispatchers.IO) {
            accounts.associateWith { account ->
                try {
                    Left(api().sendAccountRequest(account, "friends.sendRequest").await())
                } catch (e: Exception) {
                    Right(e)
                }
            }
        }
        // RequestSentHandler runs only on success; a failure or cancellation of the whole job
        // reaches no handler here.
        request.invokeOnCompletion { error ->
            if (error == null) RequestSentHandler(this).invoke(request.getCompleted())
        }
        return request
    }

    /** A friend request of this player to account was made elsewhere (e.g. by the game). */
    fun onFriendRequestCreated(account: IdSocialAccount) {
        // Zero makes currentTimeMillis minus lastFetchMillis exceed any timeout, so the next
        // refresh reloads.
        lastFetchMillis = 0
        notifyStatusChanged(listOf(account), IdRelationshipStatus.Acquaintance.RequestSent(Date()))
    }

    /**
     * Accepts received requests: they show as friends at once and go back to the requests if the
     * server refuses them.
     */
    fun acceptRequests(accounts: List<IdSocialAccount>): Deferred<List<Boolean>> {
        // The local change comes before the network call, so listeners of the store see the
        // friends at once.
        update(LocalAcceptRequests(accounts))
        val request = GlobalScope.async(Dispatchers.IO) {
            // The requests are awaited in order. The first one that throws fails the whole job,
            // and the accounts after it are not sent.
            accounts.map { api().sendAccountRequest(it, "friends.acceptRequest").await() }
        }
        // Any Exception, cancellation included, goes to ErrorReporter with the whole list.
        // Listeners are told of the new friends only after every request succeeded.
        request.invokeOnCompletion { error ->
            if (error is Exception) {
                ErrorReporter(this, accounts).invoke(error)
            } else if (error == null) {
                notifyStatusChanged(accounts, IdRelationshipStatus.Acquaintance.Friends(Date()))
            }
        }
        return request
    }

    /** Accepts the one received request of [account]. */
    fun accept(account: IdSocialAccount): Deferred<List<Boolean>> = acceptRequests(listOf(account))

    /** Rejects the one received request of [account]. */
    fun decline(account: IdSocialAccount): Deferred<List<Boolean>> = rejectRequests(listOf(account))

    /** Rejects received requests; the accounts become strangers. */
    fun rejectRequests(accounts: List<IdSocialAccount>): Deferred<List<Boolean>> {
        // The store shows the rejection right away; listeners hear of the strangers only after
        // every request succeeded.
        update(LocalRejectRequests(accounts))
        val request = GlobalScope.async(Dispatchers.IO) {
            accounts.map { api().sendAccountRequest(it, "friends.rejectRequest").await() }
        }
        request.invokeOnCompletion { error ->
            if (error == null) notifyStatusChanged(accounts, IdRelationshipStatus.Strangers)
        }
        return request
    }

    /** Takes back a request this player sent. */
    fun cancelRequest(account: IdSocialAccount): Deferred<Boolean> = removeAccount(account, "friends.cancelRequest")

    /** Ends a friendship. */
    fun removeFriend(account: IdSocialAccount): Deferred<Boolean> = removeAccount(account, "friends.remove")

    /**
     * No local change is made here. The server's Boolean goes to StrangersRelationshipHandler only
     * when the request succeeds.
     */
    private fun removeAccount(account: IdSocialAccount, path: String): Deferred<Boolean> {
        val request = api().sendAccountRequest(account, path)
        request.invokeOnCompletion { error ->
            if (error == null) StrangersRelationshipHandler(this, account).invoke(request.getCompleted())
        }
        return request
    }

    /**
     * Looked up on every call rather than kept in a field.
     */
    private fun api() = SupercellId.sharedServices.friendsApi
}
