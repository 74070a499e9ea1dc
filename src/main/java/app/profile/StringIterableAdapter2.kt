/*
 * Exposes a list of strings as a Grouping in which each string is its own key.
 */
package app.profile

class StringIterableAdapter2(list: ArrayList<String>) : Grouping<String, String> {
    
    val items: Iterable<String> = list
    
    override fun sourceIterator(): Iterator<String> = items.iterator()
    
    override fun keyOf(element: String): String = element
}
