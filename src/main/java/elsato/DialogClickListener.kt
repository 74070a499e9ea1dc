/*
 * Handles button clicks on four pages, with kind choosing the action. The three confirm-style
 * branches disable their buttons before acting. The last branch logs the subscription switch state
 * and passes that state on to the page.
 */
package elsato

import android.view.View
import app.ui2.findCachedView
import android.widget.Button
import app.register.RegisterEnterPinFragment
import app.ui2.SelectableTabFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Switch
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.LoginConfirmFragment
import app.profile.settings.SubscriptionsFragment

/**
 * What target must be depends on kind: 0 ElsaToCompleteFragment, 1
 * LoginConfirmFragment, 2 RegisterEnterPinFragment, otherwise SubscriptionsFragment. A mismatch
 * throws ClassCastException.
 */
class DialogClickListener(private val target: SelectableTabFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val activity = (target as ElsaToCompleteFragment).mainActivity
                // Without an activity nothing happens and the button stays enabled. Otherwise the
                // button, looked up through the activity rather than the fragment, is disabled
                // before the back press.
                if (activity != null) {
                    (activity.findCachedView(R.id.positive_button) as Button).isEnabled = false
                    target.mainActivity?.handleBackPress()
                }
            }
            1 -> {
                // Both buttons are disabled before confirmLogin runs, so neither can be pressed
                // again while it works.
                val fragment = target as LoginConfirmFragment
                (fragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false

                LoginConfirmFragment.confirmLogin(fragment)
            }
            2 -> {
                val fragment = target as RegisterEnterPinFragment
                (fragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false

                // The pending registration is cleared before going back, so leaving the PIN page
                // also drops it.
                SupercellId.clearPendingRegistration()
                fragment.mainActivity?.handleBackPress()
            }
            else -> {
                val fragment = target as SubscriptionsFragment
                val saveElsaToSwitch = fragment.findCachedView(R.id.generalSubscribeSwitch) as Switch
                // The switch state is read once and used both for the event value and for the
                // controls. Checked logs 1 and passes true to setControlsEnabled; unchecked logs 0
                // and passes false.
                val checked = saveElsaToSwitch.isChecked
                SupercellId.sharedServices.sessionCache.logEvent(
                        "Subscriptions",
                        "click",
                        if(checked) { 1L } else{ 0L }
                )
                SubscriptionsFragment.setControlsEnabled(fragment, checked)
            }
        }
    }
}
