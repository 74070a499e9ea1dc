package app.common

import kotlinx.coroutines.CompletableDeferred

/** A task that the caller completes itself. */
fun <T> newCompletableTask(): CompletableDeferred<T> = CompletableDeferred()
