/*
 * Opens the owner's game help URL when a host activity is present, and logs a click event named
 * after the game either way.
 */
package app.account.games

import android.view.View
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.SupercellId

class GameClickListener2(val owner: GameItemDelegate) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = (owner.fragment).mainActivity
        if (activity != null) {
            openUrl(activity, owner.gameInfo.helpUrl)
        }
        SupercellId.sharedServices.sessionCache.logEvent("Game ${owner.gameInfo.game.name}", "click")
    }
}
