/*
 * Holds the one process-wide table where shared-data requests wait for their answers.
 */
package app.event

import kotlinx.coroutines.CompletableDeferred
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The shared-data requests waiting for an answer: by requested key, then by the package asked.
 * SharedDataRequester adds them; SharedDataReceiverBroadcastReceiver completes them.
 */
object SharedDataCache {
    /**
     * Concurrent maps let the requester and the receiver use the table without a lock. Soft
     * references let a deferred that nothing else holds be cleared under memory pressure, after
     * which get() returns null.
     */
    val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, SoftReference<CompletableDeferred<String>>>>()

    /** The receiver's name for [cache]. */
    val registry
        get() = cache
}

/**
 * A second name for the same object, not a second table.
 */
typealias SharedDataRegistry = SharedDataCache
