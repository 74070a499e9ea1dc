/*
 * Holds account and shared-account lists. When invoked with a fragment and a connected-profile
 * map, it passes all three to that fragment's updateAccounts.
 */
package app.profileselector

import api.SharedProfile
import com.sellerex.id.IdAccount

internal class UpdateAccountsAction(
        private val accounts: List<IdAccount>,
        private val sharedAccounts: List<IdAccount>
) : Function2<ProfileSelectorFragment, Map<String, api.SharedProfile>, Unit> {

    override fun invoke(fragment: ProfileSelectorFragment, connectedSystems: Map<String, api.SharedProfile>) {
        fragment.updateAccounts(accounts, sharedAccounts, connectedSystems)
    }
}
