package app.account.state

import app.event.FriendsLambda
import app.friendrequests.FriendRequestsStateMapper

internal class FriendsStateLoader(friendsLambda: FriendsLambda) : ObservableState<IdFriendsData>() {
    init {
        // Registered once per instance, when it is constructed: each list goes to friendsLambda
        // (kind 0 hands it to the game).
        addListener { data -> if (data != null) friendsLambda(data.friends) }
    }
}
