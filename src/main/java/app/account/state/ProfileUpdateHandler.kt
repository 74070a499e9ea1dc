/*
 * Profile callback that resets the repository from the server profile, then passes the profile's
 * onboarding flag to the shared notification badge state.
 */
package app.account.state

import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile

class ProfileUpdateHandler(val presenter: ProfileRepository) : (IdProfile) -> Unit {

    override fun invoke(profile: IdProfile) {
        presenter.update(ResetFromServer(profile))
        SupercellId.sharedServices.notificationBadge.update(SetNeedsOnboardingTo(profile.needsOnboarding))
    }
}
