package app.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.Deferred
/**
 * The delay runs first; nextBlock starts only after it returns.
 */
private suspend fun delayedNextContinuation(milliseconds: Long, nextBlock: () -> Deferred<*>): Any? {
    delay(milliseconds)
    return nextBlock().await()
}

/**
 * The block PromiseHolder.retryAfterDelay runs: waits [milliseconds], then runs [nextBlock] and
 * awaits the Deferred it returns (its value is the result; no block gives null).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun <V> DelayedNextContinuation(
        milliseconds: Long, nextBlock: (() -> Any?)?, unused: Any?
): suspend kotlinx.coroutines.CoroutineScope.() -> V? = {
    delay(milliseconds)
    val next = nextBlock?.invoke()
    (if (next is Deferred<*>) next.await() else next) as V?
}
