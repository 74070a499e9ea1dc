/*
 * Receives a broadcast and hands the receiver itself, with its key, sender and deferred, to a
 * SharedDataSendCoroutine started through CoroutineUtils.
 */
package com.sellerex.id

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.event.SharedDataSendCoroutine
import app.ui.CoroutineUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred

/**
 * The class never reads key, sender or continuation itself; they are held so the coroutine can
 * reach them through the receiver.
 */
class RequestSharedDataReceiver(val key: String, val sender: PendingIntent, val continuation: CompletableDeferred<String>) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The incoming context and intent are not used; the coroutine gets the receiver and the
        // launch scope.
        CoroutineUtils.launch { SharedDataSendCoroutine(this@RequestSharedDataReceiver)(this) }
    }
}

/**
 * The result receiver of a shared-data request broadcast (SharedDataRequester): a second after the
 * broadcast has gone round, the request is answered empty unless the other game answered first.
 */
typealias SharedDataRequestCallback = RequestSharedDataReceiver
