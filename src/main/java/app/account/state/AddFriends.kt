package app.account.state

/** The name the friend-change handlers use for the reducer that adds friends. */
typealias AddFriends = Add
