/*
 * Helpers for building maps from pairs and for reacting to the cancellation of a Deferred.
 */
package app.ui

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred

/** A map of the pairs whose value is not null, in order. */
fun <K, V : Any> mapOfNonNull(vararg pairs: Pair<K, V?>): Map<K, V> =
    pairs.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

/** A map of the pairs in order, null values included. */
fun <K, V> mapOfPairs(pairs: Array<out Pair<K, V>>): Map<K, V> = mapOf(*pairs)

/** Runs [block] with the cause when this is cancelled (not when it fails otherwise). */
fun Deferred<*>.onCancel(block: (CancellationException) -> Unit) {
    // invokeOnCompletion fires on success, failure and cancellation alike, and at once if the job
    // is already complete. Only a CancellationException cause reaches block, which runs on
    // whichever thread completes the job.
    invokeOnCompletion { cause -> if (cause is CancellationException) block(cause) }
}

/** [thenBackground] under the name the account-protection screens use. */
fun <T, R> Deferred<T>.mapBackground(block: (T) -> R): Deferred<R> = AsyncUtils.thenBackground(this, block)
