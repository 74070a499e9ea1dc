/*
 * Logs a settings click, then opens a fixed help video link through the owner's main activity;
 * with no main activity only the analytics event is recorded.
 */
package app.profile.settings

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.SupercellId

class HelpVideoClickListener(private val owner: GeneralSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ScreenAnalytics.logEvent(SupercellId, "Settings", "click")
        val activity = owner.mainActivity
        if (activity != null) {
            activity.openUrl("https://youtu.be/VymLtGx_itc")
        }
    }
}
