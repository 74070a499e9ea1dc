package app.ui

import app.coroutine.ResultEvent

/**
 * Failures surface as the exception onError builds; success passes through.
 */
private suspend fun thenFailContinuation(deferred: ResultEvent, onError: (Exception) -> Throwable): Any? {
    return try {
        deferred.await()
    } catch (e: Exception) {
        throw onError(e)
    }

}
