/*
 * Removes the stores' persisted data.
 */
package stores

import android.content.Context
import app.account.state.ClearGlobalState
import app.account.state.ClearProfileCache
import app.account.state.NotificationPromotions
import app.ui.AsyncUtils

/** The stores' saved state (global state, stored profiles, client state). */
object StoreStorage {

    /** Deletes it in the background. */
    fun clear(context: Context) {
        // Both clears are launched without waiting, so they may still be running when clear
        // returns. The client state is cleared by a direct call.
        AsyncUtils.launchAsync(ClearGlobalState(context))
        AsyncUtils.launchAsync(ClearProfileCache(context))
        NotificationPromotions.clearClientState(context)
    }
}
