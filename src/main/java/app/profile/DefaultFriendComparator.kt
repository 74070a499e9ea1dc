package app.profile

import comparison.StringUtils

/**
 * Orders rows by name, leaving missing names to StringUtils.compareNullable.
 */
object DefaultFriendComparator: Comparator<FriendRow> {
    override fun compare(m: FriendRow, m1: FriendRow): Int {
        return StringUtils.compareNullable(m.friend.name, m1.friend.name)
    }
}
