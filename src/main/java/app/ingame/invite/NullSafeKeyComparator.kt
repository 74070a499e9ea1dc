/*
 * Orders rows by name with the supplied Collator, treating a null name as an empty one. Index 0
 * reads FriendRow display names; any other index reads FriendListItem names.
 */
package app.ingame.invite

import app.publicprofile.FriendListItem
import java.text.Collator

internal class NullSafeKeyComparator(private val comparator: Collator, private val index: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (index) {
            0 -> comparator.compare((o1 as FriendRow).displayName ?: "", (o2 as FriendRow).displayName ?: "")
            else -> comparator.compare((o1 as FriendListItem).name ?: "", (o2 as FriendListItem).name ?: "")
        }
    }
}
