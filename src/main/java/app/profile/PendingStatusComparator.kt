/*
 * Puts friend rows with any online presence entry ahead of the rest; accounts missing from the map
 * count as offline.
 */
package app.profile

import com.sellerex.id.model.IdSocialAccount
import app.account.PresenceStatus

class PendingStatusComparator(
        private val statusMap: Map<IdSocialAccount, Map<*, PresenceStatus>>): Comparator<FriendRow> {
    override fun compare(m: FriendRow, m1: FriendRow): Int{
        val isOnline1 = statusMap[m.friend.account]?.values?.any { it.isOnline } == true
        val isOnline2 = statusMap[m1.friend.account]?.values?.any { it.isOnline } == true
        return when {
            // Equal online state compares as 0, so a stable sort keeps the existing order.
            isOnline1 == isOnline2 -> 0
            isOnline1 -> -1
            else -> 1
        }
    }
}
