/*
 * Holds the map from package name to signing certificate digest. Construction starts
 * WhitelistLoader asynchronously, and it applies either the stored entries or the defaults.
 * applyWhitelist can also be called directly, with force, to replace a map that is already loaded.
 * Readers take the store, which completes once the entries have been applied.
 */
package app.event

import kotlinx.coroutines.CompletableDeferred
import android.content.Context
import androidx.fragment.app.l1_2
import app.promise.PromiseUtil
import app.store.PersistentStore
import app.store.Store
import app.ui.launchAsync
import org.json.JSONObject

internal class WhitelistManager(context: Context) {
    internal companion object {
        /**
         * Used when no stored whitelist exists or when the stored one fails to parse.
         */
        val DEFAULT_WHITELIST = JSONObject(mapOf(
            "com.sellerex.brawlstars" to "73:1A:29:E8:0B:7C:A8:9C:7E:9B:39:D3:81:82:1E:E8:DC:CD:1B:04:56:78:2F:78:86:50:94:5E:7D:60:D8:D3",
            "com.sellerex.boombeach" to "4E:06:BD:0A:53:1F:FE:9E:17:53:C5:23:8E:50:EA:B8:5B:02:F1:78:14:C0:FA:25:65:38:2C:C0:23:D1:57:02",
            "com.sellerex.clashofclans" to "9E:A1:46:D9:35:C0:BE:2E:4B:57:63:96:E6:A5:E1:DE:6D:CB:69:A7:1A:F4:E4:17:B0:A5:B8:FE:8E:0D:4D:9C",
            "com.sellerex.clashroyale" to "59:EA:9D:ED:5F:79:29:8A:50:10:3D:25:44:97:CA:71:CA:80:33:24:92:C7:49:37:50:44:87:9B:8F:09:93:57",
            "com.sellerex.hayday" to "22:65:E9:01:9D:3E:0A:FC:1A:05:53:1D:14:F4:FF:53:46:A3:23:F7:ED:D1:F7:22:16:71:B7:64:C0:CC:1B:AB",
            "com.sellerex.clashquest" to "15:A7:20:59:96:51:FB:1D:9F:A6:4F:58:5B:C9:58:85:A1:33:53:7B:85:9B:6C:2A:C9:E8:EF:51:39:FD:F6:D1"
        ))

        private val holder = SessionStorageHolder()

        /** The one manager of this process, built on first use. */
        fun getInstance(context: Context): WhitelistManager = holder[context]
    }
    /**
     * Only the application context is kept, so the long-lived manager does not hold an activity
     * alive.
     */
    val context: Context = context.applicationContext
    /**
     * Starts as a pending store; it is replaced only when it cannot be completed in place.
     */
    var store: Store = PromiseUtil.newStore()
        private set

    /** The whitelist, once loaded. */
    val whitelist: Store
        get() = store

    /** The whitelist (package name to signing certificate digest) once it is loaded. */
    val connection: kotlinx.coroutines.Deferred<Map<String, String>>
        get() = store

    init {
        launchAsync(WhitelistLoader(this))
    }

    fun applyWhitelist(scids: JSONObject, force: Boolean) {
        // The lock serializes the loader with direct callers, so the loaded check and the store
        // swap happen together.
        synchronized(this) {
            // Without force, the call is ignored once the store is loaded. This keeps an earlier
            // forced apply from being overwritten by the loader's unforced call.
            if (!store.isLoaded || force) {
                // Only string values are kept; for example {"a":"X","b":1} gives {a=X}.
                val immutable = scids.keys().asSequence().mapNotNull(JsonStringEntryLookup(scids)).toMap()
                l1_2.b(immutable.keys)
                val currentStore = store
                // Completes the pending store if possible, otherwise replaces it with a resolved one
                if (!(if (currentStore is PersistentStore) currentStore.update(immutable) else false)) {
                    // A new completed deferred is swapped in, so readers that already took the old
                    // store keep it.
                    store = CompletableDeferred(immutable)
                }
            }
        }
    }
}
