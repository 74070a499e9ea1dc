package app.profile

import app.util.StringUtils

/**
 * Orders rows by name, leaving missing names to StringUtils.compareNullable.
 */
object DefaultFriendComparator: Comparator<FriendRow> {
    /** The name FriendsFragment uses for this comparator. */
    val instance: DefaultFriendComparator get() = this

    override fun compare(m: FriendRow, m1: FriendRow): Int {
        return StringUtils.compareNullable(m.friend.name, m1.friend.name)
    }
}
