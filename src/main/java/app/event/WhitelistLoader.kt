/*
 * Background task for WhitelistManager: reads the stored whitelist JSON from private shared
 * preferences, falls back to the built-in default when it is missing or unparsable, and applies it
 * without forcing.
 */
package app.event

import android.content.Context
import kotlin.jvm.internal.Lambda
import org.json.JSONException
import org.json.JSONObject

internal class WhitelistLoader(val manager: WhitelistManager) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val scids = manager.context.getSharedPreferences("SharedDataWhitelist", Context.MODE_PRIVATE)?.getString("Whitelist", null)?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        } ?: WhitelistManager.DEFAULT_WHITELIST
        manager.applyWhitelist(scids, false)
    }
}
