/*
 * After a profile save, resets repository state to the returned profile and syncs the onboarding
 * badge with it.
 */
package app.account.state

import app.account.SetProfileResponse
import app.kotlin.AbstractLambda
import com.sellerex.id.SupercellId

class ProfileSavedHandler(val presenter: ProfileRepository) : AbstractLambda<Unit>(1), Function1<SetProfileResponse, Unit> {
  override fun invoke(res: SetProfileResponse) {
    // A response without a profile changes nothing.
    val profile = res.profile ?: return
    presenter.update(ResetFromServer(profile))
    SupercellId.sharedServices.notificationBadge.update(SetNeedsOnboardingTo(profile.needsOnboarding))
  }
}
