/*
 * Handles clicks in two modes chosen by type.
 */
package app.ingame.friends

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.scancode.ScanCodeFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.LoginEnterPinFragment

class IngameClickHandler(val type: Int, val host: Fragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (type) {
      // Type 0 logs the scan tap and opens the code scanner. The host must be an
      // AddFriendFragment.
      0 -> {
        ScreenAnalytics.logEvent(SupercellId, "In-game - Invite Friends", "click", null, 24)
        (host as AddFriendFragment).mainActivity?.navigateTo(ScanCodeFragment.BackStackEntry())
      }
      else -> {
        ((host as LoginEnterPinFragment).findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
        (host.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
        host.submitPin()
      }
    }
  }
}
