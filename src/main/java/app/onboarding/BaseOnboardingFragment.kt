/*
 * Gives onboarding pages a nullable handle to the pager fragment hosting them.
 */
package app.onboarding

import app.ui2.BaseFocusableFragment

abstract class BaseOnboardingFragment : BaseFocusableFragment() {

    val onboardingFlow: OnboardingPagerFragment?
        get() = parentFragment as? OnboardingPagerFragment

}
