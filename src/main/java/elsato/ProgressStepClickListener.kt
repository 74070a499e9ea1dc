/*
 * Dispatches on index. Index 0 treats target as the phone-entry page: it logs a click and shows a
 * tooltip anchored to the clicked view's on-screen frame. Any other index treats target as a
 * custom notification: it logs an event named after its message key, dismisses its dialog and
 * opens its link. A target of the wrong type throws ClassCastException.
 */
package elsato

import android.view.View
import app.account.Custom
import app.notifications.CustomNotification
import app.ui.frameOnScreen
import app.ui2.FragmentFactories
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class ProgressStepClickListener(private val target: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                SupercellId.sharedServices.sessionCache.logEvent("Enable Account Protection Progress Step 3", "click", null)
                (target as EnterPhoneFragment).mainActivity?.let {

                    val dialog = FragmentFactories.newTooltipFragment(
                            view.frameOnScreen,
                            R.layout.fragment_enable_account_protection_enter_phone_page_info_dialog_content
                    )

                    it.showDialog(dialog, "popupDialog")
                }
            }
            else -> {
                val state = SupercellId.sharedServices.sessionCache
                val notification: CustomNotification = target as CustomNotification
                // For example, the message key "promo" logs the event "Custom Notification promo".
                val event = "Custom Notification ${(notification.notification as Custom).messageKey}"
                val action = "click"

                state.logEvent(event, action, null)

                notification.dialog.dismiss(notification)

                notification.dialog.activity.openUrl((notification.notification as Custom).link)
            }
        }
    }
}
