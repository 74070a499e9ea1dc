/*
 * Handles a click on an account row by showing a confirmation dialog that forgets an account. If
 * the row's local account matches the signed-in account, it shows the dialog from j_2.c(), whose
 * confirm call forgets that account through SupercellId, and then stops. Otherwise it logs a saved
 * or shared credentials click and builds a dialog from string keys, whose confirm call asks the
 * fragment to forget the row.
 */
package app.profileselector

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import app.ui2.AlertDialogBuilder
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import io.sentry.android.core.internal.util.j_2

internal class AccountRowClickListener(
    private val owner: AccountSwitcherAdapter,
    private val row: Overlappable
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The row must be a ProfileRow, or this cast throws; a null local account goes straight to
        // the general forget dialog.
        val localAccount = (row as ProfileRow).localAccount
        if (localAccount != null) {
            SupercellId.sharedServices.currentAccount?.let { currentProfile ->
                if (currentProfile.let {
                        // The match uses supercellId when the signed-in account has one; if its
                        // supercellId is empty, the two emails are compared instead.
                        if (it.supercellId.isNotEmpty()) {
                            it.supercellId to localAccount.supercellId
                        } else {
                            it.email to localAccount.email
                        }
                    }.let { it.first == it.second }) {
                    ScreenAnalytics.logEvent(SupercellId, "Saved Credentials", "click", null, 24)
                    owner.fragment.mainActivity?.let { activity ->
                        val dialog = j_2.c()
                        dialog.onConfirm = { SupercellId.forgetAccount(localAccount.supercellId, localAccount.email) }
                        activity.showDialog(dialog, "popupDialog")
                    }
                    // Returning here keeps the general forget dialog below from also opening for
                    // the signed-in account.
                    return
                }
            }
        }
        // The logged label depends only on whether the row has shared accounts.
        if (row.sharedAccounts.isEmpty()) {
            ScreenAnalytics.logEvent(SupercellId, "Saved Credentials", "click", null, 24)
        } else {
            ScreenAnalytics.logEvent(SupercellId, "Shared Credentials", "click", null, 24)
        }
        val fragment = owner.fragment
        fragment.mainActivity?.let { activity ->
            val builder = AlertDialogBuilder(
                "switch_forget_confirm_heading",
                "switch_forget_confirm_btn_confirm",
                "switch_forget_confirm_btn_cancel"
            )
            builder.textKey = "switch_forget_confirm_description"
            val dialog = builder.build()
            // The row is forgotten only when the user confirms; if mainActivity is null, no dialog
            // appears and nothing is forgotten.
            dialog.onConfirm = { fragment.forgetAccount(row) }
            activity.showDialog(dialog, "popupDialog")
        }
    }
}
