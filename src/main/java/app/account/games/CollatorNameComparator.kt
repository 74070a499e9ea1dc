/*
 * Orders rows, which must be GameRow, by name through the given Collator, treating a null name as
 * empty.
 */
package app.account.games

import java.text.Collator

@Suppress("UNCHECKED_CAST")
class CollatorNameComparator<T>(val comparator: Collator) : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        comparator.compare((a as GameRow).name ?: "", (b as GameRow).name ?: "")
}
