/*
 * Applies the result of accepting friend requests to a Left friends list: accepted profiles become
 * friends, and failed accounts move from friends to received invites. A Right or null state passes
 * through unchanged.
 */
package app.account.state

import app.account.FriendInfo
import app.account.FriendsList
import app.account.PublicProfile
import app.ui.Either
import app.ui.Left
import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.model.IdSocialAccount

internal data class AcceptRequests(
    val profiles: List<PublicProfile>,
    val failedRequests: List<IdSocialAccount>,
) : Transform<Mixed> {
    override fun invoke(value: Mixed?): Mixed? {
        val oldResult = value
        // With nothing to apply or no state, the input is returned unchanged.
        if ((profiles.isEmpty() && failedRequests.isEmpty()) || oldResult == null) return oldResult
        val result = oldResult.left ?: return oldResult
        val profileAccountHashSet = profiles.map { it.account }.toHashSet()

        // Accepted profiles become friends; failed requests go back to the received invites.
        val newFriends = profiles.map {
            // Each accepted profile becomes a FriendInfo with mutualFriends set to 0.
            FriendInfo(
                account = it.account,
                name = it.name,
                image = it.image,
                presence = it.presence,
                relationship = it.relationship,
                mutualFriends = 0,
                blockIncomingFriendRequests = it.blockIncomingFriendRequests,
                connectedSystems = it.connectedSystems.map(IdConnectedSystem::game),
            )
        } + (result.friends.filter { it.account !in profileAccountHashSet && it.account !in failedRequests })

        // Example: friends [A,B], invites [C,D], profiles [C], failed [B] gives friends [C,A] and
        // invites [B,D]. A failed account only moves if it was in friends.
        return Left(result.copy(
            friends = newFriends,
            receivedInvites = result.friends.filter { it.account in failedRequests }
                .plus(result.receivedInvites.filter { it.account !in profileAccountHashSet })
        ))
    }
}
