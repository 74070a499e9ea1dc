/*
 * Handles three settings-related clicks chosen by action.
 */
package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.settings.SettingsFragment
import app.profile.settings.ChangeEmailDecisionLambda
import app.profile.settings.GeneralSettingsFragment

class SettingsClickListener(val action: Int, val target: Fragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 confirms a ConfirmDialogFragment2: the cancel button is disabled before the callback
        // runs, so it cannot be pressed during the dismiss animation. 1 clears the HeadFragment's
        // tab selection and shows the settings entry. Any other value logs a settings click and,
        // only when the current account has an email, starts the email-change flow with
        // ChangeEmailDecisionLambda as result listener.
        when (action) {
            0 -> {
                target as ConfirmDialogFragment2
                target.findCachedView(R.id.cancelButton)?.isEnabled = false
                target.callback?.invoke(target)
                target.dismissWithAnimation()
            }
            1 -> {
                target as HeadFragment
                target.selectTab(-1)
                target.mainActivity?.apply {
                    // The last back stack entry is reused if it is already a settings entry;
                    // otherwise a new one is created.
                    setBackStack(backStackEntries.lastOrNull()?.takeIf {
                        it is SettingsFragment.BackStackEntry
                    } ?: SettingsFragment.BackStackEntry())
                }
            }
            else -> {
                val supercellId = SupercellId
                supercellId.sharedServices.sessionCache.logEvent(
                    "Settings",
                    "click"
                )
                supercellId.sharedServices.currentAccount?.email?.let { email ->
                    target as GeneralSettingsFragment
                    target.mainActivity?.also { mainActivity ->
                        com.android.billingclient.api.i0_2.b(mainActivity, email)
                            .setResultListener(ChangeEmailDecisionLambda(this))
                    }
                }
            }
        }
    }
}
