/*
 * Routes clicks by index. Index 0 expects an EnterPhoneFragment: it disables both of that page's
 * buttons and submits the phone number. Any other index logs an invite event and shows a popup
 * anchored at the clicked view.
 */
package elsato

import android.view.View
import androidx.fragment.app.Fragment
import app.ui2.mainActivity
import app.util2.DialogUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class DialogButtonClickListener(private val index: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            // Both buttons are disabled before submitting, so neither can be pressed again during
            // submission. The cast throws ClassCastException if the fragment is of another type.
            0 -> {
                ((fragment as EnterPhoneFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                ((fragment as EnterPhoneFragment).findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                EnterPhoneFragment.submitPhoneNumber(fragment as EnterPhoneFragment)
            }
            else -> {
                SupercellId.sharedServices.sessionCache.logEvent("Invite Friends", "click", null)
                // The invite-friends page only anchors the popup; any host fragment will do.
                fragment.mainActivity?.let {
                    DialogUtils.showPopupDialog(it, v)
                }
            }
        }
    }
}
