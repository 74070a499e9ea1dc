/*
 * Performs one of three actions chosen by kind. Kind 0 opens a game's URL and logs a click. Kind 1
 * toggles the selection of every friend in an InviteFriendsFragment. Any other value disables the
 * OK button and moves a LoginGameConnectedFragment's activity into the profile state. Each branch
 * casts target, so its type must match the kind.
 */
package app.account.games

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.login.LoginGameConnectedFragment
import app.onboarding.FriendRow
import app.onboarding.FriendsAdapter
import app.onboarding.InviteFriendsFragment
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class GameListClickListener constructor(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = (target as GameItemDelegate).fragment.mainActivity
                if (activity != null) {
                    openUrl(activity, target.gameInfo.url)
                }
                SupercellId.sharedServices.sessionCache.logEvent("Game ${target.gameInfo.game.name}", "click")
            }
            1 -> {
                val fragment = target as InviteFriendsFragment
                val friendAccounts = fragment.friends?.mapNotNull { (it as? FriendRow)?.appAccount }
                // If every friend account is already selected, the click clears the selection;
                // otherwise it adds them all. A null friend list makes deselect false and adds
                // nothing. An empty list makes all() true, so the selection is cleared.
                val deselect = friendAccounts?.all { it in fragment.selectedIds } == true
                if (deselect) {
                    SupercellId.sharedServices.sessionCache.logEvent("Onboarding Add Friends", "click")
                    fragment.selectedIds.clear()
                } else {
                    SupercellId.sharedServices.sessionCache.logEvent("Onboarding Add Friends", "click")
                    fragment.selectedIds.addAll(friendAccounts ?: emptyList())
                }
                (fragment.view?.findViewById<RecyclerView>(R.id.friends_list)?.adapter as? FriendsAdapter)?.refreshAll()
                fragment.refreshSelectionState()
            }
            else -> {
                val activity = (target as LoginGameConnectedFragment).mainActivity
                if (activity != null) {
                    activity.findViewById<Button>(R.id.okButton).isEnabled = false
                    SupercellId.enterProfileState(activity)
                }
            }
        }
    }
}
