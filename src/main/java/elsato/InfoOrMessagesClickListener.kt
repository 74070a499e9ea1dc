/*
 * Handles two clicks by kind. Kind 0 logs a step-2 progress event and shows an info tooltip over
 * the tapped view on the recovery-codes page, and any other kind opens messages from the profile
 * page.
 */
package elsato

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.profile.ProfileFragment
import app.ui.frameOnScreen
import app.ui2.FragmentFactories
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.messages.MessagesFragment

class InfoOrMessagesClickListener(private val kind: Int, private val target: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                // The tooltip is anchored to the clicked view's screen frame and shown under the
                // tag popupDialog, the same tag the copy tooltip uses.
                ScreenAnalytics.logEvent(SupercellId, "Enable Account Protection Progress Step 2", "click", null, 24)
                (target as RecoveryCodesFragment).mainActivity?.showDialog(
                        FragmentFactories.newTooltipFragment(
                                view.frameOnScreen,
                                R.layout.fragment_enable_account_protection_recovery_codes_page_info_dialog_content
                        ),
                        "popupDialog"
                )
            }
            else -> {
                (target as ProfileFragment).mainActivity?.navigateTo(MessagesFragment.BackStackEntry())
            }
        }
    }
}
