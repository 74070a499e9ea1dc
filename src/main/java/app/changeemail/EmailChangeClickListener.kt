/*
 * Reacts to a tap on an AccountPage, chosen by mode. Mode 0 treats the owner as a
 * ChangeEmailRequestFragment: it disables both buttons, clears the pending email change and sends
 * a back press. Any other mode moves the parent TutorialFragment to its next page.
 */
package app.changeemail

import android.view.View
import app.ui2.findCachedView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import tutorial.TutorialFragment
import tutorial.TutorialPageFragment
import app.ui2.AccountPage
import app.ui2.mainActivity

class EmailChangeClickListener(
    val owner: AccountPage,
    val mode: Int)
 : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when(mode)
        {
            0 -> {
                var btn = (owner as ChangeEmailRequestFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                btn.isEnabled = false
                btn = (owner as ChangeEmailRequestFragment).findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                btn.isEnabled = false
                SupercellId.clearPendingEmailChange()
                (owner as ChangeEmailRequestFragment).mainActivity?.handleBackPress()
            }
            else -> {
                // If the parent is not a TutorialFragment, the as? cast yields null and the tap
                // does nothing.
                val flow = (owner as TutorialPageFragment).parentFragment
                (flow as? TutorialFragment)?.goToNextPage()
            }
        }
    }
}
