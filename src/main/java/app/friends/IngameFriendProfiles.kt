/*
 * Loads the public profiles of in-game friends and pairs each with its game data. Also feeds the
 * loaded friends list to the suggested-friends filter.
 */
package app.friends

import api.SessionApiClient
import app.account.FriendsList
import app.account.IdIngameFriendInfo
import app.account.PublicProfilePartial
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.ProfileImage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The profiles of the given in-game friends (profiles.list, in chunks), in the friends' order. A
 * friend whose profile the server did not return shows as a stranger with an empty image.
 */
fun SessionApiClient.fetchIngameFriendProfiles(friends: List<IdIngameFriend>): Deferred<List<IdIngameFriendInfo>> {
    if (friends.isEmpty()) {
        // No request is made for an empty list, and the result is already complete.
        return CompletableDeferred(emptyList())
    }
    val accounts = friends.mapTo(ArrayList(friends.size)) { it.account }
    return SupercellId.sharedServices.friendsApi.fetchProfilesList(accounts, null) { results ->
        val profiles = HashMap<Any, PublicProfilePartial>()
        for (chunk in results) {
            for ((account, result) in chunk) {
                // A failed lookup has no left and is skipped, so that friend gets the stranger
                // default.
                val profile = result.left ?: continue
                // Keyed by account, so when chunks repeat an account the last one wins.
                profiles[account] = PublicProfilePartial(account, profile.name, profile.image, profile.relationship, profile.blockIncomingFriendRequests)
            }
        }
        // Mapping over friends rather than over results keeps their order and length. For example,
        // friends [A, B] with only A returned give A's profile, then B as a stranger with no name,
        // an empty image and incoming requests not blocked.
        friends.map { friend ->
            val profile = profiles[friend.account]
                    ?: PublicProfilePartial(friend.account, null, ProfileImage.Empty, IdRelationshipStatus.Strangers, false)
            IdIngameFriendInfo(profile, friend.appAccount, friend.username, friend.realname, friend.imageUrl, friend.isFacebookFriend)
        }
    }
}

/**
 * Turns the loaded friends list into the in-game friends that are neither friends nor invited yet,
 * with their profiles (SuggestedFriendsLambda variant 0, typed for thenAsync).
 */
object SuggestedFriendsMapper : (Any?) -> Deferred<List<IdIngameFriendInfo>> {
    /**
     * An argument that is not a FriendsList throws ClassCastException at this cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(friendsList: Any?): Deferred<List<IdIngameFriendInfo>> =
            SuggestedFriendsLambda.friendsFilter(friendsList as FriendsList) as Deferred<List<IdIngameFriendInfo>>
}
