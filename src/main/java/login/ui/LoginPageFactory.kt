/*
 * Builds a fresh EnterPinFragment each time it is invoked.
 */
package login.ui

import app.ui2.BaseFocusableFragment

internal object LoginPageFactory : () -> BaseFocusableFragment {
    override fun invoke(): BaseFocusableFragment = EnterPinFragment()
}
