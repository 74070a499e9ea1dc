/*
 * Supplies a new IntroPage on each call, typed as Any for callers that take a generic factory.
 */
package login.ui

object PinFragmentFactory : () -> Any {
    override fun invoke(): Any {
        return IntroPage()
    }
}
