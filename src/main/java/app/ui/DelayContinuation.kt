package app.ui

/**
 * Suspends without blocking the thread, and cancellation ends the wait.
 */
suspend fun delay(millis: Long) {
    kotlinx.coroutines.delay(millis)
}
