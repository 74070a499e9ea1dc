/*
 * Handles the result of a deferred settings call picked by kind. Kind 0 treats the value as an
 * Exception, shows it through the main activity and resets the receive-friend-requests switch from
 * the cached profile. Any other kind takes a ProfileInfo and resets a FriendsStateLoader to its
 * friends.
 */
package app.profile.settings

import app.account.ProfileInfo
import app.account.state.FriendsStateLoader
import app.account.state.FromServerResult
import app.account.state.ProfileState
import app.account.state.ResetTo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Switch
import app.ui2.mainActivity

class SettingsResultHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Exception
                val activity = (target as GeneralSettingsFragment).mainActivity
                // The switch defaults to off and is turned on only when the cached state is a
                // FromServerResult whose profile does not block incoming friend requests; a null
                // or non-server state leaves it off.
                var enabled = false
                if (activity != null) {
                    activity.showErrorForException(error, null)
                }
                // Restore the switch to the last known server state
                val state = SupercellId.sharedServices.profile.value as ProfileState?
                if (state != null) {
                    val profile = if (state is FromServerResult) state.fromServer else null
                    if (profile != null && !profile.blockIncomingFriendRequests) {
                        enabled = true
                    }
                }
                val sw = (target as GeneralSettingsFragment).requireView().findViewById<Switch>(R.id.receiveFriendRequestsSwitch)
                // The switch is reset even when no activity was available to show the error.
                sw.setChecked(enabled)
            }
            else -> {
                val info = value as ProfileInfo
                (target as FriendsStateLoader).update(ResetTo(info.friends))
            }
        }
    }
}
