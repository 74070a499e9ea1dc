/*
 * A friend list with a flag; Add always sets the flag to false.
 */
package app.account.state

import com.sellerex.id.IdFriend

public final data class IdFriendsData(
    val friends: List<IdFriend>,
    val initial: Boolean
)
