/*
 * Handles taps for three screens, picking the behavior by kind. Kind 0 cancels a pending
 * protection change from EnterPhonePinFragment. Kind 1 cancels a pending login from
 * LoginIntroFragment. Any other kind opens the terms-of-service URL from GeneralSettingsFragment.
 * Both cancel paths disable their two buttons, clear the pending state in SupercellId and then go
 * back through the main activity.
 */
package elsato

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.SelectableTabFragment
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.LoginIntroFragment
import app.profile.settings.GeneralSettingsFragment

class ActionClickListener2(val host: SelectableTabFragment, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            0 ->
            {
                // The cast throws ClassCastException if host is not this fragment type, so kind
                // must match the host that was passed in.
                val fragment = host as EnterPhonePinFragment

                val positiveButton = fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                // The buttons stay disabled until EnterPhonePinFragment.onDialogDismissed enables
                // them again.
                positiveButton.isEnabled = false
                val negativeButton = fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                negativeButton.isEnabled = false

                SupercellId.clearPendingElsaToModification()

                fragment.mainActivity?.handleBackPress()
            }
            1 ->
            {
                val loginIntroFragment = host as LoginIntroFragment

                val okButton = loginIntroFragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
                okButton.isEnabled = false
                val cancelButton = loginIntroFragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
                cancelButton.isEnabled = false

                // The login path clears the pending login, not the pending protection change that
                // kind 0 clears.
                SupercellId.clearPendingLogin()

                loginIntroFragment.mainActivity?.handleBackPress()
            }
            else ->
            {
                val tosUrl = SupercellId.sharedServices.localeManager.getString("account_settings_info_tos_url")
                // A missing URL string makes the tap do nothing, and ScreenAnalytics.logEvent is not called either.
                if (tosUrl != null)
                {
                    ScreenAnalytics.logEvent(SupercellId, "Settings", "click")
                    (host as GeneralSettingsFragment).mainActivity?.openUrl(tosUrl)
                }
            }
        }
    }
}
