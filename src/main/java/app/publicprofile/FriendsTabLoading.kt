/*
 * Provides the two function objects the friends tab uses. One starts the friends list request for
 * an account. The other turns each loaded FriendInfo into a FriendListItem and hands the whole
 * list to the fragment for grouping.
 */
package app.publicprofile

import app.account.FriendInfo
import com.sellerex.id.model.IdSocialAccount
import kotlinx.coroutines.Deferred

/** The friends list of the shown account (friends.list, through FriendsListRequest). */
object FriendsSelector : (IdSocialAccount) -> Deferred<List<FriendInfo>> {
    /**
     * Only the Deferred part of this cast is checked at run time; the list's element type is not.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(account: IdSocialAccount): Deferred<List<FriendInfo>> =
            FriendsListRequest(account) as Deferred<List<FriendInfo>>
}

/**
 * What the friends tab does with a loaded list (kind 0, the only one): each friend becomes a row,
 * grouped and sorted by the tab.
 */
class Mappers(val fragment: PublicProfileFriendsFragment, val kind: Int) : (List<FriendInfo>) -> Unit {
    override fun invoke(friends: List<FriendInfo>) {
        // Copies the fields one to one and keeps the list order; an empty list still reaches
        // groupFriends, as an empty list.
        fragment.groupFriends(friends.map {
            FriendListItem(it.account, it.name, it.image, it.relationship, it.mutualFriends, it.blockIncomingFriendRequests)
        })
    }
}
