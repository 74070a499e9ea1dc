package app.ui

import kotlinx.coroutines.Deferred

/**
 * Hands the promise's value or failure to [target] on the UI thread, while the target is still
 * reachable (subscribeUi with both handlers).
 */
fun <T : Any, V> Deferred<V>.launchWithHandlers(target: T, onSuccess: (T, V) -> Unit, onError: (T, Exception) -> Unit) =
        subscribeUi(target, onSuccess, onError)
