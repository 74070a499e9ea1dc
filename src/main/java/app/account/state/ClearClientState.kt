/*
 * Clears stored client state as a background task for AsyncUtils.launchAsync: from API 24 it
 * passes the context to WebViewHost.clear, below that it empties the "ClientState" preferences
 * file itself.
 */
package app.account.state

import android.content.Context
import android.os.Build

internal class ClearClientState(val context: Context) : () -> Any? {

    override fun invoke(): Any? {
        val obj: Any? = if (Build.VERSION.SDK_INT >= 24) {
            WebViewHost.clear(this.context)
        } else {
            val sharedPreferences = this.context.getSharedPreferences("ClientState", 0)
            sharedPreferences?.let {
                val edit = sharedPreferences.edit()
                edit?.let {
                    edit.clear()
                    edit.apply()
                    // The editor is the branch's result, so below API 24 invoke returns it.
                    it
                }
            }
        }
        return obj
    }
}
