package app.ingame.friends

class InviteComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped, so newer dates sort first; non-FriendRow items throw.
     */
    override fun compare(i1: T, i2: T) = compareValues((i2 as FriendRow).relationship.date, (i1 as FriendRow).relationship.date)
}
