/*
 * Supplies a new EnterEmailFragment on each call, typed as Any for callers that take a generic
 * factory.
 */
package login.ui

object EmailFragmentFactory : () -> Any {
    override fun invoke(): Any {
        return EnterEmailFragment()
    }
}
