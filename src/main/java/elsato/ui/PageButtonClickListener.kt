/*
 * Handles confirm taps for pages picked by kind; kinds other than 1 and 2 ignore the tap.
 */
package elsato.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.ui.settings.SettingsFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.ui.LoginConfirmFragment

/**
 * A page's confirm button; [kind] picks the page. Kind 1: the profile's settings button opens the
 * settings screen. Kind 2: the young-player login's confirm page disables both buttons (a closing
 * dialog enables them again) and sends the confirmation.
 */
class PageButtonClickListener(private val kind: Int, private val page: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Without an attached main activity nothing opens.
            1 -> page.mainActivity?.navigateTo(SettingsFragment.BackStackEntry())
            2 -> {
                // Throws ClassCastException if kind 2 is paired with another fragment type.
                val fragment = page as LoginConfirmFragment
                // Disabled before submitting so that a second tap cannot send the confirmation
                // again.
                fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
                fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false
                LoginConfirmFragment.submitConfirmation(fragment)
            }
        }
    }
}
