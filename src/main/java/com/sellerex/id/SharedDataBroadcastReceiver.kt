/*
 * Answers an incoming shared-data request by firing the requester's PendingIntent. When the
 * platform reports who created that PendingIntent, data for the key is sent only after a
 * whitelist, loaded asynchronously, is checked against the creator package. Older platforms and
 * unknown creators get the PendingIntent fired without data.
 */
package com.sellerex.id

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.event.GameScreenAction
import app.event.SharedDataSendAction
import app.event.WhitelistManager
import app.ui.AsyncUtils

class SharedDataBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any exception, including a failing send(), is swallowed, so a bad request never crashes
        // the receiver.
        try {
            // A request without a sender cannot be answered, so it is dropped.
            val sender = intent.getParcelableExtra<PendingIntent>("sender")
                ?: return
            val key = intent.getStringExtra("key")

            sender.toString()

            // creatorPackage exists only from API 17, so older platforms skip the whitelist
            // entirely.
            if (Build.VERSION.SDK_INT >= 17) {
                val packageName = sender.creatorPackage
                // Without a known creator package the sender is answered right away.
                if (packageName == null) {
                    sender.send()
                    return
                }
                val whitelist = WhitelistManager.getInstance(context).whitelist
                // SharedDataSendAction runs once the whitelist loads and gets the package, key,
                // context and sender to decide and send.
                AsyncUtils.onSuccess(whitelist, SharedDataSendAction(packageName, key, context, sender))
                // If loading the whitelist fails, GameScreenAction runs on the UI thread with the
                // sender and 0.
                AsyncUtils.onFailUi(whitelist, GameScreenAction(sender, 0))
            } else {
                sender.send()
            }
        } catch (ignored: Exception) {
        }
    }
}
