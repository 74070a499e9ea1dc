package app.ui

import kotlinx.coroutines.Deferred

/**
 * Hands the outcome of [request] to [onSuccess] or [onError] on the UI thread, with [target] held
 * weakly (nothing runs once it is gone).
 */
fun <T : Any, V> runRequest(request: Deferred<V>, target: T, onSuccess: (T, V) -> Unit, onError: (T, Exception) -> Unit) =
    AsyncUtils.subscribeUi(request, target, onSuccess, onError)
