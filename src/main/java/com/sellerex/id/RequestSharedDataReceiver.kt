package com.sellerex.id

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.event.SharedDataSendCoroutine
import app.ui.CoroutineUtils
import kotlin.coroutines.Continuation

class RequestSharedDataReceiver(val key: String, val sender: PendingIntent, val continuation: Continuation<String>) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        CoroutineUtils.launch(null, SharedDataSendCoroutine(this, null), 3)
    }
}
