/*
 * Orders friend rows by display name through the given collator, comparing a null name as empty
 * text.
 */
package app.friends

import java.text.Collator
import java.util.Comparator

class CollatedNameComparator<T>(val collator: Collator) : Comparator<T> {
    override fun compare(p1: T, p2: T): Int {
        return collator.compare((p1 as FriendRow).displayName.orEmpty(), (p2 as FriendRow).displayName.orEmpty())
    }


}
