package invites

/**
 * Body of the invite-friends screen: the add-friend page (own code, scan, share, requests).
 */
typealias InviteFriendsListFragment = app.ingame.friends.AddFriendFragment
