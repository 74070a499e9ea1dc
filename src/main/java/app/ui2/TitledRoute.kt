/*
 * A list item that carries a title string, which subclasses may override.
 */
package app.ui2

open class TitledRoute(open val title: String) : ListItem()
