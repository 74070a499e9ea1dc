/*
 * Supplies a new IntroPageFragment on every call.
 */
package app.onboarding

object ProfileImageFragmentFactory : () -> IntroPageFragment{
    override fun invoke(): IntroPageFragment{
        return IntroPageFragment()
    }
}
