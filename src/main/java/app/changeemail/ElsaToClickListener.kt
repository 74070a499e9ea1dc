/*
 * Handles a positive-button tap for two pages, chosen by mode. Mode 0 disables the activity's
 * cached positive button and calls enterProfileState with that activity. Any other mode disables
 * the page's positive and negative buttons, clears the pending ElsaTo modification and sends a
 * back press to the main activity.
 */
package app.changeemail

import elsato.EnterPhoneFragment as ElsaToConfirmFragment
import app.ui2.findCachedView
import android.view.View
import android.widget.Button
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity

class ElsaToClickListener(
    val owner: BaseFocusableFragment,
    val mode: Int)
 : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Mode 0 needs a ChangeEmailCompleteFragment owner; any other mode needs an
        // ElsaToConfirmFragment owner.
        when(mode)
        {
            0 -> {
                val activity = (owner as ChangeEmailCompleteFragment).mainActivity
                // With no main activity the tap is ignored and the button stays enabled.
                if (activity != null)
                {
                    val btn = activity.findCachedView(R.id.positive_button) as Button
                    btn.isEnabled = false
                    SupercellId.enterProfileState(activity)
                }
            }
            else -> {
                val btn = (owner as ElsaToConfirmFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                // Nothing in this listener enables the buttons again once the tap is handled.
                btn.isEnabled = false
                val btn2 = (owner as ElsaToConfirmFragment).findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                btn2.isEnabled = false
                SupercellId.clearPendingElsaToModification()
                (owner as ElsaToConfirmFragment).mainActivity?.handleBackPress()
            }
        }
    }
}
