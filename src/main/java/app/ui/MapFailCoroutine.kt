package app.ui

import app.async.ResultEvent

/**
 * Any Exception from await, including a CancellationException, is replaced by the value onFailure
 * returns.
 */
suspend fun <T> ResultEvent<T>.mapFail(onFailure: (Exception) -> T): T {
    return try {
        await()
    } catch (e: Exception) {
        onFailure(e)
    }
}
