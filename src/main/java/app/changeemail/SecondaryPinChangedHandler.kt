/*
 * PIN-change callback for ChangeEmailPinFragment: on every edit it passes whether the entry is
 * still not full to setTextColorAlpha on the positive button.
 */
package app.changeemail

import app.ui.setTextColorAlpha
import app.ui2.findCachedView
import com.sellerex.id.R
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

class SecondaryPinChangedHandler(private val fragment: ChangeEmailPinFragment)
    : Function2<PinEntryView, CharSequence?, Unit> {

    override fun invoke(view: PinEntryView, seq: CharSequence?) {
        val button = fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
        button.setTextColorAlpha(!view.isFull)
    }
}
