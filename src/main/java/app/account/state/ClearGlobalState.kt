/*
 * Clears stored global state as a background task: from API 24 it passes the context to
 * AssetManifestStore.clear, below that it empties the "GlobalState" file that LoadGlobalState and
 * SaveGlobalState use.
 */
package app.account.state

import android.content.Context
import android.os.Build

internal class ClearGlobalState(val context: Context) : () -> Any? {

    override fun invoke(): Any? {
        var obj = if (Build.VERSION.SDK_INT >= 24) {
            AssetManifestStore.clear(this.context)
        } else {
            val sharedPreferences = this.context.getSharedPreferences("GlobalState", 0)
            sharedPreferences?.let {
                val edit = sharedPreferences.edit()
                edit?.let {
                    edit.clear()
                    edit.apply()
                    // Below API 24 the editor is returned as invoke's result.
                    it
                }
            }
        }
        return obj
    }
}
