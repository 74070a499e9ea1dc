/*
 * Orders friend rows by display name, placing null names before any non-null name.
 */
package app.friends

import java.util.Comparator

object NameComparator : Comparator<Any> {
    override fun compare(p1: Any, p2: Any): Int {
        return compareValues((p1 as FriendRow).displayName, (p2 as FriendRow).displayName)
    }

}
