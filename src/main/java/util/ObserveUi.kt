package util

import app.ui.subscribeUi
import kotlinx.coroutines.Deferred

/**
 * Hands the result of this state to onSuccess, or its failure to onError, on the UI thread, with
 * target held weakly (see subscribeUi).
 */
fun <T : Any, V> Deferred<V>.observeUi(target: T, onSuccess: (T, V) -> Unit, onError: (T, Exception) -> Unit) =
        subscribeUi(target, onSuccess, onError)
