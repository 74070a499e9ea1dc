/*
 * Handles a tap on a profile row. With a local account, it logs an analytics event and then either
 * loads the account with the stored token and dismisses, or shows "login_expired" and opens a
 * login screen. Without a local account, it opens a login screen only when shared accounts exist.
 */
package app.profileselector

import android.view.View
import com.sellerex.id.ui.MainActivity
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.tokenlogin.TokenLoginFlowFragment

class ProfileRowClickListener(
        val adapter: AccountSwitcherAdapter,
        val item: Overlappable
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The cast throws if the item is not a ProfileRow. The adapter creates this listener only
        // in its ProfileRow branch.
        val row = item as ProfileRow
        if (row.localAccount != null) {
            ScreenAnalytics.logEvent(SupercellId, "Saved Credentials", "click", null, 24)
            // The stored token is used only when the local account has no error text and the token
            // is non-empty.
            if (row.localAccount.error.isNullOrEmpty() && row.localAccount.scidToken.isNotEmpty()) {
                SupercellId.loadAccount(row.email, row.localAccount.scidToken, true)
                SupercellId.dismiss()
            } else {
                adapter.fragment.mainActivity?.showErrorMessage("login_expired", null)
                adapter.fragment.mainActivity?.apply {
                    // Without a token, or for young players, fall back to the regular login flow
                    val fragmentEntry = when {
                        // The row's own scidToken decides the route: the token login flow needs
                        // it, and isDorbeVel forces the regular login entry.
                        row.scidToken == null || SupercellId.sharedServices.configuration.isDorbeVel ->
                            MainActivity.createLoginEntry(IdLoginDetails(row.email, row.localAccount.rememberMe, false))

                        else -> TokenLoginFlowFragment.BackStackEntry(row.email, row.scidToken, true)
                    }
                    navigateTo(fragmentEntry, null)
                }
            }
        } else {
            // With neither a local account nor shared accounts, the tap does nothing.
            if (row.sharedAccounts.isNotEmpty()) {
                ScreenAnalytics.logEvent(SupercellId, "Shared Credentials", "click", null, 24)
                adapter.fragment.mainActivity?.apply {
                    val fragmentEntry = when {
                        row.scidToken == null || SupercellId.sharedServices.configuration.isDorbeVel ->
                            MainActivity.createLoginEntry(IdLoginDetails(row.email, true, false))

                        else -> TokenLoginFlowFragment.BackStackEntry(row.email, row.scidToken, true)
                    }
                    navigateTo(fragmentEntry, null)
                }
            }
        }
    }
}
