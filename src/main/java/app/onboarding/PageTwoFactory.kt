/*
 * Page factory that builds a new ProfileImageFragment on each call.
 */
package app.onboarding

import app.ui2.BaseFocusableFragment

object PageTwoFactory : () -> BaseFocusableFragment {
    override fun invoke() = ProfileImageFragment()
}
