/*
 * Shows the "my code" info tooltip anchored to the on-screen frame of the tapped view.
 */
package app.ingame.friends

import android.view.View
import app.ui.frameOnScreen
import app.ui2.InfoDialogFragment
import app.ui2.FragmentFactories
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity

object LayoutHelper {
  @JvmStatic
  fun showMyCodeInfoDialog(activity: MainActivity, view: View) {
    val frame = view.frameOnScreen
    val layoutId = R.layout.my_code_info_dialog_content
    val isLandscapeNotTablet = activity.resources.isLandscapeNotTablet()
    // The tooltip's layout varies with landscape-on-phone, and it is shown under the tag
    // "popupDialog".
    activity.showDialog(FragmentFactories.newTooltipFragment(frame, layoutId, isLandscapeNotTablet), "popupDialog")
  }
}
