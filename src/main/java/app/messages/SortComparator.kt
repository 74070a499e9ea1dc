/*
 * Picks one of two orderings by id. Id 0 sorts FriendRequestRow by relationship value, highest
 * first, and any other id sorts NotBoundProfileRow by name, ascending. Elements of any other type
 * throw ClassCastException.
 */
package app.messages

import app.profileselector.NotBoundProfileRow

internal class SortComparator(private val id: Int) : Comparator<Any?> {
    companion object {
        val BY_VALUE = SortComparator(1)
    }

    /**
     * Through compareValues, null values sort before non-null ones.
     */
    override fun compare(a: Any?, b: Any?) = when (id) {
        0 -> compareValues(
            (b as FriendRequestRow).relationship.value,
            (a as FriendRequestRow).relationship.value
        )
        else -> {
            val r = (a as NotBoundProfileRow).name
            val s = (b as NotBoundProfileRow).name
            compareValues(r, s)
        }
    }
}
