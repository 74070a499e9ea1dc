/*
 * Orders friend rows by friend name in natural order; compareValues puts nulls first.
 */
package app.profile

object SortComparator : Comparator<FriendRow> {
    override fun compare(o: FriendRow, o2: FriendRow) = compareValues(o.friend.name, o2.friend.name)
}
