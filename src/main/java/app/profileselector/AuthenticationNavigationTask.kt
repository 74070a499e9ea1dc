/*
 * Replaces the main activity's back stack, choosing the target from canShowSavedLogins and the
 * reauthenticate flag.
 */
package app.profileselector

import app.ui2.mainActivity
import com.sellerex.id.ui.MainActivity
import app.authentication.AuthenticationFragment

internal class AuthenticationNavigationTask(
    @JvmField val fragment: ProfileSelectorFragment,
    @JvmField val reauthenticate: Boolean
) : Runnable {

    override fun run() {
        // Saved logins with no reauthentication lead to the authentication entry, and no saved
        // logins leads to the login entry. Saved logins with reauthentication change nothing.
        if (fragment.canShowSavedLogins() && !reauthenticate) {
            fragment.mainActivity?.replaceBackStack(AuthenticationFragment.BackStackEntry(false))
        } else if (!fragment.canShowSavedLogins()) {
            // Restart from the login entry point
            val activity = fragment.mainActivity
            if (activity != null) {
                activity.replaceBackStack(MainActivity.createLoginEntry(null, fragment.isFlowPending()))
            }
        }
    }
}
