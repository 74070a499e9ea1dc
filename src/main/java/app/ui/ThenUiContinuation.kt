package app.ui

import app.coroutine.ResultEvent

/**
 * Returns callback's value for the awaited result; await failures propagate.
 */
private suspend fun thenUiContinuation(deferred: ResultEvent, callback: (Any?) -> Any?): Any? {
    return callback(deferred.await())
}
