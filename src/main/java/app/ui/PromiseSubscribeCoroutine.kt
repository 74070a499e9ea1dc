package app.ui

import kotlinx.coroutines.Deferred

/**
 * Awaits [source] and hands the result to [onResult], or a failure to [onError]; [onFinally] always runs.
 */
suspend fun PromiseSubscribeCoroutine(source: Deferred<*>, onResult: (Any?) -> Unit, onFinally: (() -> Unit)? = null, onError: (Exception) -> Unit) {
    try {
        val result = source.await()
        onResult(result)
    } catch (ex: Exception) {
        // CancellationException is an Exception, so cancellation reaches onError too; Errors
        // propagate.
        onError(ex)
    } finally {
        onFinally?.invoke()
    }
}
