/*
 * Orders items, cast to FriendRow, by friend name with the given Collator, comparing null names as
 * empty strings.
 */
package app.profile

import java.text.Collator

class FriendNameCollatorComparator<T>(private val collator: Collator) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return collator.compare((o1 as FriendRow).friend.name?:""
            , (o2 as FriendRow).friend.name?:""
        )
    }
}
