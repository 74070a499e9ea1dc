/*
 * Handles a click by the kind given at construction, casting the host fragment to the type that
 * kind expects: 0 logs a settings click and opens the FAQ screen, 1 logs an intro click and routes
 * to the start screen, and any other value disables both register buttons, then submits the email
 * form. A host of the wrong type for its kind makes the cast throw ClassCastException.
 */
package app.profile.settings

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.nav.NavigationHelper
import app.ui2.mainActivity
import app.dorbevel.register.RegisterEmailFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import ui.faq.FaqFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton
import tutorial.TutorialFragment

class ButtonClickListener(private val kind: Int, private val host: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                ScreenAnalytics.logEvent(SupercellId, "Settings", "click")
                val activity = (host as GeneralSettingsFragment).mainActivity
                if (activity != null) {
                    // With no main activity the click is still logged, but nothing navigates.
                    val entry = FaqFragment.BackStackEntry(true)
                    activity.navigateTo(entry)
                }
            }
            1 -> {
                ScreenAnalytics.logEvent(SupercellId, "Intro", "click")
                val activity = (host as TutorialFragment).mainActivity
                if (activity != null) {
                    NavigationHelper.routeStartScreen(activity)
                }
            }
            else -> {
                val fragment = host as RegisterEmailFragment
                val ok = fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
                // Both buttons are disabled before validateAndSubmit is called, so a second tap
                // cannot start another submission; nothing in this listener enables them again.
                ok.isEnabled = false
                val cancel = fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)
                cancel.isEnabled = false
                RegisterEmailFragment.validateAndSubmit(fragment)
            }
        }
    }
}
