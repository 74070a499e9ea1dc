/*
 * Merges incoming friends into the friend list, replacing existing entries that have the same
 * account.
 */
package app.account.state

import com.sellerex.id.IdFriend

public final data class Add(val newFriends: List<IdFriend>) : (IdFriendsData?) -> IdFriendsData? {
    operator override fun invoke(receiver: IdFriendsData?): IdFriendsData? {
        val data = receiver
        if (data != null) {
            // Existing [A, B] with new [B2] for B's account gives [B2, A], and the result is
            // always marked as not initial.
            val newAccounts = newFriends.map { it.account }
            val filtered = ArrayList<IdFriend>()
            for (element in data.friends) {
                if (!newAccounts.contains(element.account)) {
                    filtered.add(element)
                }
            }
            // New friends first, then the existing ones not replaced by them.
            return IdFriendsData(newFriends + filtered, false)
        }
        return null
    }
}
