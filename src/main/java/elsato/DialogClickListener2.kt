/*
 * Handles taps for three fragments, chosen by kind. Kind 0 cancels a pending protection change on
 * EnterEmailPinPage. Kind 1 flips the remember checkbox on LoginEnterEmailFragment. Any other kind
 * cancels a pending login on EnterEmailFragment. The owner must be the type its kind expects, or
 * the cast throws.
 */
package elsato

import android.view.View
import app.ui2.findCachedView
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.LoginEnterEmailFragment
import login.ui.EnterEmailFragment

class DialogClickListener2(val owner: BaseFocusableFragment, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            0 ->
            {
                val page = owner as EnterEmailPinPage

                val positiveButton = page.findViewByIdCached(R.id.positive_button) as WidthAdjustingMultilineButton
                // Both buttons are disabled before the pending state is cleared and the back press
                // runs, and this listener does not enable them again.
                positiveButton.isEnabled = false
                val negativeButton = page.findViewByIdCached(R.id.negative_button) as WidthAdjustingMultilineButton
                negativeButton.isEnabled = false

                SupercellId.clearPendingElsaToModification()

                page.mainActivity?.handleBackPress()
            }
            1 ->
            {
                val rememberCheckBox = (owner as LoginEnterEmailFragment).findCachedView(R.id.rememberCheckBox) as Checkbox
                // Each tap flips whatever checked state the checkbox has at that moment.
                rememberCheckBox.toggle()
            }
            else ->
            {
                val ef = owner as EnterEmailFragment

                val okButton = ef.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
                okButton.isEnabled = false
                val cancelButton = ef.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
                cancelButton.isEnabled = false

                // This clears the pending login, not the protection change that kind 0 clears.
                SupercellId.clearPendingLogin()

                ef.mainActivity?.handleBackPress()
            }
        }
    }
}
