package app.collections

/** The empty set, as the state reducers name it. */
val EmptySets: Set<Nothing> = emptySet()

/** This list followed by [other]. */
fun <T> Iterable<T>.concat(other: Iterable<T>): List<T> = this + other

/** This set with [element] added (a set already holding it is returned as an equal set). */
fun <T> Set<T>.plusElement(element: T): Set<T> = this + element

/** This list with [element] added at the end. */
fun <T> List<T>.append(element: T): List<T> = this + element
