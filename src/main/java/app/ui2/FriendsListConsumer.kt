/*
 * Dispatches a loaded friends list, by kind, to where it belongs.
 */
package app.ui2

import api.FriendsListMapper
import app.account.FriendsList
import app.account.state.FriendsRepository
import app.account.state.ResetTo2

/**
 * Callbacks of the friend-list load, by kind. Kind 1: the list loaded for the friends store (the
 * mapper's target) replaces what the store held.
 */
class FriendsListConsumer(private val mapper: FriendsListMapper, private val kind: Int) : (FriendsList) -> Unit {
    override fun invoke(friends: FriendsList) {
        when (kind) {
            // Kinds other than 1 do nothing. The cast throws ClassCastException if the mapper's
            // target is not a FriendsRepository.
            1 -> (mapper.target as FriendsRepository).update(ResetTo2(friends))
        }
    }
}
