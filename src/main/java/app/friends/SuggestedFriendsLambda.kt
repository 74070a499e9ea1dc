/*
 * Serves two callbacks chosen by variant. Variant 0 takes a friends list, drops in-game friends
 * whose account is already a friend or has a sent invite, and returns the profile fetch for the
 * rest. Any other variant refreshes the profile selector's rows and returns Unit.
 */
package app.friends

import app.account.FriendInfo
import app.account.FriendsList
import app.profileselector.ProfileSelectorFragment
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

class SuggestedFriendsLambda(val variant: Int) : Lambda<Any>(1), (Any) -> Any {

    companion object {
        val friendsFilter = SuggestedFriendsLambda(0)
        val receiverAction = SuggestedFriendsLambda(1)
    }

    override fun invoke(p1: Any): Any {
        return when (variant) {
            0 -> {
                (p1 as FriendsList).run {
                    val ingameFriendsSet = SupercellId.getIngameFriends()
                    val accounts = (sentInvites + friends).map(FriendInfo::account).toSet()
                    SupercellId.sharedServices.profileApi.fetchIngameFriendProfiles(ingameFriendsSet.filter { !accounts.contains(it.account) })
                }
            }
            else -> {
                (p1 as ProfileSelectorFragment).refreshRows()
                Unit
            }
        }
    }
}
