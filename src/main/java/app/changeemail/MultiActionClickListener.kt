/*
 * The code picks the action. Code 0 disables both buttons on the current-email PIN page and runs
 * confirmEmailChange. Code 1 logs a settings click and passes the main activity to i0_2.d. Any
 * other value treats the owner as a SubPageTabLayout, plays the tab-switch sound when it has more
 * than one tab and marks the clicked view selected.
 */
package app.changeemail

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.android.billingclient.api.i0_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.SubPageTabLayout
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.profile.settings.GeneralSettingsFragment
import app.sound.SoundEffect
import app.ui2.mainActivity

class MultiActionClickListener(private val owner: Any,
                               private val callingMethod: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(callingMethod) {
            0 -> {
                val fragment = owner as ChangeEmailEnterPinFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton)
                        .let { it.isEnabled = false }
                (fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton)
                        .let { it.isEnabled = false }
                ChangeEmailEnterPinFragment.confirmEmailChange(fragment)
            }
            1 -> {
                ScreenAnalytics.logEvent(SupercellId, "Settings", "click", null, 24)
                val fragment = owner as GeneralSettingsFragment
                fragment.mainActivity?.let { i0_2.d(it) }
            }
            else -> {
                val layout = owner as SubPageTabLayout
                // With a single tab the click still selects the view but plays no sound.
                if (layout.getTabCount() > 1) {
                    SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
                }
                view.isSelected = true
            }
        }
    }
}
