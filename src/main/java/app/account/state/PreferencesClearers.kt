/*
 * Each object deletes one store's preference file by its fixed name and returns what
 * Context.deleteSharedPreferences reports, true when the file was deleted. TargetApi only quiets
 * lint, so callers must check for API 24 themselves.
 */
package app.account.state

import android.annotation.TargetApi
import android.content.Context

// The stores' preference files deleted outright (Context.deleteSharedPreferences, API 24+), each
// under the name its clearing action calls it by.

/** The remote configuration's file ("MyPreferences"). */
@TargetApi(24)
internal object PreferencesClearer {
    /**
     * False means the file was not deleted; the return value is passed on unchanged.
     */
    fun clear(context: Context): Boolean = context.deleteSharedPreferences("MyPreferences")
}

/** The stored profiles' file ("IdProfiles"). */
@TargetApi(24)
internal object SwipeDismissListener {
    fun clearProfiles(context: Context): Boolean = context.deleteSharedPreferences("IdProfiles")
}

/** The global state's file ("GlobalState"). */
@TargetApi(24)
internal object AssetManifestStore {
    fun clear(context: Context): Boolean = context.deleteSharedPreferences("GlobalState")
}

/** The client state's file ("ClientState"). */
@TargetApi(24)
internal object WebViewHost {
    fun clear(context: Context): Boolean = context.deleteSharedPreferences("ClientState")
}
