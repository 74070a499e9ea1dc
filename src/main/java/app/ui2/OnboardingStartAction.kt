/*
 * Callback that replaces the activity's back stack with a single onboarding entry that carries a
 * copy of the current entries. This happens only when the profile needs onboarding, the activity
 * is not finishing and an onboarding entry is not already on top.
 */
package app.ui2

import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.onboarding.OnboardingFlowFragment

class OnboardingStartAction(private val skipIntro: Boolean) : (MainActivity, IdProfile) -> Unit {
    override fun invoke(activity: MainActivity, profile: IdProfile) {
        val canInviteFriends = SupercellId.getIngameFriends().isNotEmpty()
        if (!activity.isFinishing && activity.backStackEntries.lastOrNull() !is OnboardingFlowFragment.BackStackEntry && profile.needsOnboarding) {
            activity.setBackStack(OnboardingFlowFragment.BackStackEntry(profile, ArrayList(activity.backStackEntries), skipIntro, canInviteFriends))
        }
    }
}
