/*
 * Handles taps for four screens, chosen by kind. Kind 0 disables the EnterEmailPinPage buttons and
 * submits its PIN. Kind 1 logs an analytics event and passes the activity and the tapped view to
 * h0_2.e. Kind 2 disables the register intro buttons, clears the pending registration and goes
 * back. Any other kind disables the EnterEmailFragment buttons and submits the email. The owner
 * must match its kind, or the cast throws.
 */
package elsato

import android.view.View
import app.ui2.findCachedView
import androidx.appcompat.widget.h0_2
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.register.RegisterIntroPageFragment
import login.LoginEnterEmailFragment
import login.ui.EnterEmailFragment

class StepClickListener(val owner: BaseFocusableFragment, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            0 ->
            {
                val page = owner as EnterEmailPinPage

                val positiveButton = page.findViewByIdCached(R.id.positive_button) as WidthAdjustingMultilineButton
                positiveButton.isEnabled = false
                val negativeButton = page.findViewByIdCached(R.id.negative_button) as WidthAdjustingMultilineButton
                negativeButton.isEnabled = false

                // The buttons are disabled before submitPin runs; this listener does not enable
                // them again.
                EnterEmailPinPage.submitPin(page)
            }
            1 ->
            {
                ScreenAnalytics.logEvent(SupercellId, "Log In Progress Step 1", "click")
                (owner as LoginEnterEmailFragment).mainActivity?.let { h0_2.e(it, view) }
            }
            2 ->
            {
                val okButton = (owner as RegisterIntroPageFragment).findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
                okButton.isEnabled = false
                val cancelButton = (owner as RegisterIntroPageFragment).findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
                cancelButton.isEnabled = false

                // Unlike the other cancel listeners, this clears the pending registration before
                // going back.
                SupercellId.clearPendingRegistration()

                (owner as RegisterIntroPageFragment).mainActivity?.handleBackPress()
            }
            else ->
            {
                val ef = owner as EnterEmailFragment

                val okButton = ef.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
                okButton.isEnabled = false
                val cancelButton = ef.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
                cancelButton.isEnabled = false

                // This submits while both buttons stay disabled, so the email cannot be sent twice
                // from this screen.
                EnterEmailFragment.submitEmail(ef)
            }
        }
    }
}
