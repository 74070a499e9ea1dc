/*
 * Per-friend invite handler: it disables the button against repeat taps, logs the click and sends
 * an invite for this single row.
 */
package app.ingame.invite

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import com.sellerex.id.SupercellId

internal class InviteClickListener(val adapter: InvitesAdapter, val item: Overlappable) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isEnabled = false
        ScreenAnalytics.logEvent(SupercellId, "Invite to Play", "click", null, 24)
        adapter.fragment.sendInvites(listOf(item))
    }
}
