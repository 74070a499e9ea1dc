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
