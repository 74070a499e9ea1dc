/*
 * Creates a new LoginConfirmFragment on every call.
 */
package login

object NewFragmentFactory : () -> Any {

    override fun invoke(): Any = LoginConfirmFragment()
}
