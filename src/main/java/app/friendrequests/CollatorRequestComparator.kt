/*
 * Orders rows by friend name through the given Collator, so the ordering follows the collator's
 * locale rules rather than raw character codes.
 */
package app.friendrequests

import java.text.Collator
import java.util.Comparator

class CollatorRequestComparator<T>(val collator: Collator) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val nameA = (a as FriendRequestSentRow).friend.name
        val nameB = (b as FriendRequestSentRow).friend.name
        // Both arguments must be FriendRequestSentRow, or the casts above throw
        // ClassCastException; a null name is compared as an empty string.
        return collator.compare(nameA ?: "", nameB ?: "")
    }
}
