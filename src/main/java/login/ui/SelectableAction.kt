/*
 * Wraps two fixed behaviours in one two-argument function type so they can be passed as callbacks.
 * SHOW_NEXT_PAGE advances the login pages from a LoginConfirmFragment and ignores its second
 * argument. SHOW_ERROR shows an exception through the main activity of a
 * DorbeVelRegisterPinFragment.
 */
package login.ui

import app.dorbevel.register.DorbeVelRegisterPinFragment

import app.ui2.mainActivity

class SelectableAction(private val kind: Int) : (Any, Any) -> Unit {

    override fun invoke(p1: Any, p2: Any) {
        // Kind 0 expects a LoginConfirmFragment; any other kind expects
        // DorbeVelRegisterPinFragment and an Exception. Mismatched arguments throw
        // ClassCastException.
        when(kind) {
            0 -> {
                val fragment = p1 as LoginConfirmFragment
                fragment.loginFragment?.showNextPage()
            }
            else -> {
                val fragment = p1 as DorbeVelRegisterPinFragment
                val e = p2 as Exception
                fragment.mainActivity?.showErrorForException(e, null)
            }
        }
    }

    companion object {
        @JvmField
        val SHOW_NEXT_PAGE = SelectableAction(0)

        @JvmField
        val SHOW_ERROR = SelectableAction(1)
    }
}
