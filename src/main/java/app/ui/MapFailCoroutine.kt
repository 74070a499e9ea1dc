/*
 * Returns a new Deferred, run on the IO dispatcher, that yields the original result, or
 * onFailure's value when awaiting throws an Exception.
 */
package app.ui

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <T> Deferred<T>.mapFail(onFailure: (Exception) -> T): Deferred<T> = GlobalScope.async(Dispatchers.IO) {
    try {
        await()
    } catch (e: Exception) {
        onFailure(e)
    }
}
