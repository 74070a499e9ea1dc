/*
 * Builds a tooltip fragment from the tapped view's on-screen frame and a fixed content layout,
 * then shows it through the activity's dialog mechanism.
 */
package androidx.appcompat.widget

import android.view.View
import app.ui.frameOnScreen
import app.ui2.FragmentFactories
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity

object h0_2 {
    /**
     * Shows the "remember me" info of the log-in email pages as a tooltip anchored at the tapped
     * view, under the tag "popupDialog".
     */
    @JvmStatic
    fun e(activity: MainActivity, view: View) {
        // The landscape-not-tablet flag is read from the activity's resources at tap time, so the
        // tooltip gets the orientation in effect when it is tapped.
        activity.showDialog(
            FragmentFactories.newTooltipFragment(
                view.frameOnScreen,
                R.layout.fragment_login_enter_email_page_info_dialog_content,
                activity.resources.isLandscapeNotTablet()
            ),
            "popupDialog"
        )
    }
}
