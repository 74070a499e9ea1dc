/*
 * Merges maps left to right, so later values win on duplicate keys: {a=1}, {a=2, b=3} gives {a=2,
 * b=3}. A one-element list returns that map itself, and an empty list throws
 * UnsupportedOperationException.
 */
package api

object MergeMapsReducer : (List<MutableMap<String, Any>>) -> Map<String, Any> {
    override fun invoke(data: List<MutableMap<String, Any>>): Map<String, Any> {
        val iterator: Iterator<MutableMap<String, Any>> = data.iterator()
        if (!iterator.hasNext()) {
            throw UnsupportedOperationException("Empty collection can't be reduced.")
        }
        var result: Map<String, Any> = iterator.next()
        while (iterator.hasNext()) {
            result = result + iterator.next()
        }
        return result
    }
}
