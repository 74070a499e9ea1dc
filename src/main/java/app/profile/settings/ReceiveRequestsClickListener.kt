/*
 * Click handler that reads the switch's checked state when the click arrives, logs it as 1 or 0
 * under the Settings click event, and passes the same value to the settings fragment.
 */
package app.profile.settings

import android.view.View
import app.analytics.Analytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Switch

/**
 * The "receive friend requests" switch: logs the new state (1 on, 0 off) and sends it, as the
 * online-status switch does.
 */
class ReceiveRequestsClickListener(private val owner: GeneralSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Looks the switch up on every click instead of keeping it; requireView throws if the
        // fragment has no view at that moment.
        val enabled = owner.requireView().findViewById<Switch>(R.id.receiveFriendRequestsSwitch).isChecked
        Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Settings", "click", if (enabled) 1L else 0L)
        GeneralSettingsFragment.notifyReceiveRequests(owner, enabled)
    }
}
