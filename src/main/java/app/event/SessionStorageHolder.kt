/*
 * Holds a WhitelistManager that is created lazily from a Context, and wipes the whitelist
 * preferences by passing a ClearSharedDataWhitelist task to launchAsync.
 */
package app.event

import android.content.Context
import app.ui.LazyValue
import app.ui.launchAsync

internal class SessionStorageHolder: LazyValue<WhitelistManager, Context>(::WhitelistManager) {
    companion object {
        fun clearSharedDataWhitelist(context: Context) {
            launchAsync(ClearSharedDataWhitelist(context))
        }
    }
}
