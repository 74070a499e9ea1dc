/*
 * Each step re-reads the target from the weak reference, so the target can be collected between
 * the result and the final callback.
 */
package app.ui

import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

/**
 * Awaits [source] and runs the callbacks only while the target is still referenced.
 */
suspend fun <T : Any, V> SubscribeUiCoroutine(
    source: Deferred<V>,
    targetRef: WeakReference<T>,
    onSuccessWithTarget: ((T, V) -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null,
    onError: ((T, Exception) -> Unit)? = null,
) {
    try {
        val result = source.await()
        targetRef.get()?.let { target ->
            onSuccessWithTarget?.invoke(target, result)
        }
    } catch (ex: Exception) {
        // Cancellation also lands here, since CancellationException is an Exception.
        targetRef.get()?.let { target -> onError?.invoke(target, ex) }
    } finally {
        // Runs after either path, following onSuccessWithTarget or onError.
        targetRef.get()?.let { target -> onSuccess?.invoke(target) }
    }
}
