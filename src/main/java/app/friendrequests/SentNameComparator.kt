/*
 * Orders sent rows by friend name using compareValues: null names come first, and other names use
 * String's case-sensitive order.
 */
package app.friendrequests

import java.util.Comparator

object SentNameComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues((a as FriendRequestSentRow).friend.name, (b as FriendRequestSentRow).friend.name)
    }
}
