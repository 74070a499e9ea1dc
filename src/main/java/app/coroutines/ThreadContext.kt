/*
 * Saves and restores thread-local state for the elements of a coroutine context while a coroutine
 * runs on a thread. updateThreadContext returns a state that is later passed to
 * restoreThreadContext with the same context. That state is zeroMarker when there is nothing to
 * save, a ThreadContextState when a count of elements was found, or one element's own saved value.
 */
package app.coroutines

import app.notifications.ButtonBackgroundOrElementFilter
import app.notifications.ErrorFontOrStringCollector
import app.notifications.TextStyleOrStateAppender
import app.ui2.BitmapBinder
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val zeroMarker = Symbol("ZERO")

internal val threadContextElementKey = ButtonBackgroundOrElementFilter.FILTER
internal val countKey = BitmapBinder.ELEMENT_FOLDER
internal val stateKey = ErrorFontOrStringCollector.COLLECT
internal val restoreStateKey = TextStyleOrStateAppender.APPEND

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // zeroMarker means update found no elements, so there is nothing to undo.
    if (oldState === zeroMarker) return
    if (oldState is ThreadContextState) {
        // The fold reads the saved values from the start, so the cursor is reset first.
        oldState.index = 0
        context.fold(oldState, restoreStateKey)
        return
    }
    // A single element produced oldState, so the fold locates that element to undo it.
    val element = context.fold(null, threadContextElementKey) as ThreadContextElement<Any?>
    element.restoreThreadContext(context, oldState)
}

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState skips the fold. Per the branches below, the value is 0, an Int count, or
    // one element.
    val countOrElement = oldState ?: context.fold(0, countKey)!!
    return when {
        countOrElement === 0 -> zeroMarker
        // The state's array is sized to the count and is filled as the fold visits elements.
        countOrElement is Int -> context.fold(ThreadContextState(context, countOrElement), stateKey)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
