/*
 * Extension helpers for arrays: element lookup, range copy and conversion to a list.
 */
package app.collections

fun <T> Array<out T>.containsElement(element: T): Boolean {
    var index = -1
    // Null is searched by == null per slot; otherwise the given element's equals is used against
    // each slot.
    if (element == null) {
        for (i in indices) {
            if (this[i] == null) {
                index = i
                break
            }
        }
    } else {
        for (i in indices) {
            if (element == this[i]) {
                index = i
                break
            }
        }
    }
    return index >= 0
}

fun <T> Array<out T>.copyInto(destination: Array<in T>, destinationOffset: Int = 0, startIndex: Int = 0, endIndex: Int = size) {
    // Copies endIndex - startIndex items; the defaults copy the whole array to the start of
    // destination.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun <T> Array<out T>.toList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> ArrayList(ArrayCollection(this, false))
    }
}
