/*
 * Page factory that builds a new NicknameFragment on each call.
 */
package app.onboarding

import app.ui2.BaseFocusableFragment

object PageOneFactory : () -> BaseFocusableFragment {
    override fun invoke() = NicknameFragment()
}
