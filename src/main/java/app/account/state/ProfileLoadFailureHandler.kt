/*
 * When a profile load fails, clears the stored profile, then sets the onboarding badge from the
 * profile left after clearing, or false when there is none.
 */
package app.account.state

import app.kotlin.AbstractLambda
import com.sellerex.id.SupercellId

class ProfileLoadFailureHandler(val presenter: ProfileRepository) : AbstractLambda<Unit>(1), Function1<Exception, Unit> {
  override fun invoke(error: Exception) {
    presenter.update(ClearProfile)
    SupercellId.sharedServices.notificationBadge.update(SetNeedsOnboardingTo(presenter.value?.profile?.needsOnboarding ?: false))
  }
}
