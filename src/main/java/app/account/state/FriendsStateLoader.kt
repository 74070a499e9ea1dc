package app.account.state

import app.event.FriendsLambda
import app.friendrequests.FriendRequestsStateMapper

internal class FriendsStateLoader(friendsLambda: FriendsLambda) : ObservableState<IdFriendsData>() {
    // Each changed list goes to friendsLambda (kind 0 hands it to the game); the initial list
    // reaches the game with the profile info. Held here, since the state keeps listeners weakly.
    private val toFriendsLambda: (IdFriendsData?) -> Unit = { data -> if (data != null && !data.initial) friendsLambda(data.friends) }

    init {
        // Registered once per instance, when it is constructed.
        addListener(toFriendsLambda)
    }
}
