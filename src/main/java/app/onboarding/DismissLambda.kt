/*
 * Advances the onboarding flow to its next page, ignoring the second argument.
 */
package app.onboarding

object DismissLambda : (ProfileImageFragment, Any) -> Unit {
    override fun invoke(fragment: ProfileImageFragment, any: Any) {
        val flow = fragment.getOnboardingFlow()
        flow?.showNextPage()
    }
}
