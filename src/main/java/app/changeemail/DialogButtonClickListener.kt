/*
 * Handles the dismissive buttons of several screens, choosing the action from kind. For the
 * confirm-email and pending-login screens it first disables both buttons, then clears the pending
 * email change or the pending login and goes back. Kind 1 logs an invite click and navigates to
 * the in-game friends screen.
 */
package app.changeemail

import android.view.View
import app.ui2.findCachedView
import androidx.fragment.app.Fragment
import login.ui.IntroPage as PendingLoginFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.friends.IngameFriendsFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton

// kind selects the screen the listener belongs to: 0 confirm email, 1 invite friends, else pending login
internal class DialogButtonClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 and the default branch cast the fragment, so any other fragment type
                // throws ClassCastException; kind 1 works with any Fragment.
                val page = fragment as ConfirmEmailFragment
                (page.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                (page.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                SupercellId.clearPendingEmailChange()
                page.mainActivity?.handleBackPress()
            }
            1 -> {
                SupercellId.sharedServices.sessionCache.logEvent("Invite Friends", "click")
                fragment.mainActivity?.navigateTo(IngameFriendsFragment.BackStackEntry())
            }
            else -> {
                val page = fragment as PendingLoginFragment
                (page.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (page.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                SupercellId.clearPendingLogin()
                page.mainActivity?.handleBackPress()
            }
        }
    }
}
