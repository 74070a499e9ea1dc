/*
 * Finds in-game friends that are not already friends or invited, and fetches their profiles.
 */
package app.onboarding

import app.account.FriendsList
import app.friends.fetchIngameFriendProfiles
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal object IngameFriendsFilter : Lambda<Any?>(1), Function1<FriendsList, Any?> {
    override fun invoke(friendsList: FriendsList): Any? {
        val ingameFriends = SupercellId.ingameFriends
        // Both accepted friends and sent invites count as already connected.
        val toSet = friendsList.friends + friendsList.sentInvites
        val destination = toSet.map { it.account }
        // A set of accounts makes each membership check a lookup and collapses duplicates.
        val set = destination.toSet()
        val ingameFriendProfiles = SupercellId.ingameFriends
        // Only in-game friends that are neither friends nor invited yet
        val destination2 = ArrayList<IdIngameFriend>()
        // With friends {A}, invites {B} and in-game friends A, B and C, only C is kept.
        for (next in ingameFriends) {
            if (!set.contains(next.account))
                destination2.add(next)
        }
        // Returns whatever the profile API gives for the filtered list; with an empty list it is
        // still called.
        return SupercellId.sharedServices.profileApi.fetchIngameFriendProfiles(destination2)
    }
}
