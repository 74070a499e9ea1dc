/*
 * Kind 0 asks every sibling package whose signature checks out for the shared data stored under a
 * key, and returns a background request for their combined answers. Any other kind removes a
 * social account from the friends repository. For kind 0, SharedDataCache holds deferreds per key
 * and per package so that concurrent requests share one pending answer. The ordered broadcasts
 * carry a PendingIntent back to this app's receiver, and CacheRemoveLambda drops the key's entries
 * once the combined request finishes.
 */
package app.event

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import app.account.state.AddReceivedInvites
import app.account.state.FriendsRepository
import app.account.state.RemoveAccount2
import app.ui.AsyncUtils
import app.ui.CoroutineUtils
import app.ui.PromiseAllCoroutine
import com.sellerex.id.SharedDataReceiverBroadcastReceiver
import com.sellerex.id.SharedDataRequestCallback
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda

class SharedDataRequester(val kind: Int, val target: Any?, val payload: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
   override fun invoke(results: Any?) = when (kind) {
        0 -> run {
            // results maps package names to expected signatures. This app's own package and any
            // package failing the signature check are skipped, so with none left no broadcast is
            // sent and the awaited list is empty.
            val filteredPackages = (results as Map<String, String>)
                .filterKeys { it != (target as Context).packageName }
                .filter { (packageName, signature) ->
                    PackageSignatureChecker.isPackageSignatureValid(target as Context, packageName, signature)
                }

            // Reuse a pending request for the same key and package while it is still referenced
            val promisesByPackage = filteredPackages.mapValues { (packageName, _) ->
                val key = payload as String
                val cache = SharedDataCache.cache
                var appCache = cache[key]
                if (appCache == null) {
                    appCache = ConcurrentHashMap()
                    cache[key] = appCache
                }
                // Soft references let an unused deferred be collected; a cleared reference is
                // replaced by a fresh deferred, so every package gets a live one.
                val reference = appCache[packageName]
                var promise: CompletableDeferred<String>? = reference?.get()
                if (promise == null) {
                    promise = CompletableDeferred()
                    appCache[packageName] = SoftReference(promise)
                }
                promise
            }

            val promises = promisesByPackage.map { (packageName, promise) ->
                val intent = Intent("com.sellerex.id.GetSharedData").apply {
                    setPackage(packageName)
                }
                // All pending intents share request code 1 but differ in their data URI, whose
                // authority is the package and whose query is the key. So each package gets its
                // own one-shot intent instead of matching another package's.
                val sender = PendingIntent.getBroadcast(
                    target as Context,
                    1,
                    Intent(target as Context, SharedDataReceiverBroadcastReceiver::class.java).apply {
                        data = Uri.Builder().authority(packageName).query(payload as String).build()
                    },
                    // Mutable: the sibling answers by filling in the "result" extra.
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
                )
                intent.putExtra("sender", sender)
                intent.putExtra("key", payload as String)
                (target as Context).sendOrderedBroadcast(
                    intent,
                    null as String?,
                    SharedDataRequestCallback(packageName, sender, promise),
                    null as Handler?,
                    0,
                    null as String?,
                    null as Bundle?
                )
                promise
            }
            // awaitAll waits for every package's deferred and fails as soon as one of them fails;
            // the resulting list is then mapped by SharedDataResultsMapper in the background.
            val request = AsyncUtils.thenBackground(
                GlobalScope.async { promises.awaitAll() },
                SharedDataResultsMapper
            )
            // Removing the key's cache entry once the request finishes means the next request for
            // that key creates new deferreds.
            AsyncUtils.launchInBackground(request) { CacheRemoveLambda(this).invoke() }
            request
        }
        else -> run {
            // The Boolean is only cast, not read. The account leaves the repository, the
            // received-invites count drops by one, and then listeners learn that the account is a
            // stranger.
            results as Boolean
            (target as FriendsRepository).update(RemoveAccount2(payload as IdSocialAccount))
            SupercellId.sharedServices.notificationBadge.update(AddReceivedInvites(-1))
            (target as FriendsRepository).notifyStatusChanged(listOf(payload as IdSocialAccount), IdRelationshipStatus.Strangers)
            Unit
        }
    }

    companion object {
        /** The process-wide whitelist of the packages that may share data with this one. */
        internal fun getInstance(context: Context): WhitelistManager = WhitelistManager.getInstance(context)
    }
}
