/*
 * On every PIN change, dims the email PIN page's positive button while the PIN is incomplete and
 * restores it once every digit is entered.
 */
package elsato

import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

class PinChangedHandler(
    private val view: EnterEmailPinPage
) : Function2<PinEntryView, CharSequence?, Unit> {

    override fun invoke(p1: PinEntryView, p2: CharSequence?) {
        view.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).setTextColorAlpha(!p1.isFull)
    }
}
