/*
 * The arguments are swapped inside compareValues to get descending dates. Any element that is not
 * a FriendRequestReceivedRow throws ClassCastException.
 */
package app.friendrequests

import java.util.Comparator

// Newest acquaintance date first
class ReceivedDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as FriendRequestReceivedRow).acquaintanceDate, (a as FriendRequestReceivedRow).acquaintanceDate)
    }
}
