/*
 * On click, reads the online-status switch's current state, logs the click with value 1 for on and
 * 0 for off, and passes that state to GeneralSettingsFragment.notifyOnlineStatus.
 */
package app.profile.settings

import android.view.View
import app.analytics.Analytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Switch

class OnlineStatusClickListener(private val owner: GeneralSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val switch = owner.requireView().findViewById<Switch>(R.id.onlineStatusSwitch)
        val enabled = switch.isChecked
        Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Settings", "click", if (enabled) 1L else 0L)
        GeneralSettingsFragment.notifyOnlineStatus(owner, enabled)
    }
}
