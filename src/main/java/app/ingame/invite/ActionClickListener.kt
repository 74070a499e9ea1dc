/*
 * Click handler shared by two adapters; its action code picks between sending invites from the
 * invite fragment and opening chat from a messages fragment, and it logs an analytics event for
 * each.
 */
package app.ingame.invite

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.FragmentDataAdapter
import com.sellerex.id.SupercellId
import elnono.messages.MessagesAdapter

// Action 0 invites every friend row of the invite list, any other action opens the chat.
internal class ActionClickListener(val adapter: FragmentDataAdapter<*>, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Disabled so repeat taps can't send twice.
                view.isEnabled = false
                ScreenAnalytics.logEvent(SupercellId, "Invite to Play", "click", null, 24)
                (adapter as InvitesAdapter).fragment.run {
                    sendInvites(friends?.mapNotNull { it as? FriendRow })
                }
            }
            else -> {
                ScreenAnalytics.logEvent(SupercellId, "Chat - Messages", "click", null, 24)
                (adapter as MessagesAdapter).fragment.openChat()
            }
        }
    }
}
