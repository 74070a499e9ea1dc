/*
 * Page provider that returns a new PIN entry page on each call.
 */
package app.dorbevel.register

import app.ui2.BaseFocusableFragment

object PinFragmentFactory : () -> BaseFocusableFragment {
    override fun invoke(): BaseFocusableFragment {
        return DorbeVelRegisterPinFragment()
    }
}
