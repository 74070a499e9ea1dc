/*
 * One listener class serves three screens, and the callingMethod code given at construction picks
 * the screen. Code 0 cancels a pending email change from the current-email PIN page. Code 1 logs a
 * settings click and opens the profile selector. Any other value plays a button sound and shows
 * the default error dialog on the registration email page. The owner is cast to the page type for
 * its code, so a mismatched owner and code throw ClassCastException on click.
 */
package app.changeemail

import android.view.View
import com.sellerex.id.ui.MainActivity.Companion.showErrorDialogDefault
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import app.profileselector.ProfileSelectorFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.profile.settings.GeneralSettingsFragment
import app.dorbevel.register.RegisterEmailFragment
import app.sound.SoundEffect
import app.ui2.AccountPage
import app.ui2.mainActivity

class ChangeEmailClickListener(private val owner: AccountPage,
                               private val callingMethod: Int)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        when(callingMethod) {
            0 -> {
                val fragment = owner as ChangeEmailEnterPinFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                SupercellId.clearPendingEmailChange()
                fragment.mainActivity?.handleBackPress()
            }
            1 -> {
                ScreenAnalytics.logEvent(SupercellId, "Settings", "click", null, 24)
                val fragment = owner as GeneralSettingsFragment
                // The profile selector is opened only when the fragment is attached to a main
                // activity; otherwise the logged click is the only effect.
                fragment.mainActivity?.let { it.navigateTo(ProfileSelectorFragment.BackStackEntry(true, true)) }
            }
            else -> {
                SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
                val fragment = owner as RegisterEmailFragment
                fragment.mainActivity?.let { it.showErrorDialogDefault() }
            }
        }
    }
}
