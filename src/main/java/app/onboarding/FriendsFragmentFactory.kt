/*
 * Page factory that builds a new invite-friends fragment on each call.
 */
package app.onboarding

import app.ui2.BaseFocusableFragment

object FriendsFragmentFactory : () -> BaseFocusableFragment {
    override fun invoke() = InviteFriendsFragment()
}
