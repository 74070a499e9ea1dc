/*
 * Two callbacks chosen by kind. Kind 0 checks that its argument is a Boolean and returns Unit.
 * Kind 1 takes a FriendsList and answers whether some in-game friend's account appears in neither
 * its friends nor its sent invites.
 */
package app.event

import app.account.FriendsList
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal class FriendsUnlinkedCheck(private val kind: Int) : Lambda<Any>(1),
    ((Any?) -> Any) {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                p1 as Boolean
                Unit
            }
            else -> {
                val friendsList = p1 as FriendsList
                var unlinked = false
                val ingameFriends = SupercellId.ingameFriends
                // true when an in-game friend is missing from the friends list
                unlinked = ingameFriends
                    .any { !(friendsList.friends + friendsList.sentInvites).map { it.account }.toSet().contains(it.account) }
                // Example: with in-game friends A and B, friends holding A and invites holding B,
                // the result is false; with no in-game friends it is also false.
                unlinked
            }
        }
    }

    companion object {
        @JvmField
        val ignoreResultInstance = FriendsUnlinkedCheck(0)

        @JvmField
        val hasUnlinkedInstance = FriendsUnlinkedCheck(1)
    }
}
