/*
 * Copies the elements of any Iterable into a collection the caller owns, for Java callers.
 * addAllTo only forwards to addAll, and toCollection makes the same copy but returns the
 * collection so calls can be chained.
 */
package app.collections

/**
 * Static list helpers for the Java callers (ListUtils.flattenAndMerge).
 */
object ListUtil {
    /** Appends every element of [elements] to [destination], in order. */
    @JvmStatic
    fun <T> addAll(elements: Iterable<T>, destination: MutableCollection<in T>): Boolean {
        // changed becomes true once any add reports a change, so a set that already holds every
        // element gives false.
        var changed = false
        for (element in elements) {
            if (destination.add(element)) changed = true
        }
        return changed
    }

    /** [addAll] under the name the friend-list code uses. */
    @JvmStatic
    fun <T> addAllTo(elements: Iterable<T>, destination: MutableCollection<in T>): Boolean = addAll(elements, destination)

    /** Appends every element of [elements] to [destination] and returns [destination]. */
    @JvmStatic
    fun <T, C : MutableCollection<in T>> toCollection(elements: Iterable<T>, destination: C): C {
        for (element in elements) destination.add(element)
        return destination
    }
}
