/*
 * Turns a list of in-game friends into rows for InviteFriendsFragment: it marks their accounts as
 * seen in the shared client state, sorts the rows, puts the fragment's divider between them and
 * hands the result to setFriends.
 */
package app.onboarding

import app.account.IdIngameFriendInfo
import app.account.state.MarkSawIngameFriends
import app.ui.Overlappable
import com.sellerex.id.SupercellId

class AccountListHandler(private val fragment: InviteFriendsFragment) : (List<IdIngameFriendInfo>) -> Unit {
    override fun invoke(friendList: List<IdIngameFriendInfo>) {
        // Every friend must carry a non-null profile, because the !! throws NullPointerException
        // otherwise.
        val friendRows = friendList.map { FriendRow(it.appAccount, it.username, it.realname, it.imageUrl, it.profile!!) }
        SupercellId.sharedServices.clientState.update(
            MarkSawIngameFriends(friendRows.map { it.appAccount }),
        )
        // The collator drives the first sort. Because sortedWith is stable, the second sort by
        // FriendNameComparator sets the final order, and rows it ranks equal keep the collator's
        // order.
        val service = SupercellId.sharedServices.configuration.collator
        // The first row stands alone; every following row is preceded by a divider
        val itemList = friendRows
            .sortedWith(FriendNameCollator(service))
            .sortedWith(FriendNameComparator)
            .withIndex()
            .flatMap { (index, row) ->
                if (index == 0) {
                    listOf<Overlappable>(row)
                } else {
                    // Three rows give five items: row, divider, row, divider, row. An empty list
                    // gives no items.
                    listOf<Overlappable>(fragment.dividerItem, row)
                }
            }
        fragment.setFriends(itemList)
    }
}
