/*
 * Serves two purposes by mode: mode 0 turns a per-account result map of friend requests into
 * errors keyed by app account, and any other mode reports a profile name and logs it.
 */
package app.onboarding

import app.analytics.Analytics
import app.publicprofile.ReportNameClickListener
import app.ui.Either
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount

class ReportNameLambda(private val captured: Any, private val mode: Int) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any): Any {
        when (mode) {
            0 -> {
                // Keeps only the failed responses, keyed by the app account of the matching friend
                val response = it as Map<IdSocialAccount, Either<*, Exception>>
                val friends = captured as List<FriendWithCheckbox>
                // A later friend with the same profile account replaces an earlier one.
                val appAccounts = friends.associate { friend -> friend.profile.account to friend.appAccount }
                return response.filterValues { value -> value.error != null }
                    .mapValues { entry -> entry.value.error!! }
                    .mapNotNull { (account, error) -> appAccounts[account]?.let { appAccount -> appAccount to error } }
                    .toMap()
            }
            else -> {
                val profileApi = SupercellId.sharedServices.friendsApi
                val listener = captured as ReportNameClickListener
                // Both the listener's scid and name must be non-null here, or the !! operators
                // throw before anything is reported or logged.
                profileApi.reportProfile(listener.scid!!, listener.name!!)
                Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Public Profile - Report Name Dialog", "click")
                return Unit
            }
        }
    }
}
