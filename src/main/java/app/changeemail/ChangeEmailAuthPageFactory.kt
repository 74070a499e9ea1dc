/*
 * Builds a new ChangeEmailEnterPinFragment on each call; it is the pager's first page.
 */
package app.changeemail

import app.ui2.BaseFocusableFragment

object ChangeEmailAuthPageFactory : () -> BaseFocusableFragment {
    override fun invoke(): BaseFocusableFragment {
        return ChangeEmailEnterPinFragment()
    }
}
