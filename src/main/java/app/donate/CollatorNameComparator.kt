/*
 * Sorts friend rows by name with the given Collator; a null name compares as an empty string.
 */
package app.donate

import java.text.Collator
import java.util.Comparator

class CollatorNameComparator<T>(val collator: Collator) : Comparator<T> {
    override fun compare(t0: T, t1: T): Int =
        collator.compare((t0 as FriendRow).name ?: "", (t1 as FriendRow).name ?: "")
}
