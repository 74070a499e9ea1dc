/*
 * Handles taps on the forward or link buttons of three screens, chosen by kind. Kind 0 disables
 * the EnterPhonePinFragment buttons and submits the phone PIN. Kind 1 disables the
 * LoginIntroFragment buttons and moves the login flow to its next page. Any other kind opens the
 * privacy policy URL from GeneralSettingsFragment. The host must be the type its kind expects, or
 * the cast throws.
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

class SettingsLinkClickListener(val host: SelectableTabFragment, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            0 ->
            {
                val fragment = host as EnterPhonePinFragment

                val positiveButton = fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                // Disabling happens before the submit, so a second tap cannot start another
                // request. onDialogDismissed on the fragment enables the buttons again.
                positiveButton.isEnabled = false
                val negativeButton = fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                negativeButton.isEnabled = false

                EnterPhonePinFragment.submitPhonePin(fragment)
            }
            1 ->
            {
                val loginIntroFragment = host as LoginIntroFragment

                val okButton = loginIntroFragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
                okButton.isEnabled = false
                val cancelButton = loginIntroFragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
                cancelButton.isEnabled = false

                // Both buttons stay disabled here. No page change happens if loginFragment is
                // null.
                loginIntroFragment.loginFragment?.showNextPage()
            }
            else ->
            {
                val ppUrl = SupercellId.sharedServices.localeManager.getString("account_settings_info_pp_url")

                // If the URL string is missing, the tap does nothing and no analytics event is
                // logged.
                if (ppUrl != null)
                {
                    ScreenAnalytics.logEvent(SupercellId, "Settings", "click")
                    (host as GeneralSettingsFragment).mainActivity?.openUrl(ppUrl)
                }
            }
        }
    }
}
