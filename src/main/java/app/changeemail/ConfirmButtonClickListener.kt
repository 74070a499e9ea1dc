/*
 * Handles the affirmative button of the confirm-email page and the pending-login page. Both
 * disable their two buttons before acting; kind 0 then submits the email change through
 * confirmEmailChange, and other kinds ask the login fragment for its next page.
 */
package app.changeemail

import android.view.View
import app.ui2.findCachedView
import login.ui.IntroPage as PendingLoginFragment
import app.ui2.BaseFocusableFragment
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

// kind selects the screen the listener belongs to: 0 confirm email, else pending login
internal class ConfirmButtonClickListener(private val fragment: BaseFocusableFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The cast requires a ConfirmEmailFragment, whose onDialogDismissed turns the
                // buttons back on.
                val page = fragment as ConfirmEmailFragment
                (page.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                (page.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                ConfirmEmailFragment.confirmEmailChange(page)
            }
            else -> {
                val page = fragment as PendingLoginFragment
                (page.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (page.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                // With no login fragment the safe call does nothing, and the buttons stay
                // disabled.
                page.loginFragment?.showNextPage()
            }
        }
    }
}
