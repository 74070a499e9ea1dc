package app.profile.settings

import android.view.View
import androidx.appcompat.widget.i3_2
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.SupercellId

class HelpVideoClickListener(private val owner: GeneralSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        i3_2.b(SupercellId, "Settings", "click")
        val activity = owner.mainActivity
        if (activity != null) {
            // Opens a fixed external video link; nothing happens when the fragment has no main
            // activity.
            activity.openUrl("https://youtu.be/VymLtGx_itc")
        }
    }
}
