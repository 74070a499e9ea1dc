/*
 * Tracks one in-flight request with a CompletableDeferred: complete resolves it and whenComplete
 * listens to it.
 */
package stores

import kotlinx.coroutines.CompletableDeferred

/**
 * A session.init under way (SupercellId.requestProfileInfo). It counts only while isCurrent
 * holds, i.e. while the account that started it is still logged in.
 */
class SessionRequest(private val isCurrent: () -> Boolean) {

    private val done = CompletableDeferred<Unit>()

    /**
     * This is false once the request is completed, and also as soon as isCurrent turns false, even
     * if it was never completed.
     */
    val isPending: Boolean
        get() = !done.isCompleted && isCurrent()

    fun complete() {
        // Later calls return false and change nothing.
        done.complete(Unit)
    }

    /** Runs block once the request has finished (at once if it already has). */
    fun whenComplete(block: () -> Unit) {
        done.invokeOnCompletion { block() }
    }
}
