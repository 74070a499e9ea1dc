package app.ui2

/** The failure mapper of the in-game friends' "add all" under the name it imports. */
typealias RequestFailureMapper = app.friends.FriendRequestsFailureMapper
