/*
 * Handles cancel taps for pages picked by kind; only kind 2 acts, and any other kind ignores the
 * tap.
 */
package elsato.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.ui.LoginConfirmFragment

/**
 * A page's cancel button; [kind] picks the page. Kind 2: the young-player login's confirm page
 * disables both buttons, clears the pending login and goes back.
 */
class DialogButtonClickListener(private val page: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                // Throws ClassCastException if kind 2 is paired with another fragment type.
                val fragment = page as LoginConfirmFragment
                // Disabled first so that further taps on either button do nothing.
                fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
                fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false
                SupercellId.clearPendingLogin()
                // The pending login is cleared even when no main activity is attached and no back
                // navigation happens.
                fragment.mainActivity?.handleBackPress()
            }
        }
    }
}
