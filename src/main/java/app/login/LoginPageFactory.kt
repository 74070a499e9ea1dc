/*
 * Builds a new LoginGameConnectedFragment on each call; it is the second entry of
 * TokenLoginFragment.pageProviders.
 */
package app.login

import app.ui2.BaseFocusableFragment

object LoginPageFactory : Function0<BaseFocusableFragment> {
    override fun invoke(): BaseFocusableFragment {
        return LoginGameConnectedFragment()
    }
}
