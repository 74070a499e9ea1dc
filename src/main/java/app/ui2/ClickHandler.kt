/*
 * Mode 0 calls the target as a function of the clicked view. Any other mode treats the target as a
 * GameItemDelegate: it logs a click event named after the game id, then opens the game's system
 * URL only when both that URL and a main activity exist.
 */
package app.ui2

import android.view.View
import com.sellerex.id.SupercellId
import app.account.games.GameItemDelegate

class ClickHandler(@JvmField val target: Any, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (View) -> Any?).invoke(view)
            }
            else -> {
                val delegate = target as GameItemDelegate
                SupercellId.sharedServices.sessionCache.logEvent(
                    "Game ${delegate.gameId}",
                    "click", null
                )

                delegate.gameInfo.systemUrl?.let { delegate.fragment.mainActivity?.openUrl(it) }
            }
        }
    }
}
