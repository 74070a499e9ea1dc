/*
 * Orders strings by the position of the first prefix in the set that each one starts with, so the
 * set's iteration order defines the ranking; a string matching no prefix gets Integer.MAX_VALUE
 * and sorts last.
 */
package app.image

class AssetOrderComparator(set: Set<*>) : Comparator<String> {
    /** The path prefixes in their order (the asset download builds them as a raw set of strings). */
    @Suppress("UNCHECKED_CAST")
    val set: Set<String> = set as Set<String>

    override fun compare(first: String, second: String): Int {

        var i = 0
        val iter2 = set.iterator()
        while (true) {
            if (!iter2.hasNext()) {
                i = -1
                break
            }

            if (first.startsWith(iter2.next())) {
                break
            }

            i++
        }

        if (i == -1) {
            i = Integer.MAX_VALUE
        }

        var j = 0
        val iter = set.iterator()
        while (true) {
            if (!iter.hasNext()) {
                j = -1
                break
            }

            if (second.startsWith(iter.next())) {
                break
            }

            j++
        }

        if (j == -1) {
            j = Integer.MAX_VALUE
        }

        // With prefixes ["a/", "b/"], "b/x" ranks 1 and "c" ranks MAX_VALUE, so the result is
        // negative and "b/x" comes first.
        return i - j
    }
}
