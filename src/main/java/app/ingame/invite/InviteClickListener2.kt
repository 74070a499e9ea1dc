/*
 * A single click listener for three screens, where index picks the action: 0 opens the in-game
 * add-friends screen, 1 handles the invite-to-play notification's link, and any other value
 * toggles the remember checkbox on the email screen.
 */
package app.ingame.invite

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.notifications.InviteToPlayNotification
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.ingame.addfriends.IngameAddFriendsFragment
import com.sellerex.id.view.Checkbox
import login.ui.EnterEmailFragment

class InviteClickListener2(private val x: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> (x as IngameInviteToPlayFragment).mainActivity?.navigateTo(IngameAddFriendsFragment.BackStackEntry())
            1 -> with((x as InviteToPlayNotification).inviteToPlay) {
                val url = link
                // When the link is null the click does nothing at all: no event is logged and the
                // dialog stays open.
                if (url != null) {
                    ScreenAnalytics.logEvent(SupercellId, "Invite To Play Notification", "click", null, 24)
                    (x as InviteToPlayNotification).dialog.dismiss(x as InviteToPlayNotification)
                    (x as InviteToPlayNotification).dialog.host.openUrl(url)
                }
            }
            else -> (x as EnterEmailFragment).requireView().findViewById<Checkbox>(R.id.rememberCheckBox).toggle()
        }
    }
}
