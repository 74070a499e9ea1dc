package app.ui

import kotlinx.coroutines.Deferred

internal suspend fun <T, R> PromiseSuccessUi(
    deferredValue: Deferred<T>,
    onSuccess: (T) -> R
) {
    // Failures of the deferred value and of the callback are ignored.
    val value = try {
        // A failed or cancelled await returns quietly, and onSuccess never runs.
        deferredValue.await()
    } catch (err: Exception) {
        return
    }

    try {
        onSuccess(value)
    } catch (err: Exception) {
    }
}
