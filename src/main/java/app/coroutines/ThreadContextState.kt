package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Class for storing the states of thread context elements between
 * [updateThreadContext] and [restoreThreadContext].
 */
class ThreadContextState(
    // context whose element states are stored
    @JvmField val context: CoroutineContext,
    // number of elements in context to be restored
    len: Int
) {
    // the saved states of the context elements
    @JvmField var values = arrayOfNulls<Any?>(len)
    // the index of the next element to be restored
    @JvmField var index = 0
}
