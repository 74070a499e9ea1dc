/*
 * Handles the OK tap on a "game connected" page by disabling the button and moving the panel into
 * the profile state.
 */
package app.click

import android.view.View
import androidx.fragment.app.Fragment
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

/**
 * The OK button of a "game connected" page: disabled so it cannot be pressed again, then the panel
 * enters the profile state. Nothing happens when the page is detached. [kind] is the page's button
 * index (2: the young-player login's last page).
 */
class ButtonClickListener(private val kind: Int, private val page: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // A page that is no longer attached has no main activity, so the tap does nothing and the
        // button stays enabled.
        val activity = page.mainActivity ?: return
        // Disabled before the state change, so a second tap cannot start it again.
        view.isEnabled = false
        SupercellId.enterProfileState(activity)
    }
}
