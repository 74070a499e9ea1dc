/*
 * Handles both outcomes of loading the whitelist for an incoming request. With it,
 * SharedDataSendAction checks the requester and replies through its PendingIntent. Without it,
 * GameScreenAction sends an empty reply.
 */
package app.event

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.ui.SharedDataStorageHolder

/**
 * Answers another game's request for the shared value under [key]: only a package on the whitelist
 * whose signing certificate matches gets the value (extra "result"); any other gets an empty answer.
 */
internal class SharedDataSendAction(
    private val packageName: String,
    private val key: String?,
    private val context: Context,
    private val sender: PendingIntent
) : (Map<String, String>) -> Unit {

    override fun invoke(whitelist: Map<String, String>) {
        val signature = whitelist[packageName]
        // The whitelist maps each package to its expected signature. A null key, an unlisted
        // package or a failed check all leave value null.
        val value = if (key != null && signature != null &&
            PackageSignatureChecker.isPackageSignatureValid(context, packageName, signature)) {
            // Also null when there are no prefs or nothing is stored under the key, which gives
            // the empty reply too.
            SharedDataStorageHolder.provide(context).prefs?.getString(key)
        } else {
            null
        }
        try {
            if (value != null) {
                sender.send(context, 0, Intent().putExtra("result", value))
            } else {
                sender.send()
            }
        } catch (ignored: PendingIntent.CanceledException) {
        }
    }
}

/** Without a whitelist the request gets an empty answer. */
internal class GameScreenAction(private val sender: PendingIntent, private val kind: Int) : (Exception) -> Unit {
    /**
     * Neither kind nor the error is read, so every failure gets the same empty reply.
     */
    override fun invoke(error: Exception) {
        try {
            sender.send()
        } catch (ignored: PendingIntent.CanceledException) {
        }
    }
}
