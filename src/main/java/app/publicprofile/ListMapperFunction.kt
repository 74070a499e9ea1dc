/*
 * Function object whose behaviour is picked by kind. With kind 0, the input is read as a
 * FriendInfo list and each entry is copied field for field into a FriendListItem. The result goes
 * to the target fragment's groupFriends, and the call returns Unit. Any other kind ignores the
 * input and returns the target cast to PromotionNotification.
 */
package app.publicprofile

import app.account.FriendInfo
import app.account.PromotionNotification

class ListMapperFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val items = p1 as List<FriendInfo>
                val mappedItems = items.map { friend ->
                    FriendListItem(
                        account = friend.account,
                        name = friend.name,
                        image = friend.image,
                        relationship = friend.relationship,
                        mutualFriends = friend.mutualFriends,
                        blockIncomingFriendRequests = friend.blockIncomingFriendRequests
                    )
                }
                (target as PublicProfileFriendsFragment).groupFriends(mappedItems)
                // Returns Unit, because the mapped list has already gone to the fragment instead
                // of being passed along.
                Unit
            }
            else -> target as PromotionNotification
        }
    }
}
