/*
 * Gets a result through resumeWith and carries its own context.
 */
package app.coroutine.context

interface Continuation<in T> {
    val context: CoroutineContext

    fun resumeWith(result: Any?)
}
