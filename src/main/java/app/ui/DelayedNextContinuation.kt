package app.ui

import androidx.core.widget.o_2
import app.coroutine.ResultEvent

/**
 * o_2.b runs first; nextBlock starts only after it returns.
 */
private suspend fun delayedNextContinuation(milliseconds: Long, nextBlock: () -> ResultEvent): Any? {
    o_2.b(milliseconds)
    return nextBlock().await()
}
