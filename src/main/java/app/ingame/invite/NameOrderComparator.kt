/*
 * Orders rows by name using natural String ordering: index 0 compares FriendRow display names, and
 * any other index compares FriendListItem names. Null names sort first.
 */
package app.ingame.invite

import app.publicprofile.FriendListItem

class NameOrderComparator(private val index: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (index) {
            0 -> compareValues((o1 as FriendRow).displayName, (o2 as FriendRow).displayName)
            else -> compareValues((o1 as FriendListItem).name, (o2 as FriendListItem).name)
        }
    }

    companion object {
        val friendOrder = NameOrderComparator(0)
        val accountOrder = NameOrderComparator(1)
    }
}
