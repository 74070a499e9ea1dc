package app.account.state

import app.event.FriendsLambda
import app.friendrequests.FriendRequestsStateMapper

internal class FriendsStateLoader(friendsLambda: FriendsLambda) : ObservableState<IdFriendsData>() {
    init {
        // The mapper is registered once per instance, when it is constructed.
        addListener(FriendRequestsStateMapper(friendsLambda, 1))
    }
}
