/*
 * Turns a click into one of two actions on the main activity, each logged to analytics first. The
 * owner is cast to the adapter type that matches kind, so a mismatched pair throws
 * ClassCastException.
 */
package app.friends

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.profileselector.AccountSwitcherAdapter
import app.ui.FragmentDataAdapter
import app.ui2.AlertDialogBuilder
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import app.authentication.AuthenticationFragment

class FriendsActionClickListener(
        val owner: FragmentDataAdapter<*>,
        val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind 0 opens the "add all" dialog of the in-game friends, any other kind opens the saved credentials
        when (kind) {
            0 -> {
                ScreenAnalytics.logEvent(SupercellId, "In-game Friends", "click", null, 24)
                (owner as IngameFriendsAdapter).fragment.mainActivity?.run {
                    showDialog(AlertDialogBuilder(
                            "account_ingame_friend_dialog_add_all_heading",
                            "account_ingame_friend_dialog_add_all_ok",
                            "account_ingame_friend_dialog_add_all_cancel"
                    ).apply {
                        // The heading gets the localized game name as its "game" argument.
                        titleArgs = "game" to SupercellId.sharedServices.configuration.instantGameLocalizedName
                    }.build().apply {
                        // Confirming runs AddAllFriendsDialogLambda, which sends the requests; no
                        // handler is set here for cancel.
                        onConfirm = AddAllFriendsDialogLambda(owner as IngameFriendsAdapter)
                    }, "popupDialog")
                }
            }

            else -> {
                ScreenAnalytics.logEvent(SupercellId, "Saved Credentials", "click", null, 24)
                (owner as AccountSwitcherAdapter).fragment.mainActivity?.also {
                    it.navigateTo(AuthenticationFragment.BackStackEntry(true), null)
                }
            }
        }
    }
}
