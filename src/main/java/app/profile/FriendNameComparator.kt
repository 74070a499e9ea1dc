/*
 * Collator ordering of items cast to FriendRow by friend name; a null name compares as empty.
 */
package app.profile

import java.text.Collator

class FriendNameComparator<T>(private val collator: Collator):Comparator<T> {
    override fun compare(m:T, m1:T):Int{
        return collator.compare((m as FriendRow).friend.name?:"",(m1 as FriendRow).friend.name?:"")
    }
}
