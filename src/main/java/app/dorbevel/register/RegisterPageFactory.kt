/*
 * Page provider that returns a new RegisterDoneFragment on each call.
 */
package app.dorbevel.register

import app.ui2.BaseFocusableFragment

object RegisterPageFactory : () -> BaseFocusableFragment {
    override operator fun invoke(): RegisterDoneFragment = RegisterDoneFragment()
}
