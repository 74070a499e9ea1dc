package app.coroutines

import app.coroutine.context.l_2

/**
 * Class for storing the states of thread context elements between
 * [updateThreadContext] and [restoreThreadContext].
 */
class ThreadContextState(
    // context whose element states are stored
    @JvmField val context: l_2,
    // number of elements in context to be restored
    len: Int
) {
    // the saved states of the context elements
    @JvmField var values = arrayOfNulls<Any?>(len)
    // the index of the next element to be restored
    @JvmField var index = 0
}
