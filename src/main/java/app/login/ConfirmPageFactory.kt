/*
 * Builds a new LoginConfirmFragment on each call; it is the first entry of
 * TokenLoginFragment.pageProviders.
 */
package app.login

import app.ui2.BaseFocusableFragment

object ConfirmPageFactory : Function0<BaseFocusableFragment> {
    override fun invoke(): BaseFocusableFragment {
        return LoginConfirmFragment()
    }
}
