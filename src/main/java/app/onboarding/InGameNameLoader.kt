/*
 * One handler type serves two callbacks, chosen by kind. Kind 0 puts the configured in-game
 * nickname into a NicknameFragment's hint, and any other kind shows an activity error for an
 * exception. The companion keeps one instance of each kind.
 */
package app.onboarding

import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import app.ui2.mainActivity

class InGameNameLoader(private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val v = p1 as NicknameFragment
                // load the in-game profile nickname
                val nickname = (SupercellId.sharedServices.configuration.gameAccountNickname as CharSequence)
                        .trim().toString()
                // A blank nickname trims to empty and leaves the hint and messages untouched.
                if (nickname.isNotEmpty()) {
                    v.nicknameHint = nickname
                    v.mainActivity?.showErrorMessage("invalid_ingame_profile_name", null)
                }
            }
            else -> {
                val self = p1 as MainActivity
                val cause = p2 as Exception
                self.showErrorForException(cause, null)
            }
        }
    }

    companion object {
        @JvmField
        val nicknameErrorHandler = InGameNameLoader(0)

        @JvmField
        val activityErrorHandler = InGameNameLoader(1)
    }
}
