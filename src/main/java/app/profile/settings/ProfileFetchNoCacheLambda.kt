/*
 * Deferred profile update for online status, inverted: enabled true sends forcedOfflineStatus
 * false, and enabled false forces offline.
 */
package app.profile.settings

import app.account.state.ProfileRepository
import com.sellerex.id.SupercellId

class ProfileFetchNoCacheLambda(private val enabled: Boolean) : () -> Any {
    override fun invoke(): Any {
        val service = SupercellId.sharedServices.profile
        return service.updateProfile(forcedOfflineStatus = !enabled)
    }
}
