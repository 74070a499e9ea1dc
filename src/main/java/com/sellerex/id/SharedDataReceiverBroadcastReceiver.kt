/*
 * Completes a waiting shared-data request with the value another app broadcasts back. The
 * broadcast's data URI names the request, and the matching deferred in SharedDataRegistry gets the
 * result extra.
 */
package com.sellerex.id

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.event.SharedDataRegistry
import kotlin.coroutines.resume

class SharedDataReceiverBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both authority and query must be present, or the broadcast is ignored.
        val eventResult = intent.data?.authority
        if (eventResult != null) {
            val externalLibraryID = intent.data?.query
            if (externalLibraryID != null) {
                // A missing result extra completes the request with an empty string.
                val shareText = intent.getStringExtra("result") ?: ""

                // Pending requests are keyed by query, then by authority.
                val stringToContinuation = SharedDataRegistry.registry[externalLibraryID]
                val continuation = stringToContinuation?.get(eventResult)
                val cont = continuation?.get()
                // If no request matches this query and authority, nothing is completed.
                cont?.complete(shareText)
            }
        }
    }
}
