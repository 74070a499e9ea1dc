/*
 * Wraps each friend request sender in a PendingFriend in input order, so an empty list gives an
 * empty result.
 */
package app.account

import com.sellerex.websocket.proxy.protocol.notifications.promotion.FriendRequestSender

object FriendRequestMapper {
    @JvmStatic
    fun mapSenders(data: List<FriendRequestSender>): ArrayList<PendingFriend> {
        val pendingFriends = ArrayList<PendingFriend>()

        for (sender in data) {
            pendingFriends.add(PendingFriend(sender))
        }

        return pendingFriends
    }
}
