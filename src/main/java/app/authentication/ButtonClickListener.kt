/*
 * One click listener shared by three screens, where type picks the behaviour and owner is cast to
 * the fragment that type expects. Type 0 opens login from an AuthenticationFragment. Type 1 logs
 * an invite-friends event and shows the my-code info dialog from an AddFriendFragment. Any other
 * value cancels a pending PIN login from a LoginEnterPinFragment and goes back.
 */
package app.authentication

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.ingame.friends.AddFriendFragment
import app.ingame.friends.LayoutHelper
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.LoginEnterPinFragment

class ButtonClickListener(
        private val type: Int,
        private val owner: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // A branch stops quietly when mainActivity is null; an owner of the wrong type
                // throws ClassCastException.
                val mainActivity = (owner as AuthenticationFragment).mainActivity ?: return
                mainActivity.navigateTo(MainActivity.createLoginEntry())
            }
            1 -> {
                ScreenAnalytics.logEvent(
                        SupercellId,
                        "In-game - Invite Friends",
                        "click"
                )

                val mainActivity = (owner as AddFriendFragment).mainActivity ?: return

                LayoutHelper.showMyCodeInfoDialog(mainActivity, view)
            }
            else -> {
                ((owner as LoginEnterPinFragment).findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                ((owner as LoginEnterPinFragment).findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false

                // Both buttons are disabled first so they can't be pressed again while the pending
                // login is cleared.
                SupercellId.clearPendingLogin()

                // The pending login is already cleared at this point, even if no activity is
                // available to go back.
                val mainActivity = (owner as LoginEnterPinFragment).mainActivity ?: return

                mainActivity.handleBackPress()
            }
        }
    }
}
