/*
 * Replaces the friends data with the given list, marked initial, whatever the previous value was,
 * even null.
 */
package app.account.state

import com.sellerex.id.IdFriend

internal data class ResetTo(val friends: List<IdFriend>) : Function1<IdFriendsData?, IdFriendsData?> {
    override fun invoke(value: IdFriendsData?): IdFriendsData? {
        return IdFriendsData(friends, true)
    }
}
