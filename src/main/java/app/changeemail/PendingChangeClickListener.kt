/*
 * Handles a positive-button tap for two pages, chosen by mode. Both modes first disable the page's
 * positive and negative buttons. Mode 0 passes the owner to EnterFutureEmailFragment.submitEmail.
 * Other modes clear the pending ElsaTo modification and send a back press to the main activity.
 */
package app.changeemail

import elsato.EnableElsaToIntroFragment
import app.ui2.findCachedView
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity

class PendingChangeClickListener(
    val owner: BaseFocusableFragment,
    val mode: Int)
 : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Mode 0 needs a ChangeEmailRequestFragment owner; any other mode needs an
        // EnableElsaToIntroFragment owner.
        when(mode)
        {
            0 -> {
                // This listener never enables the buttons again, in either mode.
                var btn = (owner as ChangeEmailRequestFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                btn.isEnabled = false
                btn = (owner as ChangeEmailRequestFragment).findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                btn.isEnabled = false
                // Mode 0 submits the new email; the page advances when its PIN was sent.
                EnterFutureEmailFragment.submitEmail(owner as ChangeEmailRequestFragment)
            }
            else -> {
                // A wrong owner type throws at this cast, before any button has changed.
                var btn = (owner as EnableElsaToIntroFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                btn.isEnabled = false
                btn = (owner as EnableElsaToIntroFragment).findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                btn.isEnabled = false
                SupercellId.clearPendingElsaToModification()
                (owner as EnableElsaToIntroFragment).mainActivity?.handleBackPress()
            }
        }
    }
}
