/*
 * Creates a new ConnectedSystemFragment on every call.
 */
package login

object NewSecondFragmentFactory : () -> Any {

    override fun invoke(): Any = ConnectedSystemFragment()
}
