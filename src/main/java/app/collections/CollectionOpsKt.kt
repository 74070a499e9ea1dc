package app.collections

/**
 * Returns the real size for collections and the given default for other iterables.
 */
fun Iterable<*>.collectionSizeOrDefault(default: Int): Int {
    return if (this is Collection<*>) size else default
}

fun <T> Collection<T>.convertToSetForSetOperationWith(source: Set<*>): Collection<T> {
    // Only a non-set ArrayList with more than 2 items, against a source set of at least 2, becomes
    // a HashSet; anything else is returned unchanged.
    return if (this !is Set<*> && source.size >= 2 && (size > 2 && this is ArrayList<*>)) toHashSet() else this
}

fun <T> Iterable<Iterable<T>>.flatten(): ArrayList<T> {
    val result = ArrayList<T>()
    for (element in this) {
        result.addAll(element)
    }
    return result
}
