/*
 * Orders friend rows so unseen ones come before seen ones; rows with the same seen flag compare
 * equal.
 */
package app.friends

import java.util.Comparator

object FriendStateComparator : Comparator<Any> {
    override fun compare(p1: Any, p2: Any): Int {
        p1 as FriendRow
        p2 as FriendRow
        return when {
            p1.seen && !p2.seen -> 1
            !p1.seen && p2.seen -> -1
            else -> 0
        }
    }

}
