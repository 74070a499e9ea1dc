/*
 * Presents a string list as a grouping whose key for each element is the element itself.
 */
package app.profile

class StringIterableAdapter(public val source: ArrayList<String>) :
    Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> {
        return source.iterator()
    }

    override fun keyOf(element: String): String {
        return element
    }
}
