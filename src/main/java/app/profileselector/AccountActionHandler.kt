/*
 * Runs one of two removal actions, chosen by a case index fixed at construction, with the receiver
 * and account cast to that case's types. Case 0 drops a saved profile row. It logs a click, hides
 * shared copies and forgets the local login, then rebuilds the fragment's account lists and
 * connected-profile map without that scid and refreshes the list. Any other index removes a friend
 * from a FriendsRepository and its current job, then reports the friend as a stranger.
 */
package app.profileselector

import androidx.appcompat.widget.ScreenAnalytics
import app.account.state.FriendsRepository
import app.account.state.HideSharedAccount
import app.account.state.RemoveAccount
import app.account.state.RemoveAccount2
import com.sellerex.id.IdAccount
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount

/**
 * Both constructor objects are untyped, so a receiver or account of the wrong class for the chosen
 * case fails with a ClassCastException at its cast. The argument given to invoke is ignored.
 */
internal class AccountActionHandler(
    private val caseIndex: Int,
    private val receiver: Any,
    private val account: Any
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (caseIndex) {
            0 -> {
                val supercellId = SupercellId
                ScreenAnalytics.logEvent(supercellId, "Saved Credentials", "click", null, 24)
                val fragment = receiver as ProfileSelectorFragment
                val profileRow = account as ProfileRow
                // The hide update is sent only when the row has shared accounts, and forgetAccount
                // runs only when it has a local account, so a row with both gets both steps.
                if (profileRow.sharedAccounts.isNotEmpty()) {
                    supercellId.sharedServices.globalState.update(
                        HideSharedAccount(profileRow.scid)
                    )
                }
                if (profileRow.localAccount != null) {
                    supercellId.forgetAccount(
                        profileRow.scid,
                        profileRow.localAccount.email
                    )
                }
                // Each copy keeps every entry whose scid differs. For example, accounts with scids
                // A, B, A and a removed row A leave just B.
                val updatedAccounts = ArrayList<IdAccount>()
                for (element in fragment.accounts) {
                    if (element.supercellId != profileRow.scid) {
                        updatedAccounts.add(element)
                    }
                }
                val updatedSharedAccounts = ArrayList<IdAccount>()
                for (element in fragment.linkedAccounts) {
                    if (element.supercellId != profileRow.scid) {
                        updatedSharedAccounts.add(element)
                    }
                }
                val updatedConnectedSystems = LinkedHashMap<String, api.SharedProfile>()
                for (entry in fragment.connectedSystems.entries) {
                    if (entry.key != profileRow.scid) {
                        updatedConnectedSystems[entry.key] = entry.value
                    }
                }
                // The filtered data is handed over before updateListState is called.
                fragment.updateAccounts(updatedAccounts, updatedSharedAccounts, updatedConnectedSystems)
                fragment.updateListState()
            }
            else -> {
                val context = receiver as FriendsRepository
                val friend = account as IdSocialAccount
                context.update(RemoveAccount2(friend))
                // The job step is skipped when currentJob is null, and the status change is still
                // reported.
                context.currentJob?.update(RemoveAccount(friend))
                context.notifyStatusChanged(listOf(friend), IdRelationshipStatus.Strangers)
            }
        }
    }
}
