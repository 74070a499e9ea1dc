package app.account.state

import androidx.fragment.app.g1_2
import com.sellerex.id.IdFriend

public final data class Add(val newFriends: List<IdFriend>) : g1_2() {
    operator override fun invoke(receiver: Any?): Any? {
        val data = receiver as IdFriendsData?
        if (data != null) {
            val newAccounts = newFriends.map { it.account }
            val filtered = ArrayList<IdFriend>()
            for (element in data.friends) {
                // Existing friends whose account is in the new list are dropped, so the new entry
                // replaces the older one.
                if (!newAccounts.contains(element.account)) {
                    filtered.add(element)
                }
            }
            // New friends first, then the existing ones not replaced by them.
            return IdFriendsData(newFriends + filtered, false)
        }
        // Without existing data nothing is added; the state stays null.
        return null
    }
}
