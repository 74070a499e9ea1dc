/*
 * Builds the ordered page factories for the onboarding pager, adding the invite-friends page last
 * only when the back stack entry's showInviteFriends is true.
 */
package app.onboarding

import app.ui2.BaseFocusableFragment
import com.sellerex.id.ui.onboarding.OnboardingFlowFragment
import app.api.TransitionUtils

class PagesProvider(
    val fragment: OnboardingPagerFragment
) : () -> Array<(() -> BaseFocusableFragment)> {
    override fun invoke(): Array<(() -> BaseFocusableFragment)> {
        // Example: without showInviteFriends the null slot is filtered out, leaving three pages.
        return arrayOf<(() -> BaseFocusableFragment)?>(
            ProfileImageFragmentFactory,
            PageOneFactory,
            PageTwoFactory,
            when {
                (TransitionUtils.getBackStackEntry(fragment) as OnboardingFlowFragment.BackStackEntry?)?.showInviteFriends == true ->
                    FriendsFragmentFactory
                else -> null
            }
        ).filterNotNull().toTypedArray()
    }
}
