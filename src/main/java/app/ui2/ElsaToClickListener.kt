/*
 * A click listener whose behaviour depends on mode. Mode 0 logs an Invite Friends event and shows
 * a popup anchored at the clicked view. Mode 1 disables an EnterEmailPinFragment's two buttons and
 * forwards the pin action. Any other value logs a Settings click, then either hands an
 * ElsaToDecisionLambda to i0_2.a(activity) or opens the enable flow for the current account's
 * email.
 */
package app.ui2

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.profile.settings.ElsaToDecisionLambda
import app.ui.RemoteConfigKey
import elsato.ui.EnterEmailPinFragment
import com.android.billingclient.api.i0_2
import com.sellerex.id.IdEnableElsaToDetails
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.enableaccountprotection.EnableElsaToFlowFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton
import com.sellerex.id.ui.MainActivity
import app.util2.DialogUtils

class ElsaToClickListener(
    private val mode: Int,
    val host: Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                ScreenAnalytics.logEvent(SupercellId, "Invite Friends", "click", null, 24)

                // Mode 0 needs a non-null view, because the !! throws otherwise; nothing is shown
                // if host has no mainActivity.
                host.mainActivity?.showPopupDialog(v!!)
            }
            1 -> {
                // The cast throws unless host is an EnterEmailPinFragment. Both buttons are
                // disabled before onEnterPinClicked runs, so they take no further clicks.
                val view = (host as EnterEmailPinFragment).requireView()

                view.run {
                    findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).isEnabled =
                        false
                    findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).isEnabled =
                        false

                    host.onEnterPinClicked()
                }
            }
            else -> {
                Analytics.logEvent(
                    SupercellId.sharedServices.sessionCache,
                    "Settings",
                    "click",
                    null,
                    24
                )

                val protection = SupercellId.sharedServices.profile.value?.profile?.elsaTo
                // The decision handler is used only when the cached profile has a non-null elsaTo
                // and the remote flag is true; in every other case the enable flow is tried.
                if (protection != null && SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.ACCOUNT_PROTECTION_DEACTIVATE_ENABLED)) {
                    host.mainActivity?.let { activity ->
                        i0_2.a(activity).actionHandler = ElsaToDecisionLambda(this)
                    }
                } else {
                    val ident =
                        SupercellId.sharedServices.currentAccount?.email
                            ?: return

                    host.mainActivity?.let { activity ->
                        activity.navigateTo(
                            EnableElsaToFlowFragment.BackStackEntry(
                                IdEnableElsaToDetails(
                                    ident
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}

/** Shows the code info tooltip anchored at [view]. */
private fun MainActivity.showPopupDialog(view: View) = DialogUtils.showPopupDialog(this, view)
